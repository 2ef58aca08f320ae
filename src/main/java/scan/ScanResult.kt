package scan

/** The scan result the barcode scanner view hands its ResultHandler (text and barcodeFormat). */
typealias ScanResult = com.google.zxing.Result
