/*
 * Handles the outcome of the payment-history request: failures and unsuccessful responses go to
 * the presenter's handleError, while a good response is cached as JSON in shared preferences, read
 * back to fill the activity's labels, and used to build a two-tab ViewPager linked to a TabLayout.
 * Success also attaches a page listener and starts observing HistoryViewModel.historyData with the
 * activity as lifecycle owner. onSuccess requires the presenter's view to be a
 * PaymentHistoryActivity, as it casts it.
 */
package app.history.pager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics.DummyMediaDrm
import app.cytador.ui.ClickDispatcher
import com.google.gson.JsonSyntaxException
import errors.ServiceException
import app.functions.ObserverLambda
import app.handler.PaymentHistoryFragment
import app.handler.PurchaseListFragment
import app.handler.TabPagerAdapter
import app.callback.BaseCallback
import app.presenter.RequestPresenter
import app.ui.callbacks.ActionRunnable
import app.ui.helpers.HistoryViewModel
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Result callback for the payment-history request of [PaymentHistoryActivity].
 */
class PaymentHistoryResponseCallback(
    val g9Helper: DummyMediaDrm,
    val presenter: RequestPresenter,
    activity: PaymentHistoryActivity,
    val errorMessage: ErrorMessage,
) : BaseCallback() {

    /**
     * Used only by onError to look up the user-facing string.
     */
    val context: Context = activity

    override fun onStart() {}

    override fun onError(ex: Throwable) {
        Log.e("ObmeRixContract", "Error ", ex)
        // Only for these exception types is the shared errorMessage's user text replaced; any
        // other Throwable still reaches handleError with the message it already held.
        if (ex is RuntimeException
            || ex is SocketTimeoutException
            || ex is HttpException
            || ex is IllegalStateException
            || ex is ServiceException
            || ex is JsonSyntaxException
        ) {
            errorMessage.message.userMessage = context.getString(2131952261)
        }

        presenter.handleError(errorMessage)
    }

    override fun onSuccess(o: Any?) {
        val response = o as PaymentHistoryResponse

        // A non-empty erro field ends handling here, so the body is not inspected and nothing is
        // cached.
        if (!response.erro.isNullOrEmpty()) {
            // A gateway failure gets its own message; any other error code reports the default error.
            if (response.erro!! == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    503,
                    "WSGATEWAY-REQUEST-FAIL",
                    false
                )
                // A fresh ErrorMessage is built, leaving the constructor-supplied one untouched
                // for this case.
                val errorMessage = ErrorMessage(true, true, message)
                presenter.handleError(errorMessage)
            } else {
                presenter.handleError(this.errorMessage)
            }
            return
        }

        // With no nested response or error object, a default ErrorMessage is checked instead.
        val errorMessage = response.response?.error ?: ErrorMessage()

        // Success needs all three: isError false, a non-null message and an errorCode of exactly
        // 200; an errorCode of 201, for example, is handled as an error.
        if (errorMessage.isError || errorMessage.message == null || errorMessage.message?.errorCode != 200) {
            presenter.handleError(errorMessage)
            return
        }

        val view = presenter.view
        val activity = view as PaymentHistoryActivity
        activity.setContentVisible(false)
        // The whole response is stored under PREF_KEY_PAYMENT_HISTORY, and the layout is then read
        // through appPreferenceHelper.paymentHistory rather than taken from the local response.
        val createPaymentHistoryLayout = view.appPreferenceHelper
        val sharedPreferences: SharedPreferences = createPaymentHistoryLayout.mPrefs
        val edit = sharedPreferences.edit()
        edit.putString("PREF_KEY_PAYMENT_HISTORY", createPaymentHistoryLayout.gson.toJson(response))
        edit.apply()
        view.paymentHistoryLayout = view.appPreferenceHelper.paymentHistory?.response?.paymentHistory?.layout

        (view.binding.cardView as TextView).visibility = View.VISIBLE
        (view.binding.titleView as TextView).visibility = View.VISIBLE
        (view.binding.cardView as TextView).text = view.paymentHistoryLayout?.backButtonLabel
        (view.binding.cardView as TextView).setOnClickListener(ClickDispatcher(view, 8))
        (view.binding.titleView as TextView).text = view.paymentHistoryLayout?.title

        view.intent.getStringExtra("MY_FRAGMENT")
        val viewPager = view.binding.recyclerView as androidx.viewpager.widget.ViewPager
        val fragmentManager = view.supportFragmentManager

        // Two fragments are added below, open purchases first and paid purchases second; the tab
        // indices 0 and 1 used further down rely on that order.
        val pagerAdapter = TabPagerAdapter(fragmentManager, 4)
        view.pagerAdapter = pagerAdapter

        val paymentHistoryFragment = PaymentHistoryFragment()
        // If the label is null, toString gives the text "null" as the tab title.
        val title = view.paymentHistoryLayout?.openPurchasesLabel.toString()
        pagerAdapter.fragments.add(paymentHistoryFragment)
        pagerAdapter.titles.add(title)

        view.pagerAdapter?.let { adapter ->
            val purchaseListFragment = PurchaseListFragment()
            val paidTitle = view.paymentHistoryLayout?.paidPurchasesLabel.toString()
            adapter.fragments.add(purchaseListFragment)
            adapter.titles.add(paidTitle)
        }
        viewPager.adapter = view.pagerAdapter
        // With only two pages, a limit of 2 keeps both fragments retained.
        viewPager.offscreenPageLimit = 2
        // The page listener is added only after this post, so the first page's action is posted
        // explicitly here with the same arguments the listener uses for later selections.
        view.binding.recyclerView.post(ActionRunnable(view, 0, 11))
        viewPager.addOnPageChangeListener(PaymentHistoryPageListener(view))
        (view.binding.imageView as com.google.android.material.tabs.TabLayout).setupWithViewPager(viewPager)

        // Each tab gets its own inflated TextView, since one view cannot have two parents.
        val tabTextView = LayoutInflater.from(view).inflate(2131558534, null, false) as TextView
        tabTextView.text = view.paymentHistoryLayout?.openPurchasesLabel
        (view.binding.imageView as com.google.android.material.tabs.TabLayout).getTabAt(0)?.customView = tabTextView

        val secondTabTextView = LayoutInflater.from(view).inflate(2131558534, null, false) as TextView
        secondTabTextView.text = view.paymentHistoryLayout?.paidPurchasesLabel
        (view.binding.imageView as com.google.android.material.tabs.TabLayout).getTabAt(1)?.customView = secondTabTextView

        val viewModelStore = view.viewModelStore
        val defaultViewModelProviderFactory = view.defaultViewModelProviderFactory
        val defaultViewModelCreationExtras = view.defaultViewModelCreationExtras
        // Built from the activity's store and default factory, so repeated requests for this
        // activity return the same HistoryViewModel.
        val viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(HistoryViewModel::class.java)
        // The activity is the lifecycle owner, so updates arrive only while it is active; the
        // adapter turns ObserverLambda into the Observer that observe requires.
        viewModel.historyData.observe(view, LiveDataObserverAdapter(ObserverLambda(1, view, viewModel)))
    }
}
