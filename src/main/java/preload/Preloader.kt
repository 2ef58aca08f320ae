package preload

import java.util.concurrent.Executor

/** Shared holder of the background preload: its executor and whether the preload has run. */
class Preloader {
    @Volatile
    var loaded: Boolean = false
    var executor: Executor? = null
    /** The document labels the classifier recognises, read by the preload. */
    var labels: List<String> = emptyList()

    companion object {
        private val shared = Preloader()

        @JvmStatic
        fun getInstance(): Preloader = shared
    }
}
