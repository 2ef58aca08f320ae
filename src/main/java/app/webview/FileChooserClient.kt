package app.webview

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class FileChooserClient(// A reference to the main activity
    private val activity: BrowserActivity
) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {

        // If there is a previous ValueCallback, call onReceiveValue with null
        if (activity.filePathCallback != null) {
            // A pending request is answered with null before it is replaced, so the page is never
            // left waiting on a dropped callback.
            activity.filePathCallback!!.onReceiveValue(null)
        }

        // Store the current ValueCallback in the activity.
        activity.filePathCallback = filePathCallback

        // Time at which the file chooser was opened
        activity.pickStartTime = System.currentTimeMillis()

        // Create the intent to take a photo
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Stays null when no camera app exists or the image file can't be created, so no camera
        // entry is offered.
        var takePictureIntent: Intent? = null

        // Ensure there is a camera activity to handle the intent
        if (captureIntent.resolveActivity(activity.packageManager) != null) {
            // Create a file for the image that works with File Providers
            try {
                // Create a timestamp based on a format
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(
                    Date()
                )
                // createTempFile inserts a random part before the suffix, e.g.
                // IMG_yyyyMMdd_HHmmss_<digits>.jpg, so two picks in the same second don't collide.
                val imageFileName = "IMG_" + timeStamp + "_"
                val storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val photoFile = File.createTempFile(
                    imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir /* directory */
                )

                // Store the file path of the image
                activity.photoPath = "file:" + photoFile.absolutePath

                // The camera app receives a content URI rather than a file path; the authority
                // string must match the FileProvider declared for this app.
                val uri = FileProvider.getUriForFile(activity, activity.getString(R.string.authorities), photoFile)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                // Offer the camera only if the image file was successfully created.
                takePictureIntent = captureIntent
            } catch (e: IOException) {
                // Error occurred while creating the File; the camera is not offered
            }
        }

        // Create the intent to record a video
        val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Stays null when no app can record video, and then no video entry is offered.
        var takeVideoIntent: Intent? = null
        if (videoIntent.resolveActivity(activity.packageManager) != null) {
            // Set the video quality to high
            videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            takeVideoIntent = videoIntent
        }

        // Create the intent to pick an image or video file
        val intentType = Intent(Intent.ACTION_GET_CONTENT)
        intentType.addCategory(Intent.CATEGORY_OPENABLE)
        intentType.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Multiple selection is allowed only when the page asked for MODE_OPEN_MULTIPLE.
        intentType.putExtra(
            Intent.EXTRA_ALLOW_MULTIPLE,
            fileChooserParams.mode ==
                    FileChooserParams.MODE_OPEN_MULTIPLE
        )

        // Set the type of file to pick
        intentType.type = "*/*"

        // Restrict the picker to images and videos
        val mimeTypes = arrayOf("image/*", "video/*")
        // The wildcard type is narrowed by this list because the intent type itself holds only one
        // MIME value.
        intentType.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

        // Wrap the photo and video intents in an array of intents
        val intentArray = ArrayList<Intent>()
        if (takePictureIntent != null) intentArray.add(takePictureIntent)
        if (takeVideoIntent != null) intentArray.add(takeVideoIntent)

        // Create an intent to show the file picker
        val filePickerIntent = Intent(Intent.ACTION_CHOOSER)
        filePickerIntent.putExtra(Intent.EXTRA_INTENT, intentType)
        filePickerIntent.putExtra(Intent.EXTRA_TITLE, "Selecione uma opção")
        // The camera and video entries are shown next to the pickers for intentType; when neither
        // exists, only the pickers appear.
        filePickerIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intentArray.toTypedArray<Intent>()
        )


        // Start the file picker intent
        activity.startActivityForResult(filePickerIntent, 1)


        // Return true to indicate that the file chooser event was handled
        return true
    }
}
