package app.selbeno

/** A screen that shows a progress indicator while a request runs. */
interface LoadingView {
    fun setLoading(isLoading: Boolean)
}
