[aim]
bulletType = 2
model = 30
offY = 40
group = 1
num = 0
speed = 100
degree = 1000
waitTime = 0.8
delay = 0.5
duration = 6
minSpeed = 50
maxSpeed = 2000
deltaSpeed = 390
deltaSpeedChange = false
- end -

[fan]
bulletType = 0
model = 33
offY = 40
group = 3
num = 7
speed = 260
degree = 970
degreeDelta = 10
waitTime = 0
groupWaitTime = 0.6
duration = 6
- end -

[ring]
bulletType = 0
model = 32
group = 1
num = 18
speed = 221
degree = 270
degreeDelta = 20
waitTime = 0
duration = 6
- end -

[spiral]
bulletType = 0
model = 24
offY = 20
group = 1
num = 0
speed = 234
degree = 270
degreeDelta = 23
waitTime = 0.1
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
