/*
 * Returns one of the activity's storage or view-model objects, chosen by type. A type of 0 gives
 * the files directory, 1 the default factory, and 2 the view model store. Any other value gives
 * the default creation extras.
 */
package app.capture.ui

import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity

private class ActivityProvider(private val activity: CafFaceLivenessCaptureActivity, private val type: Int) :
    () -> Any? {
    override fun invoke(): Any = when (type) {
        0 -> activity.filesDir
        1 -> activity.defaultViewModelProviderFactory
        2 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
