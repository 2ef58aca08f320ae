/*
 * Shows the signed-in user's irregularity history as a list, with a loading overlay, a
 * pull-to-refresh gesture and an empty state. onCreate binds the views, gets the preferences and
 * the presenter from the component builder, points the presenter back at this activity and then
 * calls loadIrregularityHistory. That method builds the request from stored credentials and hands
 * it to the presenter when the network is up. The presenter answers through the
 * IrregularityHistoryView callbacks: showIrregularityHistory fills the list or the empty view and
 * retitles the toolbar, and showError opens a dialog. Each swipe repeats the same load, and a
 * tapped row goes to ActionClickListener.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import androidx.viewbinding.ViewBindings

import navigation.NavigationHelper

import app.adapters.MultiViewAdapter
import app.adapters.SpacingItemDecoration

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse

import app.json.types.PreferenceStore

import app.binding.ContentBinding

import app.ui.binding.AppBarBinding
import app.ui.binding.LoadingBinding

import app.ui.helpers.AppUiHelper
import app.ui.helpers.TimerUtils

import app.error2.ImageHelpers

import app.irregularity.IrregularityHistoryView
import app.irregularity.IrregularityPresenter

import app.task.DispatchRunnable

import app.base.BaseActivity
import app.presenter.ActionClickListener
import app.ui.listeners.ItemClickListener

import f2.di.AppComponentBuilder

import modules.ActivityModule

import network.GetIrregularityRequest

import enums.LanguageKey

import com.google.android.material.appbar.AppBarLayout

class IrregularityHistoryActivity : BaseActivity(), IrregularityHistoryView, SwipeRefreshLayout.OnRefreshListener,
    ItemClickListener<Any?> {
    /**
     * View holder built in onCreate; its members are cast to concrete view types at each use, so
     * every method that touches it needs onCreate to have run first.
     */
    lateinit var binding: ContentBinding

    // A tapped history row opens its detail (ActionClickListener kind 19)
    override fun onItemClick(view: View, element: Any?) =
        ActionClickListener(19, (binding.titleView as RecyclerView).adapter, element).onClick(view)
    /**
     * Set in onCreate from the component; its context and view point back at this activity, so its
     * results arrive in the show methods below.
     */
    lateinit var presenter: IrregularityPresenter

    /**
     * Source of the stored user, both tokens and the screen language entries.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Localized text for this screen, kept so that showIrregularityHistory can fall back to its
     * title when the response has none.
     */
    private var screenLanguage: ScreenLanguages? = null
    /**
     * Toolbar returned by NavigationHelper in onCreate, kept so its title can change once the
     * history arrives.
     */
    lateinit var toolbar: ActionBar

    /**
     * Builds the request from stored credentials and sends it to the presenter; when offline, or
     * when anything throws, it reports an error and sends nothing.
     */
    private fun loadIrregularityHistory() {
        val userInfo: User? = appPreferenceHelper.user
        // With no stored user, the global id is sent as an empty string.
        val globalId: String = userInfo?.globalId ?: ""
        // Only an empty user token falls back to the access token; a null user token is not equal
        // to "", so it is kept and then turned into "" by orEmpty below. For example, a user token
        // of "" sends the stored access token, and a null user token sends "".
        val userToken: String? = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }

        val irregularityHistoryRequest = GetIrregularityRequest(userToken.orEmpty(), globalId)

        // Use um bloco try-catch para lidar com exceções durante a execução
        try {
            // Verifique a conectividade de rede
            if (TimerUtils.isNetworkConnected(this)) {
                // Chame o método apropriado no presenter
                presenter.fetchIrregularityHistory(irregularityHistoryRequest)
            } else {
                // Lide com o caso em que não há conexão de rede
                showError(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            // Lide com exceções aqui
            Log.e("Plataforma", "Error: ", e)
            // A thrown exception is logged with its stack trace and then shown with the
            // empty-error message, not the offline one.
            showError(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    /**
     * Called by the SwipeRefreshLayout registered in onCreate; each pull repeats the full request.
     */
    override fun onRefresh() {
        loadIrregularityHistory()
    }

    /**
     * Toggles the loading overlay; GONE also removes it from the layout, so it takes no space
     * while hidden.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            (binding.cardView as LoadingBinding).container.visibility = View.VISIBLE
        } else {
            (binding.cardView as LoadingBinding).container.visibility = View.GONE
        }
    }

    override fun showError(error: ErrorMessage) {
        // The error path and the history path both schedule DispatchRunnable with this activity
        // and the argument 13, to run two seconds later on a Handler bound to the calling thread's
        // looper.
        Handler().postDelayed(DispatchRunnable(this, 13), 2000L)
        // Clears FLAG_NOT_TOUCHABLE so the window accepts touches again while the dialog is up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val errorDialog = AppUiHelper.createDefaultErrorDialog(this@IrregularityHistoryActivity, error)
        // The dialog is shown unless the activity is already finishing.
        if (!isFinishing) {
            // Showing a dialog while the activity's window is being torn down can throw, which the
            // check above avoids.
            errorDialog.show()
        }
    }

    /**
     * The other two view callbacks are left empty; this screen acts only on the history result.
     */
    override fun showIrregularity(response: IrregularityResponse) {}

    override fun showNewIrregularity(response: IrregularityNewResponse) {}

    override fun showIrregularityHistory(response: IrregularityHistoryResponse) {
        Handler().postDelayed(DispatchRunnable(this, 13), 2000L)

        // Title order is a non-empty screenTitle from the response, then the localized screen
        // title, then the string resource. For example, a screenTitle of "" or null falls through
        // to the localized title.
        toolbar.setTitle(
            if (response.data?.screenTitle.isNullOrEmpty()) {
                screenLanguage?.title ?: getString(R.string.button_irregularity_history)
            } else {
                response.data?.screenTitle
            }
        )
        // A null data block or a null flag counts as false and shows the empty view.
        if (response.data?.hasIrregularity == true) {
            (binding.rootLayout as ConstraintLayout).visibility = View.VISIBLE
            (binding.imageView as ConstraintLayout).visibility = View.GONE
            val irregularitiesList = response.data?.irregularitiesList
            // With the flag set but a null list, the list layout is shown and keeps whatever
            // adapter it already had.
            if (irregularitiesList != null) {
                // Each response replaces the adapter, so a refresh redraws the whole list; the
                // activity is passed for both of the last two arguments. The decoration-count
                // check below keeps repeated refreshes from stacking the 8-unit spacing.
                val adapter = MultiViewAdapter(
                    irregularitiesList,
                    this@IrregularityHistoryActivity,
                    this
                )
                /* set adapter on recyclerview */
                (binding.titleView as RecyclerView).adapter = adapter
                /* add spacing decorator */
                if ((binding.titleView as RecyclerView).itemDecorationCount == 0) {
                    (binding.titleView as RecyclerView).addItemDecoration(SpacingItemDecoration(8))
                }
                /* ItemAnimator */
                ImageHelpers.setNoItemAnimator(binding.titleView as RecyclerView)
                /* Set fixed size */
                (binding.titleView as RecyclerView).setHasFixedSize(true)
                /* Set layout manager */
                (binding.titleView as RecyclerView).layoutManager = LinearLayoutManager(this@IrregularityHistoryActivity)
            }
        } else {
            (binding.rootLayout as ConstraintLayout).visibility = View.GONE
            (binding.imageView as ConstraintLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Steps run in order: bind and set the views, build the component, wire the presenter,
     * register the refresh listener, set the toolbar, and load last, because the callbacks the
     * load triggers use the binding, the toolbar and the presenter.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and passed to setContentView below, so the checked
        // LinearLayout becomes the activity's root.
        val rootView = layoutInflater.inflate(R.layout.activity_irregularity_history, null, false)
        // bind the layout views, remembering the id of the first one that is missing
        var missingId = R.id.appBarLayout
        // Any failed lookup returns null from this block, and the elvis below then throws.
        // missingId is set just before each lookup, so the message names the first view that is
        // missing. Views that are only checked for presence (the app bar, the empty image, the
        // toolbar and the empty text) are not kept in the binding.
        binding = run bind@{
            if ((ViewBindings.findChildViewById(rootView, R.id.appBarLayout) as AppBarLayout?) == null) return@bind null
            missingId = R.id.clContent
            val contentLayout = (ViewBindings.findChildViewById(rootView, R.id.clContent) as ConstraintLayout?)
                ?: return@bind null
            missingId = R.id.clEmpty
            val emptyLayout = (ViewBindings.findChildViewById(rootView, R.id.clEmpty) as ConstraintLayout?)
                ?: return@bind null
            missingId = R.id.ivEmpty
            if ((ViewBindings.findChildViewById(rootView, R.id.ivEmpty) as ImageView?) == null) return@bind null
            missingId = R.id.includeLoading
            val loadingView = ViewBindings.findChildViewById(rootView, R.id.includeLoading) as View?
                ?: return@bind null
            // The included loading layout is bound on its own and passed into ContentBinding.
            val loadingBinding = LoadingBinding.bind(loadingView)
            missingId = R.id.rvIrregularity
            val recyclerView = (ViewBindings.findChildViewById(rootView, R.id.rvIrregularity) as RecyclerView?)
                ?: return@bind null
            missingId = R.id.swipeRefresh
            val swipeRefreshLayout = (ViewBindings.findChildViewById(rootView, R.id.swipeRefresh) as SwipeRefreshLayout?)
                ?: return@bind null
            missingId = R.id.toolbar
            if ((ViewBindings.findChildViewById(rootView, R.id.toolbar) as Toolbar?) == null) return@bind null
            missingId = R.id.tvEmpty
            if ((ViewBindings.findChildViewById(rootView, R.id.tvEmpty) as TextView?) == null) return@bind null
            ContentBinding(
                rootView as LinearLayout,
                contentLayout,
                emptyLayout,
                loadingBinding,
                recyclerView,
                swipeRefreshLayout
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        setContentView(rootView)
        // The component is built around this activity through ActivityModule and supplies both the
        // preference store and the presenter.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this@IrregularityHistoryActivity)
        val appComponent = componentBuilder.build()

        appPreferenceHelper = appComponent.provideContext()
        presenter = IrregularityPresenter()
        // The instance from the component is the one kept; its context and view are set next.
        presenter = appComponent.provideAuthApi()
        presenter.context = this@IrregularityHistoryActivity
        presenter.view = this@IrregularityHistoryActivity
        val swipeRefreshLayout = binding.recyclerView as SwipeRefreshLayout
        // Registers this activity, so each pull calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // add toolbar title
        val screenLanguagesEnum = AppUiHelper.findScreenLanguage(
            appPreferenceHelper,
            LanguageKey.BUTTON_IRREGULARITY_HISTORY
        )
        // Picks the entry named BUTTON_IRREGULARITY_HISTORY; when none matches or the lookup
        // returns null, the string resource becomes the title.
        screenLanguage = screenLanguagesEnum?.find { it?.name == "BUTTON_IRREGULARITY_HISTORY" }
        val toolbarTitle = screenLanguage?.title ?: getString(R.string.button_irregularity_history)
        // toolbar must be assigned before the load below, since showIrregularityHistory sets its
        // title.
        toolbar = NavigationHelper.setupToolbar(this@IrregularityHistoryActivity, toolbarTitle)
        loadIrregularityHistory()
    }

    /**
     * The up arrow enabled in onCreate finishes the activity, returning to the screen beneath it
     * in the back stack.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                // return true means, we handled the event
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
