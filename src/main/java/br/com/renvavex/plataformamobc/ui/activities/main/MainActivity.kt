/*
 * Hosts the main screen's bottom navigation bar and ties it to stored user data. onCreate inflates
 * the binding and builds the dependency component that supplies the user-update presenter and the
 * preference store. It then picks the first tab and each item's title, icon and visibility from
 * the AppUtils build checks and the stored screen-language entries. updateMenuBadges recomputes
 * badge counts on three tabs from the preference store, and it runs after the presenter delivers a
 * user through onUserLoaded. Permission grants and certain activity results go to a MapFragment
 * instance held as a field, and each resume registers a layout listener that the next pause
 * removes.
 */
package br.com.renvavex.plataformamobc.ui.activities.main

import app.presenter.NewPasswordListener
import app.presenter.UserUpdatePresenter
import app.presenter.RequestPresenter2
import app.ui.callbacks.MainActivityPermissionListener
import app.ui.callbacks.ActivityLambdaTask
import app.ui.callbacks.ActionRunnable
import app.ui.callbacks.ObserverCallback
import app.ui.callbacks.MainActivityResumeLambda
import app.ui.callbacks.LayoutListenerAdapter

import session.PresenterSession

import api.request.UserUpdateRequest

import app.errors.GatewayErrorHandler

import pub.devrel.easypermissions.EasyPermissions

import app.map.MapFragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.base.BaseActivity
import app.ui.binding.MainBinding
import app.ui.menu.MenuOptionsFragment
import app.cities.HomeMenuFragment
import app.json.types.PreferenceStore
import app.ui.helpers.TimerUtils
import app.ui.helpers.IntentKeys
import app.ui.helpers.HistoryViewModel
import helpers.DeviceIdHelper
import app.ui.helpers.AppUiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.AppUtils
import f2.di.AppComponentBuilder
import modules.ActivityModule
import androidx.core.content.ContextCompat
import dialogs.ErrorDialog
import enums.LanguageKey
import M5.BundleFactory

import com.google.firebase.messaging.FirebaseMessaging

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/**
 * Receives the presenter's callbacks (onUserLoaded, onError2, setLoading, setButtonEnabled) once
 * attachView runs in onCreate, and receives EasyPermissions results through PermissionCallbacks.
 */
class MainActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, NewPasswordListener {
    /**
     * onCreate sets this before any other member reads it; reading binding, userUpdatePresenter or
     * appPreferenceHelper earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainBinding
    lateinit var userUpdatePresenter: UserUpdatePresenter
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Loaded once in onCreate. If the store returns null, every tab title falls back to its string
     * resource.
     */
    private var screenLanguages: ArrayList<ScreenLanguages>? = null

    private var permissionDialog: ErrorDialog? = null
    var isKeyboardVisible = false
    /**
     * These are plain instances created with the activity; onActivityResult and
     * onPermissionsGranted call activityResultHelper directly, not through the fragment manager.
     */
    val activityResultHelper : MapFragment = MapFragment()
    val resultDispatcher: HomeMenuFragment = HomeMenuFragment()
    val permissionHelper : MenuOptionsFragment = MenuOptionsFragment()


    /**
     * onCreate checks only the first entry, which is the sole entry here.
     */
    val requiredPermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    val permissionRequestCode = 100
    val permissionResultCode = 1
    private val fragmentManager: FragmentManager = supportFragmentManager
    /**
     * This instance serves the bottom bar; the Firebase token task and the permission dialog each
     * get their own new instance of the same class.
     */
    private val navigationListener = MainActivityPermissionListener(this)
    private val layoutListener = ActivityLambdaTask(this, 0)
    /**
     * Kept in a field so onResume adds and onPause removes the very same object; a new instance in
     * onPause would not match, and a registration would pile up on each resume.
     */
    private val resumeLayoutListener = LayoutListenerAdapter(layoutListener, 1)


