/*
 * Fragment that shows a wallet panel with balance, statement, card and add-balance entries.
 * onCreate reads the page position from the arguments. onCreateView builds the preference store
 * and binds the layout's views by id, failing on the first one that is missing. onActivityCreated
 * fills text, visibility and click handlers from the stored user and city info, and listens to
 * ticket updates from the activity-scoped HistoryViewModel. onResume shows the stored credit and
 * picks between the root panel and the footer group from the flavor and position; that step runs
 * last, so it overrides the root visibility set earlier.
 */
package app.creditcard2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.NetworkHelper
import app.json.types.PreferenceStore
import app.ui.binding.ScanPanelBinding
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.IntentKeys
import app.ui.helpers.AppUiHelper
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import f2.di.AppComponentBuilder as DaggerAppComponent
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import enums.LanguageKey
import modules.ActivityModule
import ui.NavigationFragment
import views.ViewFinder

@Suppress("ObjectLiteralToLambda")
class WalletFragment : NavigationFragment() {

    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Stays 0 without arguments; the value 14 selects the footer-only layout on the
     * "saojosedoscampos" flavor in onResume.
     */
    private var position: Int = 0

    private var _binding: ScanPanelBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, while _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.let {
                // Bundle.getInt returns 0 when the key is absent, so missing arguments behave like
                // position 0.
                position = it.getInt(IntentKeys.ARG_POSITION)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Rebuilt on every view creation, so the store exists before onActivityCreated and
        // onResume read it.
        appPreferenceHelper = DaggerAppComponent()
            .appModule(ActivityModule(context))
            .apply { reminderFactory = NetworkHelper() }
            .appModule(ActivityModule(context))
            .build()
            .provideContext()

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.scan_panel, container, false)

        // Looks up every required child view; the first missing one is reported by its id.
        var id = 2131361931
        // Before each lookup, id is set to the id being searched. A null result makes return@run
        // leave the block with id still naming the missing view, which skips creating the binding
        // and falls through to the error below.
        run {
            val actionButton = ViewFinder.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362106
            val firstCard = ViewFinder.findChildViewById(view, id) as MaterialCardView? ?: return@run
            id = 2131362114
            val headerLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362151
            // Views whose result is not kept are still checked, so a layout lacking one of them
            // fails inflation the same way.
            ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362177
            val secondCard = ViewFinder.findChildViewById(view, id) as MaterialCardView? ?: return@run
            id = 2131362187
            val thirdCard = ViewFinder.findChildViewById(view, id) as MaterialCardView? ?: return@run
            id = 2131362265
            val fourthCard = ViewFinder.findChildViewById(view, id) as MaterialCardView? ?: return@run
            id = 2131362650
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131362652
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131362680
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131362714
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131362722
            ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            // The inflated root must itself be a ConstraintLayout; otherwise this cast throws
            // ClassCastException instead of the missing-view error.
            val rootLayout = view as ConstraintLayout
            id = 2131362756
            ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363051
            ViewFinder.findChildViewById(view, id) as ScrollView? ?: return@run
            id = 2131363376
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363390
            ViewFinder.findChildViewById(view, id) as AppCompatImageButton? ?: return@run
            id = 2131363394
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363398
            val firstText = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363492
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363491
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363494
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363548
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363547
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363600
            ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363601
            val secondText = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363656
            val thirdText = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run

            // Only the ten views used later are kept in the binding; the rest were only checked
            // for presence.
            _binding = ScanPanelBinding(
                rootLayout, actionButton, firstCard, headerLayout, secondCard, thirdCard,
                fourthCard, firstText, secondText, thirdText
            )
            // run is inline, so this return leaves onCreateView directly with the root view.
            return rootLayout
        }
        // Reached only after a failed lookup, with id holding the id of the view that was not
        // found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both values come from the store set in onCreateView, so this method must run after the
        // view is created.
        val user: User? = appPreferenceHelper.user
        val currentCityPreference: InfoResponse? = appPreferenceHelper.currentInfo

        if (currentCityPreference != null) {
            val city: InfoResponse.InfoResponse? = currentCityPreference.response
            if (city != null) {
                val walletActived: Boolean? = city.isWalletRenvavexActived
                // A null at any level leaves the root visibility as the layout defined it. For
                // example, walletActived = false hides the root and true shows it.
                if (walletActived != null) {
                    val walletActived = walletActived
                    binding.rootLayout.visibility = if (walletActived) View.VISIBLE else View.GONE
                }
            }
        }

