/*
 * Builds a signing key pair. generateKeyPair gets its spec from createParameterSpec, which sets
 * the sign purpose, an EC curve taken from the digest argument, and SHA-256. createParameterSpec
 * then lets applyStrongBoxPolicy adjust StrongBox use. Finally a generator chosen by secretType
 * and provider is initialized with that spec and run.
 */
package com.jallelor.sdk.core.keystore

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.jallelor.sdk.core.keys.KeyPairSource
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec

/**
 * A [KeyPairSource] that will create a new key-pair.
 */
class KeyPairFactory : KeyPairSource {
    override fun generateKeyPair(
        context: Context,
        secretType: String,
        secretName: String,
        digest: String,
        provider: String,
        useStrongBoxIfPossible: Boolean,
    ): KeyPair {
        // The caller's StrongBox flag is passed on to the spec.
        val spec = createParameterSpec(
            context = context,
            secretName = secretName,
            digest = digest,
            useStrongBoxIfPossible = useStrongBoxIfPossible
        )
        // getInstance throws if no provider of that name offers secretType, and initialize throws
        // if the provider rejects the spec; neither is caught here, so failures reach the caller.
        return KeyPairGenerator.getInstance(secretType, provider).apply {
            initialize(spec)
        }.generateKeyPair()
    }

    private fun createParameterSpec(
        context: Context,
        secretName: String,
        digest: String,
        useStrongBoxIfPossible: Boolean
    ): AlgorithmParameterSpec {
        // secretName becomes the key's alias, and the key may only sign; digest is handed to
        // ECGenParameterSpec as its name, so it must be a curve name the provider accepts.
        return KeyGenParameterSpec.Builder(
            secretName,
            KeyProperties.PURPOSE_SIGN
        )
            .setAlgorithmParameterSpec(ECGenParameterSpec(digest))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .apply { applyStrongBoxPolicy(this@apply, context, useStrongBoxIfPossible) }
            .build()
    }

    private fun applyStrongBoxPolicy(
        builder: KeyGenParameterSpec.Builder,
        context: Context,
        useStrongBoxIfPossible: Boolean,
    ) {
        // True exactly on API 28 (P) and above, where both the StrongBox feature constant and
        // setIsStrongBoxBacked exist; on API 27, for example, the builder is left untouched.
        val shouldUseStrongBox = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> true
            else -> false
        }

        if (shouldUseStrongBox) {
            val packageManager = context.packageManager
            val supportsStrongBox = packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
            // Only a device that reports StrongBox gets the flag set, to true or false as the
            // caller asked; otherwise the builder keeps its default.
            if (supportsStrongBox) builder.setIsStrongBoxBacked(useStrongBoxIfPossible)
        }
    }
}
