package liveness.repository

import app.error.Logger2
import app.liveness.LivenessDataSource

class AuthorizationRepository(
    val dataSource: LivenessDataSource,
) {
    /**
     * Nothing is logged when no logger instance is set.
     */
    fun log(message: String) {
        Logger2.instance?.get()?.log(message = "[CafAuthorizationRepositoryImpl] - $message")
    }
}