        // A null user or wallet value yields null, which clears the title text.
        val walletMsg: String? = user?.walletRenvavex?.stringValue

        binding.titleText.text = walletMsg

        (binding.panelBinding as View).setOnClickListener { goToWalletPage() }

        // The content group opens the statement through listener code 2.
        binding.contentGroup.setOnClickListener { goToStatementPage() }

        // Both branches of the flavor test below resolve to the same visibility.
        val statusCard = binding.statusView
        // The status card stays hidden on every build.
        val statusVisibility = if (AppUtils.isRecifeBuild()
            || AppUtils.isPesqueiraBuild()
            || AppUtils.isRioBrancoBuild()
            || AppUtils.isZaePelotasBuild()
            || AppUtils.isZaeFozDoIguacuBuild()
            || AppUtils.isCaruaruBuild()
            || AppUtils.isCratoBuild()
            || AppUtils.isZaeBarbalhaBuild()
            || AppUtils.isCaraguatatubaBuild()
            || AppUtils.isPetrolinaBuild()
            || AppUtils.isZaeSerraBuild()
            || AppUtils.isZaeAracajuBuild()
            || AppUtils.isSantosBuild()
        ) View.GONE else View.GONE

        statusCard.visibility = statusVisibility
        binding.statusView.setOnClickListener { goToSystemStatus() }

        (binding.footerGroup as View).setOnClickListener { goToCreditCard() }

        (binding.actionButton as MaterialButton).text = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_ADD_BALANCE)
            ?.find { it?.name == "BUTTON_ADD_BALANCE" }?.title

        // The button text comes from the localized BUTTON_ADD_BALANCE entry, and the click goes
        // through goToAddBalance.
        binding.actionButton.setOnClickListener { goToAddBalance() }

        val historyViewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
        // LiveData delivers the current value when the observer becomes active, so this runs once
        // on start and again on each emission. The emitted value itself is ignored.
        historyViewModel.tickets.observe(viewLifecycleOwner, object : Observer<Any?> {

            override fun onChanged(value: Any?) {
                observeTransactions()
            }
        })
    }

    /**
     * The stored ticket list is turned into an Observable and trimmed to its last element; an
     * empty list completes without emitting, and a null list skips the chain.
     */
    fun observeTransactions() {
        val ticketList = appPreferenceHelper.ticketList
        if (ticketList != null) {
            ticketList.toObservable()
                .takeLast(1)
                .subscribeBy(
                    onError = { },
                    onComplete = { },
                    onNext = { }
                )
        }
    }

    // The wallet page's starts stand in CreditCardClickListener: "Ver carteira" tells the activity's
    // pages to go back to the first one (1), "Extrato" opens the purchase confirmation (2), "Cartões
    // de crédito" the card registration (0) and "Adicionar saldo" the credit purchase (3).
    private fun goToWalletPage() {
        // Each click creates a new listener and invokes it directly with a null view.
        CreditCardClickListener(this, 1).onClick(null)
    }

    private fun goToStatementPage() {
        CreditCardClickListener(this, 2).onClick(null)
    }

    private fun goToSystemStatus() {
    }

    private fun goToCreditCard() {
        CreditCardClickListener(this, 0).onClick(null)
    }

    private fun goToAddBalance() {
        CreditCardClickListener(this, 3).onClick(null)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the ticket list on every resume, in addition to the ticket observer set up in
        // onActivityCreated.
        observeTransactions()

        // A null user clears the credit text.
        binding.subtitleText.text = appPreferenceHelper.user?.credit
        // For example, "saojosedoscampos" with position 14 hides the root and shows the footer,
        // while position 0 does the reverse. Every other flavor hides the root and shows the
        // footer regardless of position.
        if (BuildConfig.FLAVOR == "saojosedoscampos") {
            if (position == 14) {
                binding.rootLayout.visibility = View.GONE
                (binding.footerGroup as View).visibility = View.VISIBLE
            } else {
                binding.rootLayout.visibility = View.VISIBLE
                (binding.footerGroup as View).visibility = View.GONE
            }
        } else {
            binding.rootLayout.visibility = View.GONE
            (binding.footerGroup as View).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with IntentKeys.REQUEST_CODE update the menu. The cast requires the host
        // activity to be MainActivity and throws otherwise.
        if (IntentKeys.REQUEST_CODE == requestCode) {
            (activity as MainActivity).updateMenuItemOnUiThread(R.id.wallet)
        }
    }

}
