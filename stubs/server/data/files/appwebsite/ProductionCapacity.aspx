<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>產銷報表設定</title></head>
<body><h1>產銷報表設定</h1><p>設定產銷月報的收件人與產品別</p></body></html>
