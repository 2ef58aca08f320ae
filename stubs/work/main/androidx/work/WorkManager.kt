// Stand-in for androidx.work's WorkManager (the library is not in the build): the work the app
// registers per tag and its states, observed as LiveData. Only the members the app calls.
package androidx.work

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class WorkManager private constructor() {
    private val byTag = HashMap<String, MutableLiveData<List<WorkInfo>>>()

    /** The work carrying [tag], updated whenever its state changes. */
    fun getWorkInfosByTagLiveData(tag: String): LiveData<List<WorkInfo>> =
        byTag.getOrPut(tag) { MutableLiveData(emptyList()) }

    companion object {
        private val instance = WorkManager()

        @JvmStatic
        fun getInstance(context: Context): WorkManager = instance
    }
}
