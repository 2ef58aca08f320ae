/*
 * Holds one cache record: a key, a label, a status, a version and six nullable timestamps. Each is
 * a volatile var, so a write on one thread is seen by reads on other threads.
 */
package app.analytics

/**
 * status and createdAt have no defaults, so every caller must pass them, even if only null.
 */
data class CacheEntry(
    @Volatile
    var key: String? = null,
    @Volatile
    var label: String? = null,
    @Volatile
    var status: Int?,
    @Volatile
    var version: Int = 0,
    @Volatile
    var createdAt: Long?,
    @Volatile
    var expiresAt: Long? = null,
    @Volatile
    var updatedAt: Long? = null,
    @Volatile
    var lastUsedAt: Long? = null,
    @Volatile
    var fetchedAt: Long? = null,
    @Volatile
    var deletedAt: Long? = null,
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheEntry) return false

        // Compares all ten properties in turn; each read is volatile, but the whole comparison is
        // not one atomic snapshot.
        return key == other.key &&
                label == other.label &&
                status == other.status &&
                version == other.version &&
                createdAt == other.createdAt &&
                expiresAt == other.expiresAt &&
                updatedAt == other.updatedAt &&
                lastUsedAt == other.lastUsedAt &&
                fetchedAt == other.fetchedAt &&
                deletedAt == other.deletedAt
    }

    override fun toString(): String = ""
}
