package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the capture view model (with its loading message) or the upload view model. */
class ViewModelFactory(val application: Application, val loadingMessage: String? = null) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == CaptureViewModel::class.java) return CaptureViewModel(application, loadingMessage) as T
        return DocumentViewModel(application) as T
    }
}
