/*
 * Holds the name, type and orientation of a camera as three plain strings.
 */
package app.analytics

data class CameraInfo(
    val cameraName: String,
    val cameraType: String,
    val cameraOrientation: String
)
