package location

/** Takes the result a location task succeeded with (FrameReleaseCallback's success kinds hand it on). */
interface ResultCallback {
    fun invoke(result: Any?)
}
