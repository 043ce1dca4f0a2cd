ui_countdown
- Delay -
active: false
- Duration - 
lowMin: 100
lowMax: 100
- Count - 
min: 1
max: 1
- Emission - 
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Life - 
lowMin: 0
lowMax: 0
highMin: 1000
highMax: 1000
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
highMin: 96
highMax: 96
relative: false
scalingCount: 2
scaling0: 1
scaling1: 1
timelineCount: 2
timeline0: 0
timeline1: 1
- Velocity - 
active: false
- Angle - 
active: false
- Rotation - 
active: false
- Wind - 
active: false
- Gravity - 
active: false
- Tint - 
colorsCount: 3
colors0: 1
colors1: 1
colors2: 1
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
scaling1: 1
timelineCount: 2
timeline0: 0
timeline1: 1
- Options - 
attached: false
continuous: false
aligned: false
additive: false
behind: false
- Image Path -
count3.png


ui_countdown_1
- Delay -
active: true
lowMin: 1000
lowMax: 1000
- Duration - 
lowMin: 100
lowMax: 100
- Count - 
min: 1
max: 1
- Emission - 
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Life - 
lowMin: 0
lowMax: 0
highMin: 1000
highMax: 1000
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
highMin: 96
highMax: 96
relative: false
scalingCount: 2
scaling0: 1
scaling1: 1
timelineCount: 2
timeline0: 0
timeline1: 1
- Velocity - 
active: false
- Angle - 
active: false
- Rotation - 
active: false
- Wind - 
active: false
- Gravity - 
active: false
- Tint - 
colorsCount: 3
colors0: 1
colors1: 1
colors2: 1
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
scaling1: 1
timelineCount: 2
timeline0: 0
timeline1: 1
- Options - 
attached: false
continuous: false
aligned: false
additive: false
behind: false
- Image Path -
count2.png


ui_countdown_2
- Delay -
active: true
lowMin: 2000
lowMax: 2000
- Duration - 
lowMin: 100
lowMax: 100
- Count - 
min: 1
max: 1
- Emission - 
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Life - 
lowMin: 0
lowMax: 0
highMin: 1000
highMax: 1000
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
highMin: 96
highMax: 96
relative: false
scalingCount: 2
scaling0: 1
scaling1: 1
timelineCount: 2
timeline0: 0
timeline1: 1
- Velocity - 
active: false
- Angle - 
active: false
- Rotation - 
active: false
- Wind - 
active: false
- Gravity - 
active: false
- Tint - 
colorsCount: 3
colors0: 1
colors1: 1
colors2: 1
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
scaling1: 1
timelineCount: 2
timeline0: 0
timeline1: 1
- Options - 
attached: false
continuous: false
aligned: false
additive: false
behind: false
- Image Path -
count1.png
