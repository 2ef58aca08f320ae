package app.serial

import kotlinx.serialization.Serializable

/**
 * Device part of a transaction request.
 */
@Serializable
data class DeviceDetails(val isMobile: Boolean? = null)
