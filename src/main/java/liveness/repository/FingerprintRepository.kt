package liveness.repository

import app.liveness.LivenessDataSource

/**
 * Holds the data source that FetchFingerprintCoroutine reads from.
 */
class FingerprintRepository(
    val dataSource: LivenessDataSource,
)
