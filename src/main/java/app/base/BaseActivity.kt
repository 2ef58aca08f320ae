/*
 * Base class for the app's screens. It logs lifecycle callbacks under the subclass's class name
 * and applies one slide transition after finish() and after each activity start. It also ties a
 * connectivity broadcast receiver to the View overload of setContentView and releases it in
 * onDestroy. The launch helpers build an explicit Intent for the given class, optionally with
 * extras or flags. They start it only when the package manager resolves it, and otherwise log
 * under the "ImplicitIntents" tag. finish, onRestart, startActivity and startActivityForResult are
 * final, so subclasses cannot replace their transition or logging.
 */
package app.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.helpers.EmptyBroadcastReceiver
import br.com.renvavex.plataformamobc.R

@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Receiver registered by setContentView(View); it is null before the first such call and after
     * onDestroy.
     */
    private var connectivityReceiver: EmptyBroadcastReceiver? = null

    companion object {

        const val NO_FLAGS = 0

        @JvmStatic
        fun Activity.showToast(message: String) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        // The same toast, called as BaseActivity.showToast(activity, message)
        @JvmName("showToastOn")
        fun showToast(activity: Activity, message: String) = activity.showToast(message)

    }

    fun getActivityName(): String {
        // Uses the runtime class, so each log line shows the concrete subclass's simple name
        // rather than BaseActivity.
        return this::class.java.simpleName
    }

    final override fun finish() {

        super.finish()

        // Android applies overridePendingTransition only when it is called right after finish() or
        // startActivity(), so the call must stay directly after super.finish().
        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i("Plataforma", "${getActivityName()}.onCreate(): $savedInstanceState")

    }

    override fun onDestroy() {
        // Nulling the field after unregistering keeps a later call from unregistering the same
        // receiver a second time.
        connectivityReceiver?.let { unregisterReceiver(it) }
        connectivityReceiver = null
        super.onDestroy()

        Log.i("Plataforma", "${getActivityName()}.onDestroy().")

    }

    final override fun onRestart() {
        super.onRestart()

        Log.i("Plataforma", "${getActivityName()}.onRestart().")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        Log.i("Plataforma", "${getActivityName()}.onSaveInstanceState().")

    }

    override fun onStart() {
        super.onStart()

        Log.i("Plataforma", "${getActivityName()}.onStart().")

    }

    override fun onStop() {
        super.onStop()

        Log.i("Plataforma", "${getActivityName()}.onStop().")

    }

    fun launchForResult(activityClass: Class<*>, requestCode: Int) {

        if (intent.resolveActivity(packageManager) != null) {
            // This goes through the final startActivityForResult override below, which also
            // applies the slide transition.
            startActivityForResult(Intent(this, activityClass), requestCode)
        }
        else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

    /**
     * Only this View overload registers the receiver; each call replaces the one registered before,
     * and onDestroy unregisters it.
     */
    override fun setContentView(view: View?) {

        super.setContentView(view)

        connectivityReceiver?.let { unregisterReceiver(it) }
        val receiver = EmptyBroadcastReceiver()
        connectivityReceiver = receiver
        // CONNECTIVITY_ACTION is deprecated, which the class-level @Suppress covers; how each
        // broadcast is handled depends entirely on EmptyBroadcastReceiver.
        registerReceiver(
            receiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )

    }

    final override fun startActivity(intent: Intent) {

        // If no app can handle the intent, the user sees a short toast instead of a crash, and no
        // transition is applied.
        try {
            super.startActivity(intent)
            overridePendingTransition(
                R.anim.screen_slide_in_from_left,
                R.anim.screen_slide_out_to_right
            )
        }

        catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Não há aplicativo instalado.", Toast.LENGTH_SHORT).show()
        }

    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int) {

        super.startActivityForResult(intent, requestCode)

        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

    fun launchForResultWithExtras(
        activityClass: Class<*>,
        requestCode: Int,
        bundle: Bundle
    ) {

        val intent = Intent(this, activityClass)

        intent.putExtras(bundle)

        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, requestCode)
        }
        else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

    fun launchWithExtras(
        bundle: Bundle,
        activityClass: Class<*>
    ) {

        val intent = Intent(this, activityClass)

        intent.putExtras(bundle)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

    fun launchIfResolvable(activityClass: Class<*>) {

        val intent = Intent(this, activityClass)

        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

    fun launchBrowser(
        activityClass: Class<*>,
        flags: Int,
        bundle: Bundle
    ) {

        val intent = Intent(this, activityClass)

        // Assigning flags replaces any flags already on the Intent; pass NO_FLAGS to start with
        // none.
        intent.flags = flags
        intent.putExtras(bundle)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

    fun launchNewTask(activityClass: Class<*>) {

        val intent = Intent(this, activityClass)

        // FLAG_ACTIVITY_CLEAR_TOP is the only flag, so no new task is created. If the target
        // already runs in this task, it is brought forward and the screens above it are closed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

    fun launchClearTask(activityClass: Class<*>) {

        val intent = Intent(this, activityClass)
        // The target starts as the only screen of a new task: every screen below it is dropped.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        overridePendingTransition(
            R.anim.screen_slide_in_from_left,
            R.anim.screen_slide_out_to_right
        )

    }

}
