package handler

/** The barcode scanner view's result handler (setResultHandler(this)). */
typealias ResultHandler = me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler
