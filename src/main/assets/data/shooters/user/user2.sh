[center]
bulletType = 0
model = 3
offX = 0
offY = -40
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.1
duration = 2
- end -

[left]
bulletType = 0
model = 3
offX = -14
offY = -40
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.1
duration = 2
- end -

[right]
bulletType = 0
model = 3
offX = 14
offY = -40
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.1
duration = 2
- end -

[laser]
bulletType = 4
model = 17
offY = -40
group = 1
num = 1
speed = 0
degree = 90
waitTime = 0.1
duration = 10
canThrough = false
- end -

[laser2]
bulletType = 4
model = 29
offY = -40
group = 1
num = 1
speed = 0
degree = 90
waitTime = 0.1
duration = 10
canThrough = false
- end -

[left2]
bulletType = 0
model = 4
offX = -20
offY = -40
group = 1
num = 0
speed = 1000
degree = 98
waitTime = 0.1
duration = 2
- end -

[right2]
bulletType = 0
model = 4
offX = 20
offY = -40
group = 1
num = 0
speed = 1000
degree = 82
waitTime = 0.1
duration = 2
- end -
