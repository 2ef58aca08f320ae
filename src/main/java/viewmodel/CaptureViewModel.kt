package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import detection.ControllerCallback

/** The capture screen's state, written by the detection controller and observed by PriveToActivity. */
class CaptureViewModel(application: Application, val loadingMessage: String?) : AndroidViewModel(application) {
    val loadingState = MutableLiveData<Boolean>()
    val processing = MutableLiveData<Boolean>()
    val detecting = MutableLiveData<Boolean>()
    val captured = MutableLiveData<Boolean>()
    val instructionText = MutableLiveData<Any?>()
    val alertText = MutableLiveData<Any?>()
    val maskVisible = MutableLiveData<Any?>()
    val guideVisible = MutableLiveData<Any?>()
    val errorMessage = MutableLiveData<Any?>()
    val feedbackMessage = MutableLiveData<Any?>()
    val orientationHint = MutableLiveData<Any?>()
    val captureEnabled = MutableLiveData<Any?>()
    val previewImage = MutableLiveData<Any?>()
    val stepTitle = MutableLiveData<Any?>()
    var closeCallback: ControllerCallback? = null
    var actionCallback: ControllerCallback? = null
}
