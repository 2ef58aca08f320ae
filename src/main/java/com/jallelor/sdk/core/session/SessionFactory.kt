/*
 * Builds the SDK's session objects around one Android Context. It chooses a Signer implementation
 * from an instant-app check and creates challenge components. It also opens sessions wired to
 * ProofSessionManager's shared flows. Both creation methods pass the factory itself along, so the
 * built objects get this same context and signer choice.
 */
package com.jallelor.sdk.core.session

import android.content.Context
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.core.cache.checkInstantApp
import com.jallelor.sdk.core.cache.ProofSessionManager
import com.jallelor.sdk.core.cache.SessionConfig
import com.jallelor.sdk.core.config.SessionFactory as BaseSessionFactory
import com.jallelor.sdk.core.config.SessionComponents as ConfigSessionComponents
import com.jallelor.sdk.core.flow3.KeySigner
import com.jallelor.sdk.core.flow3.KeyStoreProvider
import com.jallelor.sdk.core.flow3.SessionImpl
import com.jallelor.sdk.core.state.Signer
import app.error2.SessionConfig as LaunchSettings

internal class SessionFactory(
    private val context: Context
) : BaseSessionFactory {

    override fun getContext(): Context = context

    /**
     * A new signer is built on each call: KeySigner when checkInstantApp(context) is true,
     * otherwise KeyStoreProvider.
     */
    override fun getClock(): Signer =
        if (checkInstantApp(context)) KeySigner(context) else KeyStoreProvider(context)

    /**
     * Arguments are forwarded unchanged, but in a different order from openSession, where the
     * launch settings come first.
     */
    override fun createChallenge(
        token: String,
        clientId: String,
        importSource: LaunchSettings,
        sessionConfig: SessionConfig
    ): ConfigSessionComponents = SessionComponents(this, token, clientId, importSource, sessionConfig)

    override fun openSession(
        config: LaunchSettings,
        token: String,
        clientId: String,
        sessionConfig: SessionConfig
    ): JalleLor.Session {
        // The flows are fetched on every openSession call, and startSession is passed as a
        // function reference without being invoked here.
        return SessionImpl(
            this,
            config,
            token,
            clientId,
            sessionConfig,
            ProofSessionManager.getSessionStateFlow(),
            ProofSessionManager.getSessionFlow(),
            ProofSessionManager::startSession
        )
    }
}
