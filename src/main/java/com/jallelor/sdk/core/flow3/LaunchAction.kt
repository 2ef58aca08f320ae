package com.jallelor.sdk.core.flow3

/**
 * Builds the session components with [owner]'s factory and state, stores them on
 * [owner] and then calls `release()` on them.
 */
internal class LaunchAction(
    private val owner: SessionImpl,
) : () -> Unit {

    override fun invoke() {
        val factory = owner.contextSource
        val token = owner.baseUrl
        val mediaData = owner.token
        val proofSize = owner.config
        val options = owner.options

        val components = factory.createChallenge(token, mediaData, proofSize, options)
        // The components are stored on owner before release() is called on them, and the stored
        // reference is kept afterwards.
        owner.listener = components
        components.release()
    }
}
