package mapviews

import android.content.Context

/**
 * Base of the views a map screen hands to its presenters: it keeps the context the view was made
 * with, which the presenter and the map read back as host/context.
 */
open class BaseMapView(val context: Context) {

    val host: Context
        get() = context
}
