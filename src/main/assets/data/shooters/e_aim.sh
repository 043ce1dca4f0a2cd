[aim]
bulletType = 0
model = 18
offY = 20
group = 1
num = 0
speed = 200
degree = 1000
waitTime = 2.0
delay = 1.0
duration = 6
- end -
