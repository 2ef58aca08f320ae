package caf.properties

import Ka.I_2
import La.A_2
import a.ViewUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * Encoded by CafFingerPrintPropertiesSerializer, which reads childSerializers by index, so slot 2
 * must stay aligned with requestParams.
 */
@Serializable(with = CafFingerPrintPropertiesSerializer::class)
data class CafFingerPrintProperties(
    val requestId: String,
    val visitorId: String,
    override val requestParams: Map<String,String>?,
    val requestBody: String?
):CafProperties<A_2> {

    override fun toPayload(): A_2 = ViewUtils.buildPayload(this)

    companion object {
        // Element serializers; only requestParams needs one of its own
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, I_2(String.serializer()), null)
    }
}
