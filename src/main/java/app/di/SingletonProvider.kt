/*
 * Creates one of four service objects chosen by variant. The companion exposes one provider per
 * variant, and each invoke() call constructs a new instance.
 */
package app.di

import analytics.AnalyticsTracker
import cache.CacheStore
import app.facecapture.LivenessSessionClient
import net.ellazo.HttpResponseReader

class SingletonProvider(
    private val variant: Int,
) : () -> Any {

    override fun invoke(): Any =
        when (variant) {
            0 -> LivenessSessionClient()
            1 -> CacheStore()
            2 -> HttpResponseReader()
            else -> AnalyticsTracker()
        }

    companion object {
        val repositoryFactory = SingletonProvider(0)
        val cacheFactory = SingletonProvider(1)
        val networkFactory = SingletonProvider(2)
        val analyticsFactory = SingletonProvider(3)
    }
}
