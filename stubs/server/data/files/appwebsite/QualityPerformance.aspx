<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>品質績效報表設定</title></head>
<body><h1>品質績效報表設定</h1><p>設定品質績效季報的收件人與指標</p></body></html>
