[center]
bulletType = 0
model = 0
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
model = 0
offX = -12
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
model = 0
offX = 12
offY = -40
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.1
duration = 2
- end -

[left2]
bulletType = 0
model = 1
offX = -20
offY = -40
group = 1
num = 0
speed = 1000
degree = 100
waitTime = 0.1
duration = 2
- end -

[right2]
bulletType = 0
model = 1
offX = 20
offY = -40
group = 1
num = 0
speed = 1000
degree = 80
waitTime = 0.1
duration = 2
- end -

[heavy]
bulletType = 0
model = 15
offX = 0
offY = -40
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.12
duration = 2
- end -
