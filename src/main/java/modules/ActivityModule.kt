package modules

import android.content.Context

/**
 * Supplies the context to AppComponentBuilder, which wraps it in a PreferenceStore. A null context
 * (a fragment not yet attached) makes provideContext() throw.
 */
class ActivityModule(val context: Context?)
