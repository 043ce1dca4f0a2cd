[left]
bulletType = 0
model = 24
offX = -15
offY = 20
group = 1
num = 0
speed = 240
degree = 270
waitTime = 1.2
delay = 0.6
duration = 6
- end -

[right]
bulletType = 0
model = 24
offX = 15
offY = 20
group = 1
num = 0
speed = 240
degree = 270
waitTime = 1.2
delay = 0.6
duration = 6
- end -
