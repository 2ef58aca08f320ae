package helpers

import android.widget.ImageView
import com.squareup.picasso.Picasso

/** Loads the image at [url] into [view] through the app's image loader. */
fun loadImage(view: ImageView, url: String) = Picasso.get().load(url).into(view)