    companion object {
        const val DEFAULT_INT = 0

        @JvmStatic
        fun sendUserUpdate(mainActivity: MainActivity) {
            val user = mainActivity.appPreferenceHelper.getUser()
            val userUpdateRequest = UserUpdateRequest(
                user?.globalId.orEmpty(),
                if (mainActivity.appPreferenceHelper.getUserToken() == "")
                    mainActivity.appPreferenceHelper.getAccessToken() ?: ""
                else
                    mainActivity.appPreferenceHelper.getUserToken()
            )

            // Any exception from the request path is logged and then reported through onError2
            // with the empty error message.
            try {
                // When offline, no request is made and onError2 receives the message built by
                // createErrorMessage.
                if (TimerUtils.isNetworkConnected(mainActivity)) {
                    mainActivity.userUpdatePresenter.updateUser(userUpdateRequest, 1)
                } else {
                    mainActivity.onError2(TimerUtils.createErrorMessage(mainActivity))
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                mainActivity.onError2(TimerUtils.createEmptyErrorMessage(mainActivity))
            }
        }
    }

    /**
     * Recomputes three badges from stored data alone, with no network call. Each badge shows its
     * count when it is above zero and is removed otherwise, so calling this again after the data
     * changes clears stale badges.
     */
    fun updateMenuBadges() {
        val unreadMessagesCount = appPreferenceHelper.getInboxMessages()?.count { message ->
            !message.read!!
        } ?: 0

        // The usage badge adds the unread count to the user's open purchases, so 2 unread messages with
        // 1 open purchase show "3".
        val expirationCount = appPreferenceHelper.getUser()?.openPurchaseCount ?: 0
        val totalCount = unreadMessagesCount + expirationCount

        // Lista de veículos
        @Suppress("UNCHECKED_CAST")
        val vehicles = appPreferenceHelper.getVehicles()
        // Types C, M, D and F count here when their usage is active. For vehicles C (active), B
        // (active) and M (inactive), the parking badge shows 1.
        val vehicleCount = vehicles.count { vehicle ->
            vehicle.usage != null &&
                    (vehicle.type == "C" || vehicle.type == "M" || vehicle.type == "D" || vehicle.type == "F") &&
                    vehicle.usage?.actived == true
        }

        // Only type B with an active usage counts here, so one vehicle adds to at most one of the
        // two vehicle badges; the example above gives 1 bicycle.
        val bicycleCount = vehicles.count { vehicle ->
            vehicle.usage != null &&
                    vehicle.type == "B" &&
                    vehicle.usage?.actived == true
        }

        // Configurar o badge para "Uso"
        if (totalCount > 0) {
            val bottomNavigationView = binding.navigation
            TimerUtils.updateBadgeCount(this, bottomNavigationView, R.id.menu_usage, totalCount.toString())
        } else {
            binding.navigation.removeBadge(R.id.menu_usage)
        }

        // Configurar o badge para "Estacionamento"
        if (vehicleCount > 0) {
            val bottomNavigationView = binding.navigation
            TimerUtils.updateBadgeCount(this, bottomNavigationView, R.id.ticket_menu, vehicleCount.toString())
        } else {
            binding.navigation.removeBadge(R.id.ticket_menu)
        }

        // Configurar o badge para "Bicicletas"
        if (bicycleCount > 0) {
            val bottomNavigationView = binding.navigation
            TimerUtils.updateBadgeCount(this, bottomNavigationView, R.id.menu_bicycle, bicycleCount.toString())
        } else {
            binding.navigation.removeBadge(R.id.menu_bicycle)
        }
    }
    fun updateMenuItemOnUiThread(itemId: Int) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so background work can call this.
        runOnUiThread(ActionRunnable(this, itemId, 0))
    }

    // Goes to the bottom bar's item (the vehicle list's pick of a vehicle).
    fun navigateTo(itemId: Int) = updateMenuItemOnUiThread(itemId)

    /**
     * Denials do nothing; only grants lead to work, in onPermissionsGranted.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>){}

    /**
     * Errors are only logged at debug level. A null user message logs an empty string, and nothing
     * is shown on screen.
     */
    override fun onError2(errorMessage: ErrorMessage) {
        val errorMessages = errorMessage.message.userMessage
        Log.d("MainActivity", errorMessages?: "")
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
    }

