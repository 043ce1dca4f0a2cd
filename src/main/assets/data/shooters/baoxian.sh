[bomb]
bulletType = 0
model = 2
offY = -30
group = 1
num = 0
speed = 1000
degree = 90
waitTime = 0.08
duration = 2
- end -
