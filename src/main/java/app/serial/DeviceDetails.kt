package app.serial

import kotlinx.serialization.Serializable

/**
 * Device part of a transaction request. The 2D capture's result (its picture, Base64, and
 * executeFaceAuth) is read into it, so the transaction carries the picture taken.
 */
@Serializable
data class DeviceDetails(val isMobile: Boolean? = null, val image: String? = null, val executeFaceAuth: Boolean? = null)
