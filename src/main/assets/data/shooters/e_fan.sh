[fan]
bulletType = 0
model = 20
offY = 20
group = -1
num = 5
speed = 180
degree = 976
degreeDelta = 12
waitTime = 0
groupWaitTime = 2.5
delay = 1.0
duration = 6
- end -
