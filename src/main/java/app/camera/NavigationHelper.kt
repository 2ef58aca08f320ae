package app.camera

import android.hardware.Camera
import java.util.concurrent.ExecutorService

/** The face capture's camera: the open device and the worker that saves its pictures. */
object NavigationHelper {
    lateinit var executor: ExecutorService

    /** The camera the capture screen opened, null once released. */
    var camera: Camera? = null

    fun isExecutorInitialized(): Boolean = ::executor.isInitialized
}
