[center]
bulletType = 0
model = 6
offX = 0
offY = -40
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.1
duration = 2
- end -

[l10]
bulletType = 0
model = 7
offX = -10
offY = -40
group = 1
num = 0
speed = 1000
degree = 100
waitTime = 0.1
duration = 2
- end -

[r10]
bulletType = 0
model = 7
offX = 10
offY = -40
group = 1
num = 0
speed = 1000
degree = 80
waitTime = 0.1
duration = 2
- end -

[l20]
bulletType = 0
model = 8
offX = -16
offY = -40
group = 1
num = 0
speed = 1000
degree = 110
waitTime = 0.1
duration = 2
- end -

[r20]
bulletType = 0
model = 8
offX = 16
offY = -40
group = 1
num = 0
speed = 1000
degree = 70
waitTime = 0.1
duration = 2
- end -

[laser]
bulletType = 4
model = 28
offY = -40
group = 1
num = 1
speed = 0
degree = 90
waitTime = 0.1
duration = 10
canThrough = false
- end -

[heavy]
bulletType = 0
model = 22
offX = 0
offY = -40
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.12
duration = 2
- end -

[laser2]
bulletType = 4
model = 27
offY = -40
group = 1
num = 1
speed = 0
degree = 90
waitTime = 0.1
duration = 10
canThrough = false
- end -
