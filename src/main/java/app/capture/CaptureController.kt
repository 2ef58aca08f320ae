package app.capture

/** The document detector's capture controller: detection.DetectionController (one class under two imports). */
typealias CaptureController = detection.DetectionController
