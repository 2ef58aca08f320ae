package upload

import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.input.PriveTo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException

/** Puts a picked document file to the upload URL the document server gave for it. */
object UploadHelper {

    /** Uploads made so far. */
    @JvmStatic
    var attempt: Int = 0

    /** PUTs the file at [path] as it is; [contentType] is the body's type. */
    @JvmStatic
    fun uploadToBucket(path: String, putUrl: String, detector: PriveTo, activity: PriveToActivity, contentType: String) =
        put(File(path).readBytes(), putUrl, contentType)

    /** PUTs [image], or without one the file at [path]. */
    @JvmStatic
    fun uploadToServer(image: ByteArray?, path: String, putUrl: String, detector: PriveTo, activity: PriveToActivity, contentType: String) =
        put(image ?: File(path).readBytes(), putUrl, contentType)

    private fun put(bytes: ByteArray, putUrl: String, contentType: String) {
        attempt++
        val request = Request.Builder().url(putUrl).put(bytes.toRequestBody(contentType.toMediaTypeOrNull())).build()
        OkHttpClient().newCall(request).execute().use { if (!it.isSuccessful) throw IOException("upload refused: " + it.code) }
    }
}
