package app.backpress

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.InputStream
import java.io.OutputStream

/** File helpers of the document picker: stream copy and the media table for other documents. */
object FileUtils {

    /** Copies everything left in [input] to [output]; returns the byte count. Neither is closed. */
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)

    /**
     * The MediaStore table for a document that is neither image, video nor audio: the external
     * volume's files table, queried by the picked document's id.
     */
    fun getContentUri(uri: Uri, context: Context): Uri = MediaStore.Files.getContentUri("external")
}
