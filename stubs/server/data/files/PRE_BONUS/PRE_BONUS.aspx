<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>效獎報表圖表</title></head>
<body><h1>效獎報表圖表</h1><p>各廠效率獎金達成率走勢</p></body></html>
