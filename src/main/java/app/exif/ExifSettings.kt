package app.exif

/** A setting the upload reads before it writes a picture's EXIF signature; nothing sets it yet. */
object ExifSettings {
    @JvmStatic
    var instanceCount: Int = 0
}
