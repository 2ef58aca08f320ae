package com.jallelor.sdk.api

import android.content.Context
import androidx.annotation.Keep
import com.jallelor.sdk.core.state.Signer as KeyPairSource
import com.jallelor.sdk.core.locale.SupportedLocales
import com.jallelor.sdk.core.registry.KeyPairFactory
import com.jallelor.sdk.core.cache.ProofSessionManager as SdkRegistry
import com.jallelor.sdk.core.config.SessionFactory
import app.error2.SessionConfig
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale
import java.util.UUID

/**
 * Root of the public API of the SDK, used to create sessions and to access the device key pair.
 */
@Keep
object JalleLor {

    fun getBuildHash(): String {
        return "ff687944 "
    }

    fun getBuildNumber(): String {
        return "9285"
    }

    val sdkVersion: String
        get() = "10.2.0"

    /**
     * Convenience accessor for the set of [Locale] languages supported by the SDK.
     *
     * @return The current [Locale] language set supported by the SDK.
     */
    val sdkLocales: List<Locale>
        get() = SupportedLocales.languages.map {
            // Turns Android resource qualifiers into language tags, so "pt-rBR" becomes "pt-BR"
            // before parsing.
            Locale.forLanguageTag(it.replace("-r", "-"))
        }

    /**
     * The current session, if there is one.
     */
    @get:Keep
    val session: Session?
        get() = SdkRegistry.dispatch(arrayOf<Any>(), -2059836739, 2059836746, System.currentTimeMillis().toInt()) as Session?

    /**
     * Creates a new session.
     *
     * The SDK component for the context is resolved first and handed, together with the configuration,
     * base URL and token, to the session factory.
     *
     * @param context The context in which this is called.
     * @param baseUrl The server base URL.
     * @param token The token of the session.
     * @param sessionConfig The configuration of the session.
     * @return The new session.
     */
    @Keep
    fun createSession(
        context: Context,
        baseUrl: String,
        token: String,
        sessionConfig: SessionConfig = SessionConfig(),
    ): Session {
        // The component is resolved from the context first because the session factory needs it;
        // any other result type throws ClassCastException.
        val component = SdkRegistry.dispatch(
            arrayOf<Any>(context), -1742368675, 1742368683, System.currentTimeMillis().toInt()
        ) as SessionFactory
        // Arguments are positional and ordered component, config, base URL, token, unlike this
        // method's parameter order.
        return SessionFactory.SessionOpener.dispatch(
            arrayOf<Any>(component, sessionConfig, baseUrl, token), -1876021378, 1876021378,
            System.currentTimeMillis().toInt()
        ) as Session
    }

    /**
     * Gets the key pair of this device.
     *
     * @param context The context in which this is called.
     * @return The key pair associated with the current user agent.
     */
    @Keep
    fun getKeyPair(context: Context): KeyPair {
        val componentArgs = arrayOfNulls<Any>(1)
        val component = SdkRegistry.dispatch(
            arrayOf<Any>(context), -1742368675, 1742368683, System.currentTimeMillis().toInt()
        ) as SessionFactory
        componentArgs[0] = component
        // Unlike the other calls, this one passes the component's identity hash rather than the
        // current time.
        val keySource = SessionFactory.dispatch(
            componentArgs, 2113425351, -2113425349, System.identityHashCode(component)
        ) as KeyPairSource
        return KeyPairFactory.dispatch(
            arrayOf<Any>(keySource), -720894176, 720894176, System.currentTimeMillis().toInt()
        ) as KeyPair
    }

    /**
     * uiState emits typed UIState values, while state is untyped.
     */
    @Keep
    interface Session{
        val uiState: StateFlow<UIState>

        val state: StateFlow<*>

        val uuid: UUID

        val baseUrl: String

        val token: String

        fun start()

        fun cancel()
    }

    @Keep
    interface KeyPair {
        /**
         * The public key for the user agent key pair.
         *
         * @return The public key associated with the current user agent.
         */
        val publicKey: PublicKey

        /**
         * Signs the given data.
         *
         * @param data The data to be signed.
         * @return The signed data.
         */
        fun sign(data: ByteArray): ByteArray
    }

    @Keep
    sealed class UIState {
        /**
         * Prints only the subclass name, for example "JalleLorUIState [IdleUIState]".
         */
        override fun toString(): String = "JalleLorUIState [${javaClass.simpleName}]"
    }
}
