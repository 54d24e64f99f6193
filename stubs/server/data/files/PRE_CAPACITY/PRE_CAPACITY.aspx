<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>生產報表圖表</title></head>
<body><h1>生產報表圖表</h1><p>各廠日產量與產能利用率走勢</p></body></html>
