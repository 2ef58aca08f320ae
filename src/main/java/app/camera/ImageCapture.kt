package app.camera

import app.data.DataStore
import app.dispatch3.ActionListener
import java.util.concurrent.Executor

/** Takes the face capture's pictures with the camera the capture screen opened. */
internal object ImageCapture {
    /**
     * Shoots a JPEG with [NavigationHelper.camera], writes it to the options' file on the capture's
     * worker, and reports the outcome to [callback] on [executor].
     */
    fun takePicture(options: ActionListener, executor: Executor, callback: DataStore) {
        val camera = NavigationHelper.camera
        if (camera == null) {
            executor.execute { callback.onError(IllegalStateException("The camera is not open")) }
            return
        }
        camera.takePicture(null, null) { jpeg, _ ->
            NavigationHelper.executor.execute {
                val saved = runCatching { options.file.writeBytes(jpeg) }
                executor.execute { saved.fold({ callback.onImageSaved() }, { callback.onError(it) }) }
            }
        }
    }
}
