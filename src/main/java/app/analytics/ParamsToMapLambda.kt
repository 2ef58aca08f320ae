/*
 * Builds a three-entry map from a CameraInfo, keyed by the holders' current values; if two keys
 * are equal, mapOf keeps the later entry.
 */
package app.analytics

object ParamsToMapLambda : Function1<CameraInfo, Map<*, *>> {
    override fun invoke(params: CameraInfo): Map<*, *> = mapOf(
            NameSensorStateHolder.Companion.get() to params.cameraName,
            TypeSensorStateHolder.Companion.get() to params.cameraType,
            OrientationSensorStateHolder.Companion.get() to params.cameraOrientation)
}
