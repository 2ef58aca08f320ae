/*
 * Serves MainActivity as three listeners at once: bottom navigation swaps fragments in its
 * container, a completed task's string result is saved to its preferences, and an error dialog's
 * button asks for permissions. Each callback reads the activity's fields when it fires rather than
 * keeping copies.
 */
package app.ui.callbacks

import android.Manifest
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import dialogs.ErrorDialog
import dialogs.DialogButtonListener
import dialogs.DialogButtonType
import app.home.HomeFragment
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivityPermissionListener(
    val activity: MainActivity
) : BottomNavigationView.OnNavigationItemSelectedListener, OnCompleteListener<String>, DialogButtonListener {

    /**
     * Any button of the dialog leads here, since which is not read.
     */
    override fun onClick(dialog: ErrorDialog, which: DialogButtonType) {
        val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

        if (!AppUtils.hasPermissions(activity, *permissions)) {
            AppUtils.requestPermissionsFromActivity(
                activity,
                activity.getString(2131952426),
                activity.permissionRequestCode,
                Manifest.permission.READ_PHONE_STATE
            )
        }
        dialog.dismiss()
        // Runs after the dialog closes, whether or not phone-state permission was already held.
        ActivityCompat.requestPermissions(activity, activity.requiredPermissions, activity.permissionResultCode)
    }

    override fun onComplete(task: Task<String>) {
        // A failed task leaves the stored value unchanged.
        if (task.isSuccessful) {
            val value = task.result.toString()
            activity.appPreferenceHelper.saveValue(value)
        }
    }

    /**
     * Shows the tab's fragment in the container: both map tabs show the activity's MapFragment
     * (it picks parking or bikes by the build), usage the home menu, mobc the options menu and the
     * last tab the home screen.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The first three branches reuse fragments held by the activity; any other item builds a
        // new HomeFragment each time.
        val fragment: Fragment = when (item.itemId) {
            R.id.ticket_menu, R.id.menu_bicycle -> activity.activityResultHelper
            R.id.menu_usage -> activity.resultDispatcher
            R.id.mobc_menu -> activity.permissionHelper
            else -> HomeFragment()
        }
        activity.supportFragmentManager.beginTransaction()
            .replace(activity.binding.container.id, fragment)
            .commit()
        // Returning true lets the bottom bar show the item as selected.
        return true
    }
}
