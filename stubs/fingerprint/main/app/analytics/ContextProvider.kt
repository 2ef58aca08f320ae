// Stands in for the device-fingerprint vendor's context provider (its SDK isn't served).
package app.analytics

import android.content.Context

class ContextProvider(private val context: Context, private val kind: Int) : () -> Context {
    override fun invoke(): Context = context.applicationContext ?: context
}
