[aim]
bulletType = 2
model = 30
offY = 40
group = 1
num = 0
speed = 100
degree = 1000
waitTime = 1.2
delay = 0.5
duration = 6
minSpeed = 50
maxSpeed = 2000
deltaSpeed = 300
deltaSpeedChange = false
- end -

[fan]
bulletType = 0
model = 33
offY = 40
group = 2
num = 5
speed = 200
degree = 976
degreeDelta = 12
waitTime = 0
groupWaitTime = 0.6
duration = 6
- end -

[ring]
bulletType = 0
model = 32
group = 1
num = 12
speed = 170
degree = 270
degreeDelta = 30
waitTime = 0
duration = 6
- end -

[spiral]
bulletType = 0
model = 24
offY = 20
group = 1
num = 0
speed = 180
degree = 270
degreeDelta = 23
waitTime = 0.3
duration = 6
- end -

[ball]
bulletType = 0
model = 35
offY = 30
group = 1
num = 0
speed = 160
degree = 1000
waitTime = 1.6
delay = 1.0
duration = 6
- end -
