[center]
bulletType = 0
model = 9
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
model = 10
offX = -16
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
model = 10
offX = 16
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
model = 25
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
model = 26
offY = -40
group = 1
num = 1
speed = 0
degree = 90
waitTime = 0.1
duration = 10
canThrough = false
- end -

[laser3]
bulletType = 4
model = 37
offY = -40
group = 1
num = 1
speed = 0
degree = 90
waitTime = 0.1
duration = 10
canThrough = true
- end -

[heavy]
bulletType = 0
model = 34
offX = 0
offY = -40
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.12
duration = 2
- end -

[left2]
bulletType = 0
model = 10
offX = -22
offY = -40
group = 1
num = 0
speed = 1000
degree = 104
waitTime = 0.1
duration = 2
- end -

[right2]
bulletType = 0
model = 10
offX = 22
offY = -40
group = 1
num = 0
speed = 1000
degree = 76
waitTime = 0.1
duration = 2
- end -
