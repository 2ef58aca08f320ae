package detection

import android.content.Context
import app.classifier.DocumentLabel
import preload.Preloader

/** Kind 3: reads the document labels the classifier knows into the preloader and marks it loaded. */
class PreloadTask(val kind: Int, val preloader: Preloader, val context: Context) : Runnable {
    override fun run() {
        preloader.labels = DocumentLabel.values().map { it.name }
        preloader.loaded = true
    }
}
