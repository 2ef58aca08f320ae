/*
 * Supplies the public suffix list to PublicSuffixLoader by opening the asset at listPath through
 * the current host platform's application context, and throws IOException when no context or asset
 * manager is available.
 */
package publicsuffix

import app.executors.ErrorMessageParser

import platform.ContextProvider
import platform.HostPlatform

import streams.ByteSource

import java.io.IOException

class PublicSuffixAssetSource(val listPath: String = "PublicSuffixDatabase.list") : PublicSuffixLoader() {

    @Throws(IOException::class)
    override fun listSource(): ByteSource {
        val platformContext = (HostPlatform.current as? ContextProvider)?.applicationContext
        val assetManager = platformContext?.assets

        if (assetManager != null) {
            return ErrorMessageParser.source(assetManager.open(listPath))
        } else {
            throw IOException("Platform applicationContext not initialized")
        }
    }
}
