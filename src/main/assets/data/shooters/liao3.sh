[straight]
bulletType = 0
model = 13
group = 1
num = 0
speed = 900
degree = 90
waitTime = 0.2
duration = 2
- end -

[rush]
bulletType = 2
model = 14
group = 1
num = 0
speed = 300
degree = 90
waitTime = 0.4
duration = 2
minSpeed = 100
maxSpeed = 2000
deltaSpeed = 1500
deltaSpeedChange = false
- end -
