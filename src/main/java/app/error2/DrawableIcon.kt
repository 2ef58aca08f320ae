/*
 * Wraps an Android Drawable as one variant of Icon, compared by value.
 */
package app.error2

import android.graphics.drawable.Drawable

data class DrawableIcon(val imageDrawable: Drawable) : Icon()
