/*
 * Exposes liveness session creation as a cold Flow. Each collection runs a new
 * FetchSessionCoroutine with this repository, the stage converted to its host form, the token and
 * the person id. The log helper adds a fixed prefix to messages from that coroutine.
 */
package liveness.repository

import logging.Logger
import app.liveness.LivenessDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import stage.toHostStage

class AuthorizationRepository(
    val dataSource: LivenessDataSource,
) {
    /** Requests a session for the person at [authBaseUrl] (null: the stage's host). */
    fun createSession(authBaseUrl: String?, stage: environment.Stage, mobileToken: String, personId: String): Flow<Any> =
        flow { FetchSessionCoroutine(this@AuthorizationRepository, authBaseUrl, stage.toHostStage(), mobileToken, personId)(this) }

    fun log(message: String) {
        Logger.instance?.get()?.log(message = "[CafAuthorizationRepositoryImpl] - $message")
    }
}
