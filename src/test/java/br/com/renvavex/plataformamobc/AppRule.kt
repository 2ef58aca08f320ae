package br.com.renvavex.plataformamobc

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.PresenterSession
import stubs.backend.BackendServer

/**
 * The setup the screen tests share, as `@get:Rule val app = AppRule()`: before each test the backend stand-in runs on
 * a free port as the app's base URL, no gateway session or stored preference is left from an earlier test (one JVM
 * runs the suite), the manifest's content providers are up, and with [firebase] Firebase is set up as the google-services resources would; after it the
 * server stops. The waits idle the main looper while the answers arrive on Rx io threads.
 */
class AppRule(private val firebase: Boolean = false) : ExternalResource() {

    lateinit var server: BackendServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    override fun before() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
        PreferenceStore(app).prefs.edit().clear().commit()
        // The manifest's content providers start with the app, as a device starts them (Robolectric's start leaves them
        // out): Picasso's gives the image loader its context.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        app.registerActivityLifecycleCallbacks(tracker)
        if (firebase && FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").setGcmSenderId("1").build())
    }

    /** The screens left open: paused after the test, so that their timers (the map's refresh) stop before the next test. */
    private val resumed = mutableSetOf<Activity>()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) { resumed.add(activity) }
        override fun onActivityPaused(activity: Activity) { resumed.remove(activity) }
        override fun onActivityCreated(activity: Activity, state: android.os.Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: android.os.Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun after() {
        resumed.toList().forEach { runCatching { androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(it) } }
        app.unregisterActivityLifecycleCallbacks(tracker)
        server.stop()
    }

    /** The account the tests use, served under [token]. */
    fun account(token: String = "u1", cpf: String = "12345678909"): BackendServer.Account =
        BackendServer.Account(token, "Ana", "ana@ufjf.br", "32999990000", cpf, "s3nha").also { server.accounts[token] = it }

    /** Logged in as [token], as the log in stores it with "Manter conectado" off: the token is the access token. */
    fun logIn(token: String = "u1") = PreferenceStore(app).apply {
        saveLogin(LoginResponse().apply { response = LoginResponse.LoginResponse(user = User(userToken = token)) })
        saveUserToken("")
        saveAccessToken(token)
    }

    /** Idles the main looper until [get] gives a value, or null after [millis]. */
    fun <T> waitFor(millis: Long = 10_000, get: () -> T?): T? = idleUntil(millis, get)

    /** Idles the main looper until [done] holds, or [millis] pass. */
    fun until(millis: Long = 10_000, done: () -> Boolean) {
        waitFor(millis) { true.takeIf { done() } }
    }

    /** The next screen [activity] starts (a permission request names none and is passed over). */
    fun next(activity: Activity, millis: Long = 10_000): Intent? =
        waitFor(millis) { shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } }

    /** Opens [cls] as the app starts it, by [intent] or an explicit one. */
    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /** Opens the screen [intent] names. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** The payment methods screen [screen] opened for its result: [method] picks there and the pick goes back to [screen]. */
    fun payWith(screen: Activity, method: (TurnCardActivity) -> Unit) {
        val pick = shadowOf(screen).nextStartedActivityForResult
        val methods = open(TurnCardActivity::class.java, pick.intent)
        method(methods)
        assertEquals(true, methods.isFinishing)
        shadowOf(screen).receiveResult(pick.intent, shadowOf(methods).resultCode, shadowOf(methods).resultIntent)
    }

    /** The payment methods' card row, then credit or debit in the dialog that asks. */
    fun card(debit: Boolean): (TurnCardActivity) -> Unit = { methods ->
        val list = methods.findViewById<RecyclerView>(2131363314)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView, if (debit) 1 else 0, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the top-most shown view of [screen] whose text is [label] (a menu row, a tab, a button), through the clickable view holding it. */
    fun tap(screen: Activity, label: String) {
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == label -> v
            v is ViewGroup -> (v.childCount - 1 downTo 0).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = find(root)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logged in from the start, the main screen's "Mobc" tab, then its "Carteira" row: returns the main screen showing the wallet. */
    fun openWallet(): MainActivity = open(MainActivity::class.java, logInFromStart()).also {
        it.findViewById<View>(R.id.mobc_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(it, "Carteira")
    }

    /** Runs the app's start: the splash stores the settings (ws4) and returns the screen it opens. */
    fun start(): Intent? = next(open(br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).setPackage(app.packageName)))

    /**
     * Logs in as a user does from the start: the introduction's log in button, the phone and password (ws1), with
     * [keep] "Manter conectado" switched on (the next start's splash goes on with the stored session); returns the screen it opens.
     */
    fun logInFromStart(phone: String = "32999990000", password: String = "s3nha", keep: Boolean = false): Intent? {
        val intro = open(IntroductionActivity::class.java, start())
        intro.findViewById<View>(R.id.button_primary).performClick()
        val login = open(LoginActivity::class.java, shadowOf(intro).nextStartedActivity)
        login.binding.recyclerView.setText(phone)
        login.binding.infoBarBinding.setText(password)
        if (keep) login.binding.panelBinding.performClick()
        login.binding.primaryButton.performClick()
        return next(login)
    }
}

/** Idles the main looper until [get] gives a value, or null after [millis] (the tests' rules wait with it). */
fun <T> idleUntil(millis: Long = 10_000, get: () -> T?): T? {
    val deadline = System.currentTimeMillis() + millis
    var value: T? = null
    while (value == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        value = get()
        if (value == null) Thread.sleep(50)
    }
    return value
}
