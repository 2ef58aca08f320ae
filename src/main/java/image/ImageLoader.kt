package image

/** Loads images from urls into views: Picasso (get().load(url).into(view)). */
typealias ImageLoader = com.squareup.picasso.Picasso
