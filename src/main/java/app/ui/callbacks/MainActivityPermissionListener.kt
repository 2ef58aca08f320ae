package app.ui.callbacks

import android.Manifest
import androidx.core.app.ActivityCompat
import app.dialog.Dialog2
import app.dialog.DialogButtonListener
import app.dialog.DialogButtonType
import app.listeners.MainActivityListener
import app.task.CaptureCallbackHandle
import app.task.TaskCompleteListener
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

class MainActivityPermissionListener(
    val activity: MainActivity
) : MainActivityListener, TaskCompleteListener, DialogButtonListener {

    /**
     * The READ_PHONE_STATE request runs only when that permission is missing, but
     * requiredPermissions is always requested afterwards, under a different request code.
     */
    override fun onClick(dialog: Dialog2, which: DialogButtonType) {
        val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

        if (!AppUtils.hasPermissions(activity, *permissions)) {
            AppUtils.requestPermissionsFromActivity(
                activity,
                activity.getString(2131952426),
                activity.permissionRequestCode,
                Manifest.permission.READ_PHONE_STATE
            )
        }
        // The dialog is closed before the system permission prompt is raised.
        dialog.dismiss()
        ActivityCompat.requestPermissions(activity, activity.requiredPermissions, activity.permissionResultCode)
    }

    override fun onComplete(task: CaptureCallbackHandle) {
        // A failed task leaves the stored preference value unchanged.
        if (task.isSuccessful) {
            val value = task.result.toString()
            activity.appPreferenceHelper.saveValue(value)
        }
    }
}
