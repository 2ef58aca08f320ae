package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** The upload screen's state: the picked document, its upload and its progress. */
class DocumentViewModel(application: Application) : AndroidViewModel(application) {
    val document = MutableLiveData<String?>()
    val isLoading = MutableLiveData<Boolean>()
    val hasError = MutableLiveData<Boolean>()
    val documentUri = MutableLiveData<String?>()
    val documentName = MutableLiveData<String?>()
    val isUploading = MutableLiveData<Boolean>()
    val uploadState = UploadState()
    val uploadProgress = MutableLiveData<Int>()

    // The loading popup's states and its two buttons (LoadingDialogFragment)
    val resetEvent = MutableLiveData<Any?>()
    val isLivenessValidating = MutableLiveData<Boolean>()
    val isSelfieValidating = MutableLiveData<Boolean>()
    val isNfcValidating = MutableLiveData<Boolean>()
    val isValidating = MutableLiveData<Boolean>()
    val isCancelHidden = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<Boolean>()
    val middlewareError = MutableLiveData<Boolean>()
    val confirmClick = MutableLiveData<Any?>()
    val cancelClick = MutableLiveData<Any?>()
    /** The loading popup's title: the check under way, or why the server refused the file. */
    val titlePopUpMessage = MutableLiveData<String>()

    /** Forgets the upload's state and progress. */
    fun clean() {
        uploadState.postValue(false)
        uploadProgress.postValue(0)
    }
}
