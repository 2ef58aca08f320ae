/*
 * Passes SuspendBlock::class, an array of thirteen property classes, an array of thirteen
 * serializers and an empty array to Ga.f_2. Each class sits at the same index as its serializer.
 * Some serializer names differ from their class names, such as ConfigurationProperties with
 * SdkConfigurationPropertiesSerializer and CafPermissionProperties with
 * PermissionPropertiesSerializer.
 */
package caf.properties

object PropertiesSerializers {
    /**
     * A new property class and its serializer belong at the same index in their two arrays, so the
     * pairing by position stays intact.
     */
    fun serializer(): Ga.a_2<SuspendBlock> =
        Ga.f_2(
            SuspendBlock::class,
            arrayOf(
                ApiResponseProperties::class,
                AppIdentifiedProperties::class,
                CafCrashlyticsProperties::class,
                CafDefaultProperties::class,
                CafDeviceDataProperties::class,
                CafDeviceIdentifiedProperties::class,
                CafErrorProperties::class,
                CafFingerPrintProperties::class,
                CafMemoryInfoProperties::class,
                CafPermissionProperties::class,
                CafProviderProperties::class,
                ConfigurationProperties::class,
                ResultProperties::class
            ),
            arrayOf(
                ApiResponsePropertiesSerializer,
                AppIdentifiedPropertiesSerializer,
                CrashlyticsPropertiesSerializer,
                CafDefaultPropertiesSerializer,
                CafDeviceDataPropertiesSerializer,
                CafDeviceIdentifiedPropertiesSerializer,
                CafErrorPropertiesSerializer,
                CafFingerPrintPropertiesSerializer,
                CafMemoryInfoPropertiesSerializer,
                PermissionPropertiesSerializer,
                ProviderPropertiesSerializer,
                SdkConfigurationPropertiesSerializer,
                ResultPropertiesSerializer
            ),
            arrayOf()
        )
}
