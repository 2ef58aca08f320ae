package viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Whether an upload is under way, with the picked file it sends: its path, the hash it had when it
 * was picked (the upload refuses a file changed since) and its type (extension).
 */
class UploadState : MutableLiveData<Boolean>() {
    var path: String = ""
    var expectedHash: String? = null
    var type: String? = null
}
