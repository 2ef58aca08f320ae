/*
 * Fills a cache of up to 20 entries on a miss. It loads the session store, checks the stored item
 * for the key, writes the item back to the store, and then returns the store cache's entry for
 * that key.
 */
package app.storage

import android.text.TextUtils
import cache.CacheBase
import checks.PreconditionChecker
import com.google.android.gms.internal.measurement.L0_2
import com.google.android.gms.internal.measurement.w_2

class CacheLookup(val store: SessionStore) : CacheBase<String, w_2>(20) {
    override fun create(key: String): w_2? {
        PreconditionChecker.check(key)
        val s = store
        s.ensureLoaded()
        PreconditionChecker.check(key)
        // An empty key, an item that is missing, and an item whose o() is zero all end the lookup
        // with null.
        if (TextUtils.isEmpty(key)) return null
        val item = s.items[key] as L0_2? ?: return null
        if (item.o() == 0) return null
        if (s.items.containsKey(key) && s.items[key] != null) {
            s.putItem(key, s.items[key] as L0_2)
        } else {
            s.removeItem(key)
        }
        val cache = s.cache
        // Copy the cached entries while holding the cache's lock
        val snapshot = LinkedHashMap<String, w_2>()
        // Holding the lock keeps the map from changing while it is copied; the result comes from
        // the copy.
        synchronized(cache.lock) {
            for (entry in cache.storage.map.entries) {
                snapshot[entry.key] = entry.value
            }
        }
        return snapshot[key]
    }
}
