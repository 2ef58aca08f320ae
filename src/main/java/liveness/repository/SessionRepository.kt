/*
 * Holds a LivenessDataSource and has no behavior of its own.
 */
package liveness.repository

import app.liveness.LivenessDataSource

class SessionRepository(
    val dataSource: LivenessDataSource,
)
