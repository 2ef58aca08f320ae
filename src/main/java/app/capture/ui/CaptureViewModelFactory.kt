/*
 * Returns a new CaptureViewModel whatever modelClass asks for; the cast to T is unchecked.
 */
package app.capture.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class CaptureViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = CaptureViewModel() as T
}
