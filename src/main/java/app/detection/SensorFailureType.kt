package app.detection

/** Why a capture was refused: a sensor check that did not pass, or the image's quality. */
enum class SensorFailureType {
    SENSOR_LUMINOSITY_FAILURE,
    SENSOR_ORIENTATION_FAILURE,
    SENSOR_STABILITY_FAILURE,
    QUALITY_FAILURE
}