    /**
     * The user is saved only when both the response and the user are present, but the badges are
     * refreshed in every case from whatever the store holds.
     */
    override fun onUserLoaded(userResponse: UserResponse) {
        userResponse.response?.let { responseData ->
            responseData.user?.let { user ->
                appPreferenceHelper.saveUser(user)
                user.userType?.toInt()
            }
        }
        updateMenuBadges()
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // One match is enough. requestCode 5 with resultCode 1 still goes to the map helper, and
        // the superclass is then skipped.
        if (requestCode == 122 || resultCode == 1 || resultCode == 124) {
            activityResultHelper.onActivityResult(requestCode, resultCode, intent)
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }

        // Checked apart from the branch above. A bicycle request that did not return RESULT_OK
        // reselects the bicycle tab through the UI-thread path.
        if (requestCode == IntentKeys.REQUEST_CODE_BICYCLE && resultCode != Activity.RESULT_OK) {
            updateMenuItemOnUiThread(R.id.menu_bicycle)
        }
    }


    /**
     * Order matters here. The binding must exist before the navigation is touched, and the
     * component must supply the presenter and store before attachView and the language lookups.
     * The per-build block runs after the generic titles so that it can override them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater
        val inflate = MainBinding.inflate(layoutInflater)
        binding = inflate
        setContentView((inflate.root))
        try {
            // A new MainActivityPermissionListener handles completion of the Firebase token task;
            // any exception from starting the request is swallowed, so screen setup continues.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(MainActivityPermissionListener(this))
        } catch (e: Exception) {
        }

        val appComponentBuilder = AppComponentBuilder()
        // The module receives this activity before build, so the built component can supply
        // objects bound to it.
        appComponentBuilder.activityModule = ActivityModule(this)
        val appComponent = appComponentBuilder.build()

        userUpdatePresenter = appComponent.provideConfig()

        appPreferenceHelper = appComponent.provideContext()

        PresenterSession(3)
        val requestPresenter = RequestPresenter2(
            GatewayErrorHandler(3)
        )
        requestPresenter.appPreferenceHelper = appComponent.provideContext()
        // Registers this activity as the presenter's view so that onUserLoaded and onError2 can be
        // called back; the presenter's context is set to the same activity.
        userUpdatePresenter.attachView(this)
        userUpdatePresenter.context = this

        binding.navigation.setOnNavigationItemSelectedListener(navigationListener)

        // Builds outside this list start on the parking tab, and the listed builds start on the
        // bicycle tab. Because the listener is already set, assigning selectedItemId notifies it
        // of this first selection.
        if (
            !AppUtils.isPelotasBuild() &&
            !AppUtils.isBikeSjcBuild() &&
            !AppUtils.isIntegraUfrjBuild() &&
            !AppUtils.isBikeSanjaBuild() &&
            !AppUtils.isMobfacilBuild() &&
            !AppUtils.isBikeNiteroiBuild() &&
            !AppUtils.isBicicletarBuild() &&
            !AppUtils.isBikeBhBuild() &&
            !AppUtils.isBikeSantosBuild() &&
            !AppUtils.isBikeVitoriaBuild() &&
            !AppUtils.isBikesBuild() &&
            !AppUtils.isUfjfBuild() &&
            !AppUtils.isMaricaBuild()
        ) {
            binding.navigation.selectedItemId = R.id.ticket_menu
        } else {
            binding.navigation.selectedItemId = R.id.menu_bicycle
        }

        @Suppress("UNCHECKED_CAST")
        screenLanguages = appPreferenceHelper.getScreenLanguages()

        // Each lookup takes the first entry with that name. A missing entry or a null list leaves
        // the tab with its string resource title, and MENU_BU falls back to the app name.
        val menuParkScreen = screenLanguages?.firstOrNull { it.name == "MENU_PARK" }
        val menuBikeScreen = screenLanguages?.firstOrNull { it.name == "MENU_BIKE" }
        val menuUsageScreen = screenLanguages?.firstOrNull { it.name == "MENU_USAGE" }
        val menuMobcScreen = screenLanguages?.firstOrNull { it.name == "MENU_MOBC" }
        val menuBuScreen = screenLanguages?.firstOrNull { it.name == "MENU_BU" }

        binding.navigation.menu.findItem(R.id.ticket_menu).title =
            menuParkScreen?.title ?: getString(R.string.menu_ticket)

        binding.navigation.menu.findItem(R.id.menu_bicycle).title =
            menuBikeScreen?.title ?: getString(R.string.menu_bicycle)

        binding.navigation.menu.findItem(R.id.menu_usage).title =
            menuUsageScreen?.title ?: getString(R.string.menu_usage)

        binding.navigation.menu.findItem(R.id.mobc_menu).title =
            menuMobcScreen?.title ?: getString(R.string.menu_mobc)

        binding.navigation.menu.findItem(R.id.menu_bu).title =
            menuBuScreen?.title ?: getString(R.string.app_name)

        // A null tint list makes the bar draw each icon in its own colors instead of tinting it.
        binding.navigation.itemIconTintList = null

        // Only the first matching branch runs. These builds show the bicycle tab with the fixed
        // resource title, which replaces any MENU_BIKE text set above, and hide the parking and
        // menu_bu tabs.
        if (
            AppUtils.isIntegraUfrjBuild() ||
            AppUtils.isBikeSanjaBuild() ||
            AppUtils.isMobfacilBuild() ||
            AppUtils.isBikeNiteroiBuild() ||
            AppUtils.isBicicletarBuild() ||
            AppUtils.isBikeBhBuild() ||
            AppUtils.isBikeSantosBuild() ||
            AppUtils.isBikeVitoriaBuild() ||
            AppUtils.isBikesBuild() ||
            AppUtils.isUfjfBuild() ||
            AppUtils.isMaricaBuild()
        ) {
            binding.navigation.menu.findItem(R.id.menu_bicycle)?.icon =
                ContextCompat.getDrawable(this, R.drawable.ic_menu_bicycle)

            binding.navigation.menu.findItem(R.id.menu_bicycle)?.title =
                getString(R.string.menu_bicycle)

            binding.navigation.menu.findItem(R.id.ticket_menu)?.isVisible =
                false

            binding.navigation.menu.findItem(R.id.menu_bu)?.isVisible =
                false
        } else if (
            AppUtils.isPesqueiraBuild() ||
            AppUtils.isRioBrancoBuild() ||
            AppUtils.isZaePelotasBuild() ||
            AppUtils.isZaeFozDoIguacuBuild() ||
            AppUtils.isZaePiracicabaBuild() ||
            AppUtils.isZaeBarretosBuild() ||
            AppUtils.isZaePalmaresBuild() ||
            AppUtils.isZaeCamacariBuild() ||
            AppUtils.isZaeBarueriBuild() ||
            AppUtils.isCratoBuild() ||
            AppUtils.isZaeBarbalhaBuild() ||
            AppUtils.isCaruaruBuild() ||
            AppUtils.isCaraguatatubaBuild() ||
            AppUtils.isZaeSerraBuild() ||
            AppUtils.isPetrolinaBuild() ||
            AppUtils.isSantosBuild() ||
            AppUtils.isRecifeBuild() ||
            AppUtils.isSaoJoseDosCamposBuild() ||
            "ufjf" == "saopaulo" ||
            AppUtils.isFortalezaBuild() ||
            AppUtils.isCuritibaBuild() ||
            AppUtils.isBragancaBuild() ||
            AppUtils.isZaeAracajuBuild()
        ) {
            // For these builds only the bicycle and menu_bu tabs are hidden, and the titles set
            // above stay.
            binding.navigation.menu.findItem(R.id.menu_bicycle)?.isVisible = false
            binding.navigation.menu.findItem(R.id.menu_bu)?.isVisible = false
        } else if (AppUtils.isBikeSjcBuild()) {
            // For this build the menu_bu title comes from MENU_BU again but falls back to an empty
            // string rather than the app name, and the mobc and parking tabs are hidden.
            binding.navigation.menu.findItem(R.id.menu_bicycle)?.icon =
                ContextCompat.getDrawable(this, R.drawable.ic_menu_bicycle)

            binding.navigation.itemIconTintList = null

            val menuBuLanguageScreen = screenLanguages?.firstOrNull { it.name == "MENU_BU" }

            binding.navigation.menu.findItem(R.id.menu_bu)?.title =
                menuBuLanguageScreen?.title ?: ""

            binding.navigation.menu.findItem(R.id.menu_bicycle)?.title =
                getString(R.string.menu_bicycle)

            binding.navigation.menu.findItem(R.id.mobc_menu)?.isVisible =
                false

            binding.navigation.menu.findItem(R.id.ticket_menu)?.isVisible =
                false
        } else if (AppUtils.isPelotasBuild()) {
            // This build gives the mobc tab a bikers icon and the BUTTON_TRIP title, empty if none
            // is stored, keeps that tab visible, and hides the parking and menu_bu tabs.
            binding.navigation.menu.findItem(R.id.mobc_menu)?.icon =
                ContextCompat.getDrawable(this, R.drawable.ic_bikers)

            val tripLanguages: List<ScreenLanguages>? = AppUiHelper.findScreenLanguage(
                appPreferenceHelper,
                LanguageKey.BUTTON_TRIP
            )
            val vehicleLanguageScreen = tripLanguages?.firstOrNull { it?.name == "BUTTON_TRIP" }

            binding.navigation.menu.findItem(R.id.mobc_menu)?.title =
                vehicleLanguageScreen?.title ?: ""

            binding.navigation.menu.findItem(R.id.menu_bicycle)?.title =
                getString(R.string.menu_bicycle)

            binding.navigation.menu.findItem(R.id.ticket_menu)?.isVisible =
                false

            binding.navigation.menu.findItem(R.id.mobc_menu)?.isVisible =
                true

            binding.navigation.menu.findItem(R.id.menu_bu)?.isVisible =
                false
        }

        // The dialog opens only while READ_PHONE_STATE is not granted; when it is already granted,
        // permissionDialog stays null.
        if (ContextCompat.checkSelfPermission(
                this,
                requiredPermissions[0]
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val dialogTitle = getString(R.string.permission_required)
            val dialogMessage = getString(R.string.permission_required_message)
            // The dialog has only a confirm button and cannot be dismissed with back or an outside
            // touch, so the confirm button is the only way it offers to leave.
            permissionDialog = ErrorDialog(this).apply {
                initialize()
                resetContent()
                title = dialogTitle
                message = dialogMessage
                listener = MainActivityPermissionListener(this@MainActivity)
                enableConfirmButton()
                disableCancelButton()
                cancelable = false
                canceledOnTouchOutside = false
            }

            // The dialog is built either way and shown here unless the activity is finishing.
            if (!isFinishing) {
                permissionDialog?.show()
            }
        }

        // With this activity as lifecycle owner, the observer gets updates only while the activity
        // is started and is removed on destroy.
        ViewModelProvider(this).get(HistoryViewModel::class.java)
            .liveData.observe(this, ObserverCallback(this, 0))


    }


    protected override fun onPause() {
        super.onPause()
        val rootView = findViewById<android.view.View>(android.R.id.content)
        val viewTreeObserver: android.view.ViewTreeObserver = rootView.viewTreeObserver
        val globalLayoutListener = resumeLayoutListener
        // Removes the listener added in onResume, so layout callbacks stop while the activity is
        // paused.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the superclass runs, the results go to AppUtils together with this activity, which
        // implements the EasyPermissions callbacks.
        AppUtils.invokePermissionCallbacks(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        val rootView = findViewById<android.view.View>(android.R.id.content)
        val viewTreeObserver: android.view.ViewTreeObserver = rootView.viewTreeObserver
        val observerCallback = resumeLayoutListener
        // Added on every resume and removed on every pause, so at most one registration is active
        // at a time.
        viewTreeObserver.addOnGlobalLayoutListener(observerCallback)
        val lifecycleScope = this.lifecycleScope
        // Runs the resume work on the IO dispatcher inside lifecycleScope. It is cancelled when
        // the activity is destroyed, and it must switch to the main thread before touching views.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = MainActivityResumeLambda(this)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("Tag", "onSaveInstanceState Called")
        // The fixed pair is written before super saves its state, so the bundle always carries at
        // least this entry.
        outState.putString(
            "WORKAROUND_FOR_BUG_19917_KEY",
            "WORKAROUND_FOR_BUG_19917_VALUE"
        )
        super.onSaveInstanceState(outState)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Every grant reaches the map helper as a RESULT_OK result with no intent, and the
        // permission request code is reused as the request code.
        activityResultHelper.onActivityResult(requestCode, Activity.RESULT_OK, null)
        val preferenceStore = appPreferenceHelper
        // On each grant, whichever permission it was, the device ID is stored in two places:
        // BundleFactory and the preference store.
        val uniqueId = DeviceIdHelper.uniqueID(this)
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            }
        } catch (e: Exception) {
        }
        BundleFactory.setUserId(uniqueId)
        preferenceStore.saveUniqueId(uniqueId)
    }

}
