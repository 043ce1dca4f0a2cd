[left]
bulletType = 0
model = 12
offX = -6
group = 1
num = 0
speed = 900
degree = 92
waitTime = 0.15
duration = 2
- end -

[right]
bulletType = 0
model = 12
offX = 6
group = 1
num = 0
speed = 900
degree = 88
waitTime = 0.15
duration = 2
- end -
