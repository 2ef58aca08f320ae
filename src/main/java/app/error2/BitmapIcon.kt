/*
 * Wraps an Android Bitmap as one variant of Icon, compared by value.
 */
package app.error2

import android.graphics.Bitmap

data class BitmapIcon(val imageBitmap: Bitmap) : Icon()
