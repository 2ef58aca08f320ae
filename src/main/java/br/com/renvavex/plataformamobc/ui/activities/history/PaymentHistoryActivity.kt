/*
 * Builds the payment history screen: it inflates the layout by hand, checks that each required
 * child view exists and builds a ContentBinding from them. If any lookup fails, onCreate throws
 * with the missing view's resource name. Once the views are bound, it gets preferences from a
 * freshly built component, attaches a RequestPresenter to this activity, shows the content
 * container and requests payment history with the stored token and user id. Failures, including
 * having no network, go through showError. showError and onWindowFocusChanged share errorDialog
 * and errorDialogPending, so a dialog raised before the window has focus is shown once focus
 * arrives.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.analytics.DummyMediaDrm
import app.base.BaseActivity
import app.binding.ContentBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.User
import com.google.android.material.tabs.TabLayout
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import app.ui.helpers.AppUiHelper
import app.ui.helpers.TimerUtils
import app.ui.binding.AppBarBinding
import app.ui.binding.LoadingBinding
import modules.ActivityModule
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter
import request.UserTokenRequest
import app.handler.TabPagerAdapter
import views.ViewFinder

class PaymentHistoryActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var paymentHistoryPresenter: RequestPresenter
    lateinit var pagerAdapter: TabPagerAdapter
    var paymentHistoryLayout: PaymentHistoryLayout? = null
    var errorDialog: ErrorDialog? = null
    /**
     * True when showError built a dialog while the window lacked focus; onWindowFocusChanged
     * clears it before showing that dialog.
     */
    private var errorDialogPending = false
    lateinit var binding: ContentBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val layoutId = R.layout.activity_payment_history
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(layoutId, null as ViewGroup?, false)
        // i always holds the id of the lookup in progress, so when one returns null it still names
        // the failed view for the exception thrown after the nested checks.
        var i = R.id.appBarLayout
        val appBarLayout = ViewFinder.findChildViewById(view, i) as ConstraintLayout?

        if (appBarLayout != null) {

            i = R.id.appBar
            val appBarView = ViewFinder.findChildViewById<View>(view, i)

            if (appBarView != null) {
                // The appBar child is wrapped in a LoadingBinding; setContentVisible later casts
                // binding.rootLayout to LoadingBinding to reach its container.
                val appBarLayout2 = LoadingBinding.bind(appBarView)
                i = R.id.progressBar
                val progressBar = ViewFinder.findChildViewById(view, i) as ProgressBar?

                if (progressBar != null) {
                    i = R.id.tabLayout
                    val tabLayout = ViewFinder.findChildViewById(view, i) as TabLayout?

                    if (tabLayout != null) {
                        i = R.id.textView
                        val textView = ViewFinder.findChildViewById(view, i) as TextView?

                        if (textView != null) {
                            i = R.id.titleTextView
                            val titleTextView = ViewFinder.findChildViewById(view, i) as TextView?

                            if (titleTextView != null) {
                                i = R.id.viewPager
                                val viewPager = ViewFinder.findChildViewById(view, i) as ViewPager?

                                if (viewPager != null) {
                                    // Reached only when all six lookups succeed; the inflated root
                                    // itself is cast to ConstraintLayout.
                                    binding = ContentBinding(
                                        view as ConstraintLayout,
                                        appBarLayout2,
                                        tabLayout,
                                        textView,
                                        titleTextView,
                                        viewPager
                                    )
                                    // The binding is complete before setContentView, so everything
                                    // below can read binding fields.
                                    setContentView(view)
                                    val componentBuilder = AppComponentBuilder()
                                    componentBuilder.activityModule = ActivityModule(this)
                                    val getActivityComponent = componentBuilder.build()
                                    // Preferences come from the component built just above, so the
                                    // user and token lookups below depend on it.
                                    appPreferenceHelper = getActivityComponent.provideContext()
                                    // This first presenter is replaced three lines below; the kept
                                    // one is paymentHistoryPresenter2, which is given the
                                    // component's preferences and this activity as view and
                                    // context.
                                    this.paymentHistoryPresenter = RequestPresenter(24)
                                    val paymentHistoryPresenter2 = RequestPresenter(DummyMediaDrm(), 0)
                                    paymentHistoryPresenter2.preferences = getActivityComponent.provideContext()
                                    this.paymentHistoryPresenter = paymentHistoryPresenter2
                                    paymentHistoryPresenter2.view = this
                                    this.paymentHistoryPresenter.context = this
                                    (binding.cardView as TextView).visibility = View.INVISIBLE
                                    (binding.titleView as TextView).visibility = View.INVISIBLE
                                    // Passing true sets the container to 0, View.VISIBLE.
                                    setContentVisible(true)

                                    val user: User? = appPreferenceHelper.getUser()
                                    // With no stored user, the request is sent with an empty
                                    // global id.
                                    val globalId = user?.globalId ?: ""
                                    var userToken = appPreferenceHelper.userToken
                                    // Only an empty user token falls back to the access token; a
                                    // null token is not equal to "" and becomes empty through
                                    // orEmpty below.
                                    if (userToken == "") {
                                        userToken = appPreferenceHelper.accessToken
                                    }
                                    val userTokenRequest = UserTokenRequest(
                                        userToken.orEmpty(),
                                        globalId
                                    )
                                    try {
                                        // Without a connection, no request is made and a
                                        // connection error dialog is shown instead.
                                        if (TimerUtils.isNetworkConnected(this)) {
                                            this.paymentHistoryPresenter.loadPaymentHistory(userTokenRequest)
                                        } else {
                                            showError(TimerUtils.createErrorMessage(this))
                                        }
                                    } catch (e: java.lang.Exception) {
                                        // Any exception from the check or the load is logged and
                                        // turned into a generic error dialog, so the activity
                                        // stays open.
                                        Log.e("Plataforma", "Error: ", e)
                                        showError(TimerUtils.createEmptyErrorMessage(this))
                                    }

                                    // Returning here skips the throw that handles a missing view.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; for example, if tabLayout is absent, i is
        // R.id.tabLayout and the message names that resource.
        val resourceName = view.resources.getResourceName(i)

        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Without window focus the dialog is created and kept in errorDialog, and shown once the
     * window gains focus.
     */
    fun showError(error: ErrorMessage) {
        errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        // A later call replaces errorDialog, so only the newest error waits for focus.
        errorDialogPending = !this.hasWindowFocus()
        if (this.hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flag is cleared before showing, so each pending dialog is shown at most once even if
        // focus toggles again.
        if (hasFocus && errorDialogPending) {
            errorDialogPending = false
            errorDialog?.show()
        }
    }

    /**
     * 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE hides the container but keeps its
     * space in the layout.
     */
    fun setContentVisible(isVisible: Boolean) {
        (binding.rootLayout as LoadingBinding).container.visibility =
            if (isVisible) 0 else 4
    }

}
