[wing]
bulletType = 0
model = 11
group = 1
num = 0
speed = 900
degree = 95
waitTime = 0.15
duration = 2
- end -
