package navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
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

    /** The screen's toolbar (id toolbar) becomes its action bar, with the up arrow and [title]. */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, title: String): Toolbar {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.title = title
        return toolbar
    }

    @JvmStatic
    fun setToolbarTitle(activity: AppCompatActivity, title: String) {
        setupToolbar(activity, title)
    }
}
