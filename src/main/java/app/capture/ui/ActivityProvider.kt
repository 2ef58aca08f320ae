/*
 * Supplies the shared capture view model factory each time it is invoked.
 */
package app.capture.ui

import androidx.lifecycle.ViewModelProvider

private object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = CaptureViewModel.FACTORY
}
