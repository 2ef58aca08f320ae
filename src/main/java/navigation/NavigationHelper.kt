package navigation

import app.priveto.PriveToConfig
import io.caf.sdk.commons.CafSdkConfiguration
import java.util.Collections
import java.util.WeakHashMap
import androidx.appcompat.app.ActionBar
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

    // The document detector's settings for each identity SDK configuration the app starts
    private val detectorConfigs = Collections.synchronizedMap(WeakHashMap<CafSdkConfiguration, PriveToConfig>())

    /** Hands the document detector its settings for the SDK run built on [configuration]. */
    fun startPriveTo(configuration: CafSdkConfiguration, config: PriveToConfig) = setDetectorConfig(configuration, config)

    /** The document detector's settings for [configuration]; null when none were handed over. */
    fun getDetectorConfig(configuration: CafSdkConfiguration): PriveToConfig? = detectorConfigs[configuration]

    /**
     * Replaces (or, with null, drops) the document detector's settings for [configuration]. The
     * entry is dropped first so that it is kept under this key object: an equal key of an earlier
     * run would stay the entry's key and, once collected, take the settings with it.
     */
    fun setDetectorConfig(configuration: CafSdkConfiguration, config: PriveToConfig?) {
        detectorConfigs.remove(configuration)
        if (config != null) detectorConfigs[configuration] = config
    }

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

    /**
     * Makes the screen's toolbar (id toolbar) its action bar, titled [title] with an up button, and
     * returns that action bar. A layout without that toolbar keeps the theme's action bar.
     */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, title: String): ActionBar {
        activity.findViewById<Toolbar>(R.id.toolbar)?.let { activity.setSupportActionBar(it) }
        val actionBar = activity.supportActionBar
            ?: throw IllegalStateException("No action bar on " + activity.javaClass.simpleName)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.title = title
        return actionBar
    }

    /** Shows [title] on the screen's action bar, setting it up from the toolbar. */
    @JvmStatic
    fun setToolbarTitle(activity: AppCompatActivity, title: String) {
        setupToolbar(activity, title)
    }
}

/** NavigationHelper.replaceFragment under the name the screens import. */
fun replaceFragment(activity: FragmentActivity, fragment: Fragment) = NavigationHelper.replaceFragment(activity, fragment)

/** NavigationHelper.setToolbarTitle under the name the screens import. */
fun setToolbarTitle(activity: AppCompatActivity, title: String) = NavigationHelper.setToolbarTitle(activity, title)
