package caf.properties

import kotlinx.serialization.Serializable
import util.ViewUtils

@Serializable
data class CafMemoryInfoProperties(
    val memoryUsedInMB: String,
    val freeMemoryInMB: String,
    override val requestParams: Map<String, String>?,
    val requestBody: String?
) : SuspendBlock {
    /**
     * The record is this object passed through ViewUtils.toJsonElement.
     */
    override fun toRecord(): La.A_2 = ViewUtils.toJsonElement(this)
}
