/*
 * Builds one store lazily, the first time the property is read from a Context, and then returns
 * that same instance on every later read. Double-checked locking on a private lock makes
 * concurrent first reads share a single creation. The backing file sits under the app's files
 * directory in a datastore folder named after the store.
 */
package app.datastore

import app.coroutines.Scope2
import app.datastore.builder.DataStoreBuilder
import app.scanner.support.ScannerUtils
import android.content.Context
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import u.b_2

class DataStoreProperty<T>(
    private val datastoreName: String,
    private val serializer: DataStoreBuilder<T>?,
    private val migrationsProducer: (Context) -> List<*>,
    private val scope: Scope2,
) : ReadOnlyProperty<Context, b_2<T>> {
    /**
     * Volatile so that a thread skipping the lock sees the fully assigned instance; null means it
     * has not been created yet.
     */
    @Volatile private var INSTANCE: b_2<T>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): b_2<T> {
        return INSTANCE ?: synchronized(lock) {
            // Checked again inside the lock because another thread may have created the store
            // while this one waited.
            if (INSTANCE == null) {
                val context = thisRef.applicationContext
                INSTANCE = ScannerUtils.createDataStore(
                    serializer,
                    migrationsProducer(context),
                    scope,
                ) { File(context.filesDir, "datastore/$datastoreName") }
            }
            INSTANCE!!
        }
    }
}
