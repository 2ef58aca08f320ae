// Stands in for the Google Places SDK's entry point (com.google.android.libraries.places:places),
// which no registry here serves: it keeps the API key the app configures.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    /** The client the SDK would query; the stand-in has no place server, so it hands back the context. */
    @JvmStatic
    fun createClient(context: Context): Context = context
}
