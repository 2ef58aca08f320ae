/*
 * Wraps fingerprint lookup in a cold Flow; every collection builds a new FetchFingerprintCoroutine
 * that reads this repository's data source.
 */
package liveness.repository

import android.content.Context
import app.liveness.LivenessDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FingerprintRepository(
    val dataSource: LivenessDataSource,
) {
    /** The device fingerprint, as one result. */
    fun fetchFingerprint(context: Context): Flow<Any> = flow { FetchFingerprintCoroutine(this@FingerprintRepository, context)(this) }
}
