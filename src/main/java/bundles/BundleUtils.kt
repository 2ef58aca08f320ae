package bundles

import android.os.Bundle

/** Builds fragment arguments from key/value pairs (androidx bundleOf, taking the pairs as an array). */
object BundleUtils {
    fun bundleOf(pairs: Array<Pair<String, Any?>>): Bundle = androidx.core.os.bundleOf(*pairs)
}
