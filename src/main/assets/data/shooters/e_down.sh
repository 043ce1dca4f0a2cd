[down]
bulletType = 0
model = 19
offY = 20
group = 1
num = 0
speed = 220
degree = 270
waitTime = 1.5
delay = 0.8
duration = 6
- end -
