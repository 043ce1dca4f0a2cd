[ring]
bulletType = 0
model = 21
group = -1
num = 12
speed = 150
degree = 270
degreeDelta = 30
groupDegreeDelta = 15
waitTime = 0
groupWaitTime = 3.0
delay = 1.2
duration = 6
- end -
