diji06
- Delay -
active: false
- Duration - 
lowMin: 3000
lowMax: 3000
- Count - 
min: 2
max: 14
- Emission - 
lowMin: 0
lowMax: 0
highMin: 40
highMax: 40
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Life - 
lowMin: 0
lowMax: 0
highMin: 175
highMax: 250
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Life Offset - 
active: false
- X Offset - 
active: false
- Y Offset - 
active: false
- Spawn Shape - 
shape: point
- Spawn Width - 
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Spawn Height - 
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Scale - 
lowMin: 0
lowMax: 0
highMin: 14
highMax: 14
relative: false
scalingCount: 2
scaling0: 1
scaling1: 0.3
timelineCount: 2
timeline0: 0
timeline1: 1
- Velocity - 
active: true
lowMin: 0
lowMax: 0
highMin: 0
highMax: 15
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Angle - 
active: true
lowMin: 0
lowMax: 360
highMin: 0
highMax: 360
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Rotation - 
active: false
- Wind - 
active: false
- Gravity - 
active: false
- Tint - 
colorsCount: 3
colors0: 1
colors1: 0.533
colors2: 0.2
timelineCount: 1
timeline0: 0
- Transparency - 
lowMin: 0
lowMax: 0
highMin: 1
highMax: 1
relative: false
scalingCount: 2
scaling0: 1
scaling1: 0
timelineCount: 2
timeline0: 0
timeline1: 1
- Options - 
attached: false
continuous: false
aligned: false
additive: true
behind: false
- Image Path -
dot.png
