/*
 * Holds CPU details as two untyped lists and offers one shared empty instance, EMPTY.
 */
package app.analytics

data class CpuInfo(
    val commonInfo: List<Any>,
    val perProcessorInfo: List<Any>
)  {

    companion object {
        @JvmField
        val EMPTY: CpuInfo = CpuInfo(commonInfo = emptyList(), perProcessorInfo = emptyList())
    }
}
