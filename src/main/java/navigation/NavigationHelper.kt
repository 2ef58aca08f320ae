package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import br.com.renvavex.plataformamobc.R

/**
 * Puts fragments on a screen. Screen fragments go into the view with id fragment_container of the
 * screen's layout; dialog fragments open as dialogs.
 */
object NavigationHelper {

    @JvmStatic
    fun showDialog(activity: FragmentActivity, dialog: DialogFragment) {
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }

    @JvmStatic
    fun showFragment(activity: FragmentActivity, fragment: Fragment) {
        if (fragment is DialogFragment) {
            showDialog(activity, fragment)
        } else {
            replaceFragment(activity, fragment)
        }
    }

    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    @JvmStatic
    fun addFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commit()
    }
}
