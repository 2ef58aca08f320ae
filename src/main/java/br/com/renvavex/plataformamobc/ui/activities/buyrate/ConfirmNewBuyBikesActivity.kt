/*
 * Runs a screen for buying a bike rate: the user picks a city, then a rate with its extra rates,
 * then a payment option, and a payment request is sent. onCreate builds the view binding by hand
 * from view ids, takes the presenters from a component and attaches this activity to them, lists
 * the stored projects as cities, and sends a user update. A chosen project goes through getRate,
 * and its answer in showRates fills the payment-option list and the bike-rate list. onItemClick
 * and onPaymentOptionClick record the picks, and onConfirmPayment turns them into tokens. The
 * selection fields and the plate text are shared between these handlers, while the expanded flags
 * only decide how the arrows turn.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import ui.adapter.BuyRateAdapter
import ui.adapter.PaymentOptionListener
import ui.adapter.RateClickListener
import ui.adapter.RateListener
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decorations.DividerDecoration as x_2
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import app.http2.task.ActionTask as RateRequestCallback
import com.google.android.material.button.MaterialButton
import f2.di.AppComponentBuilder as ActivityComponent
import app.ui.binding.ActivityConfirmNewBuyBikesBinding
import databinding.LoadingBinding
import app.problems.ImageDialogFragment
import handlers.BuyRateHost
import app.buyrate.handlers.ConfirmBuyBikesClickListener
import app.buyrate.handlers.PaymentHost
import app.adapters.MultiViewAdapter
import modules.ActivityModule
import app.rates.ProjectParams
import app.ixmevex.confirm.ImageDialogListener
import app.ixmevex.confirm.PaymentView
import app.payment.general.PaymentTokens
import app.json.types.PreferenceStore
import app.presenter.NewPasswordListener
import app.presenter.RequestPresenter2 as RatePresenter
import app.presenter.RequestPresenter
import app.presenter.UserUpdatePresenter
import app.tabs.RateRequestType
import app.tabs.RateView
import api.request.UserUpdateRequest
import session.PresenterSession
import app.ui.helpers.AppUiHelper
import app.ui.helpers.TimerUtils
import androidx.viewbinding.ViewBindings
import app.error2.ImageHelpers

class ConfirmNewBuyBikesActivity :
    BaseActivity(), RateListener, PaymentHost, RateView, RateClickListener<Rate>, BuyRateHost,
    NewPasswordListener, PaymentOptionListener, PaymentView,
    ImageDialogListener {

    /**
     * Set from the component in onCreate and attached there; reading any lateinit field before
     * that assignment throws.
     */
    lateinit var generalPaymentPresenter: RequestPresenter
    lateinit var ratePresenter: RatePresenter

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenterUserUpdate: UserUpdatePresenter

    lateinit var binding: ActivityConfirmNewBuyBikesBinding
    /**
     * Loaded in onCreate and played by animateArrow; both stay null until then.
     */
    private var slideDownAnimation: Animation? = null
    private var slideUpAnimation: Animation? = null

    /**
     * Set when a city is chosen, either automatically when there is a single project or through
     * onProjectSelected; onActivityResult requests this project's rates again.
     */
    var selectedProject: Project? = null

    /**
     * Written by both onItemClick and onRateClick and cleared by onBackPressed; its rateToken is
     * sent as the resource token in onConfirmPayment.
     */
    var selectedRate: Rate? = null
    var selectedPaymentOption: PaymentOption? = null
    private lateinit var ixmeVexAdapter: MultiViewAdapter
    /**
     * Holds a copy of the payment options from the last showRates; onPaymentOptionClick uses its
     * size to choose which label rows show.
     */
    val paymentOptions: ArrayList<PaymentOption> = ArrayList()
    /**
     * Plate text confirmed in the dialog for transportation-card rates and sent as the plate in
     * onConfirmPayment; picking a rate that is not a card empties it.
     */
    private var description = ""
    var screenLanguages: ArrayList<ScreenLanguages>? = null
    /**
     * These flags only decide how animateArrow turns each arrow; every handler sets the section
     * visibilities directly, not from the flags. Only the city flag starts collapsed.
     */
    var isCityExpanded = false
    var isTicketExpanded = true
    var isTaxExpanded = true
    var isPayExpanded = true
    var pendingRate: Rate? = null
    /**
     * Cleared by onActivityResult for request 2 and read, then reset, by showRates.
     */
    private var reloadIxmeVex = true
    /**
     * Text entries found by key in onCreate; each stays null when its key is absent.
     */
    private var ixmeVexBikeLanguage: ScreenLanguages? = null
    private var ixmeVexButtonLanguage: ScreenLanguages? = null
    private var rateCityLanguage: ScreenLanguages? = null

    /**
     * Order matters here: views and binding come first, then the presenters, then the animations
     * that animateArrow needs, and only then the lists and requests whose callbacks write to the
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent; every view below is found inside this root, and
        // the binding is then built from them.
        val root = layoutInflater.inflate(2131558453, null, false)

        // Fails on the first absent view, naming its resource id
        fun requireView(id: Int): View = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val ixmeVexButtonText = requireView(2131361934) as MaterialButton
        val cityButton = requireView(2131361944) as TextView
        val ixmeVexRecyclerview = requireView(2131362005) as RecyclerView
        val taxLabel = requireView(2131362089) as ConstraintLayout
        val taxDivider = requireView(2131362090) as ConstraintLayout
        val ticketLayout = requireView(2131362109) as ConstraintLayout
        val cityLayout = requireView(2131362110) as ConstraintLayout
        val noTaxLabel = requireView(2131362159) as ConstraintLayout
        val noTaxHint = requireView(2131362160) as ConstraintLayout
        val taxLayout = requireView(2131362195) as ConstraintLayout
        val payLayout = requireView(2131362196) as ConstraintLayout
        requireView(2131362200) as ConstraintLayout
        val backButton = requireView(2131362639) as ImageButton
        requireView(2131362668) as ImageView
        requireView(2131362683) as ImageView
        requireView(2131362685) as ImageView
        requireView(2131362698) as ImageView
        requireView(2131362713) as ImageView
        val loadingOverlay = LoadingBinding.bind(requireView(2131362986))
        val cityRecycler = requireView(2131363033) as RecyclerView
        val ticketRecycler = requireView(2131363037) as RecyclerView
        val taxRecyclerview = requireView(2131363158) as RecyclerView
        val tvArrowDownCity = requireView(2131363344) as AppCompatImageButton
        val tvArrowDownPay = requireView(2131363346) as AppCompatImageButton
        val tvArrowDownTax = requireView(2131363347) as AppCompatImageButton
        val tvArrowDownTicket = requireView(2131363348) as AppCompatImageButton
        val cityNameText = requireView(2131363381) as TextView
        val priceLabel = requireView(2131363483) as TextView
        val subtitleText = requireView(2131363484) as TextView
        val cityLabel = requireView(2131363493) as TextView
        requireView(2131363495) as TextView
        val paymentText = requireView(2131363514) as TextView
        requireView(2131363571) as TextView
        val userText = requireView(2131363584) as TextView
        val rateTitleText = requireView(2131363585) as TextView
        val paymentLabel = requireView(2131363632) as TextView
        requireView(2131363651) as TextView
        val rootLayout = root as ConstraintLayout
        // The argument order must match the binding's constructor; swapping two views of the same
        // type would still compile and bind the wrong view.
        binding = ActivityConfirmNewBuyBikesBinding(
            rootLayout, ixmeVexButtonText, cityButton, ixmeVexRecyclerview,
            taxLabel, taxDivider, ticketLayout, cityLayout,
            noTaxLabel, noTaxHint, taxLayout, payLayout,
            backButton, loadingOverlay, cityRecycler, ticketRecycler, taxRecyclerview,
            tvArrowDownCity, tvArrowDownPay, tvArrowDownTax, tvArrowDownTicket,
            cityNameText, priceLabel, subtitleText, cityLabel, paymentText,
            userText, rateTitleText, paymentLabel
        )
        setContentView(rootLayout)

        // The presenters and the preference store all come from one component built with an
        // ActivityModule that holds this activity.
        val componentBuilder = ActivityComponent()
        componentBuilder.activityModule = ActivityModule(this)
        val component = componentBuilder.build()
        generalPaymentPresenter = component.generalPaymentProvider.generalPaymentPresenter()
        ratePresenter = component.provideNotifier()
        PresenterSession(3)
        appPreferenceHelper = component.appPreferenceHelper()
        presenterUserUpdate = component.userUpdatePresenterProvider.userUpdatePresenter()
        generalPaymentPresenter = component.generalPaymentPresenter()
        presenterUserUpdate = component.userUpdatePresenter()
        ratePresenter = component.provideNotifier()
        component.provideNotifier()

        // Each presenter gets this activity as its view and context, so results come back through
        // the overrides below; this must happen before the later getRate or updateUser calls in
        // onCreate.
        ratePresenter.attachView(this)
        ratePresenter.attachContext(this)
        presenterUserUpdate.attachView(this)
        presenterUserUpdate.context = this
        generalPaymentPresenter.attachView(this)
        generalPaymentPresenter.context = this

        // Loaded before the first animateArrow call just below, which plays them on the arrow
        // view.
        slideDownAnimation = AnimationUtils.loadAnimation(this, 2130772035)
        slideUpAnimation = AnimationUtils.loadAnimation(this, 2130772037)

        animateArrow(binding.tvArrowDownCity, isCityExpanded)
        // Starting layout: the city and ticket sections show, while the extra-rate section, the
        // payment section and all label rows stay hidden until a rate is picked.
        binding.cityLayout.visibility = View.VISIBLE
        binding.ticketLayout.visibility = View.VISIBLE
        binding.taxLayout.visibility = View.GONE
        binding.payLayout.visibility = View.GONE
        binding.taxLabel.visibility = View.GONE
        binding.taxDivider.visibility = View.GONE
        binding.noTaxLabel.visibility = View.GONE
        binding.noTaxHint.visibility = View.GONE

        binding.cityLayout.setOnClickListener(ConfirmBuyBikesClickListener(this, 1))

        // The stored project list is copied; when it is null the city list gets no adapter and
        // stays empty.
        val projects = appPreferenceHelper.bikeProject.projects?.let { ArrayList(it) }
        val adapter = if (projects != null) BuyRateAdapter(ArrayList<Any>(projects), this, this, 0) else null
        val touchListener = x_2(this)
        binding.cityRecycler.addItemDecoration(touchListener)
        ImageHelpers.setNoItemAnimator(binding.cityRecycler)
        binding.cityRecycler.setHasFixedSize(true)
        binding.cityRecycler.layoutManager = LinearLayoutManager(applicationContext)
        binding.cityRecycler.adapter = adapter

        // A single project is chosen for the user and its rates are requested at once; with no
        // projects or several, the user must pick a city first.
        if (projects != null && projects.size == 1) {
            val project = projects.first()
            selectedProject = project
            binding.cityNameText.text = project.name
            getRate(project)
        }

        appPreferenceHelper.user
        screenLanguages = appPreferenceHelper.screenLanguages
        // Each lookup takes the first entry with that key; a missing key leaves the field null and
        // its texts empty.
        ixmeVexBikeLanguage = screenLanguages?.firstOrNull { it.key == "BUY_PASS_BIKE" }
        ixmeVexButtonLanguage = screenLanguages?.firstOrNull { it.key == "BUTTON_BUY_PASS" }
        rateCityLanguage = screenLanguages?.firstOrNull { it.key == "RATE_CITY_LABEL" }

        binding.cityLabel.text = rateCityLanguage?.title ?: ""
        // Example: when a single project was already chosen, its name stays; with no choice, the
        // city entry's text fills the field, and without that entry the field is blank.
        binding.cityNameText.text = selectedProject?.name ?: rateCityLanguage?.text ?: ""
        binding.userText.text = appPreferenceHelper.configuration.rateObs ?: ""

        // The payment label and the button are set only when the bike entry exists; the button
        // then takes the button entry's title even when that title is null.
        if (ixmeVexBikeLanguage != null) {
            binding.paymentLabel.text = ixmeVexBikeLanguage!!.title
            binding.ixmeVexButtonText.text = ixmeVexButtonLanguage?.title
        }

        // Every control uses the same listener class, told apart by the number passed with this
        // activity.
        binding.backButton.setOnClickListener(ConfirmBuyBikesClickListener(this, 0))
        binding.ixmeVexButtonText.setOnClickListener(ConfirmBuyBikesClickListener(this, 2))
        binding.cityLayout.setOnClickListener(ConfirmBuyBikesClickListener(this, 3))
        binding.cityButton.setOnClickListener(ConfirmBuyBikesClickListener(this, 4))
        binding.taxLayout.setOnClickListener(ConfirmBuyBikesClickListener(this, 5))
        binding.taxLabel.setOnClickListener(ConfirmBuyBikesClickListener(this, 6))
        binding.noTaxLabel.setOnClickListener(ConfirmBuyBikesClickListener(this, 7))

        // Sends the user's global id, or an empty one when no user is stored, and a token; the
        // access token is used only when the stored user token is the empty string, the same rule
        // as in getRate and onConfirmPayment.
        val userUpdateRequest = UserUpdateRequest(
            appPreferenceHelper.user?.globalId ?: "",
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty()
        )

        // The same pattern appears in getRate and onConfirmPayment: when offline the connection
        // error is shown, and any exception while sending is logged and shown as the generic
        // error.
        try {
            if (TimerUtils.isNetworkConnected(this)) {

                presenterUserUpdate.updateUser(userUpdateRequest, 1)

            } else {
                this.showError(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            this.showError(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    /**
     * Requests the bike rates for one project. The response arrives in showRates.
     */
    fun getRate(project: Project) {

        val user = appPreferenceHelper.user
        // Sends the project id as text, the token chosen by the same rule as in onCreate, and the
        // user's global id, or an empty id when no user is stored.
        val projectParams = ProjectParams(
            project.projectId.toString(),
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty(), user?.globalId ?: ""
        )

        try {
            if (TimerUtils.isNetworkConnected(this)) {
                val presenter = ratePresenter
                // The callback object is built with the same presenter and the same parameters
                // that go into the call.
                presenter.executeRateRequest(RateRequestType.BIKES_RATE, projectParams, RateRequestCallback(6, presenter, projectParams))
            } else {
                this.showError(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            this.showError(TimerUtils.createEmptyErrorMessage(this))
        }

    }

    /**
     * Handles a pick in the rate list: it records the rate, clears any pending pass, and moves the
     * screen from the ticket section to the extra-rate section.
     */
    override fun onItemClick(view: View, rate: Rate) {
        this.selectedRate = rate
        // Only transportation-card rates open the dialog; for other rates the stored description
        // is emptied so that an earlier card's plate is not sent with this rate.
        if (rate.isTransportationCard == true) {
            val fragmentManager = supportFragmentManager
            val buyRateCardFragment = ImageDialogFragment()
            buyRateCardFragment.targetFragment
            buyRateCardFragment.show(fragmentManager, "BU")
        } else {
            description = ""
        }
        onBackPressedRate()
        binding.rateTitleText.text = rate.title.toString()
        // The ticket arrow flips, while the extra-rate arrow is forced to the collapsed angle.
        isTicketExpanded = !isTicketExpanded
        animateArrow(binding.tvArrowDownTicket, isTicketExpanded)
        isTaxExpanded = false
        animateArrow(binding.tvArrowDownTax, false)
        binding.cityLayout.visibility = View.VISIBLE
        binding.ticketLayout.visibility = View.GONE
        binding.taxLayout.visibility = View.VISIBLE
        binding.payLayout.visibility = View.GONE
        binding.taxLabel.visibility = View.VISIBLE
        binding.taxDivider.visibility = View.VISIBLE
        binding.noTaxLabel.visibility = View.GONE
        binding.noTaxHint.visibility = View.GONE
        val rateRecyclerView = binding.taxRecyclerview

        // A fresh copy of the rate's extra rates; null extra rates give an empty list.
        val extraRates = ArrayList<Rate>()
        extraRates.clear()

        rate.extraRates?.let { rates ->
            for (extraRate in rates) {
                extraRates.add(extraRate)
            }
        }

        // With no extra rates, the no-extra label and hint show instead and the payment arrow is
        // collapsed.
        if (extraRates.size > 0) {
            binding.taxLabel.visibility = View.VISIBLE
            binding.taxDivider.visibility = View.VISIBLE
            binding.noTaxLabel.visibility = View.GONE
            binding.noTaxHint.visibility = View.GONE
        } else {
            binding.taxLabel.visibility = View.GONE
            binding.taxDivider.visibility = View.GONE
            binding.noTaxLabel.visibility = View.VISIBLE
            binding.noTaxHint.visibility = View.VISIBLE
            isPayExpanded = false
            animateArrow(binding.tvArrowDownPay, false)
        }

        // The header row is added after the check above, so the list always has one more row than
        // the rate has extra rates. Example: a rate with 2 extra rates gives 3 rows, header first,
        // and one with none gives only the header.
        extraRates.add(
            0,
            Rate(
                title = getString(2131952190),
                description = getString(2131952191)
            )
        )

        val adapter = BuyRateAdapter(ArrayList<Any>(extraRates), this, this, 1)
        // This runs on every rate pick, so the divider is added only the first time to keep
        // decorations from stacking.
        if (rateRecyclerView.itemDecorationCount == 0) rateRecyclerView.addItemDecoration(x_2(this))
        rateRecyclerView.itemAnimator = DefaultItemAnimator()
        rateRecyclerView.setHasFixedSize(true)
        rateRecyclerView.layoutManager = LinearLayoutManager(this)
        rateRecyclerView.adapter = adapter
    }

    /**
     * Only records the rate; the layout, the title and the plate text are left as they are.
     */
    override fun onRateClick(position: Int, rate: Rate) {
        selectedRate = rate
    }

    override fun onConfirm(description: String) {
        // An empty answer from the dialog is handled like a cancel.
        if (description.isEmpty()) {
            onCancel()
        } else {
            this.description = description
            // Example: a rate titled A with the text XYZ shows as A - XYZ.
            binding.rateTitleText.text = selectedRate?.title.toString() + " - " + this.description
        }
    }

    /**
     * Puts back the default title and flips the city and ticket arrows through
     * toggleCityAndTicket.
     */
    override fun onCancel() {
        binding.rateTitleText.text = getString(2131951806)
        toggleCityAndTicket()
    }

    /**
     * Records the option and shows its description; the pay arrow flips on each pick.
     */
    override fun onPaymentOptionClick(position: Int, paymentOption: PaymentOption) {
        binding.paymentText.text = paymentOption.description
        selectedPaymentOption = paymentOption
        isPayExpanded = !isPayExpanded
        animateArrow(binding.tvArrowDownPay, isPayExpanded)
        binding.cityLayout.visibility = View.VISIBLE
        binding.ticketLayout.visibility = View.GONE
        binding.taxLayout.visibility = View.VISIBLE
        binding.payLayout.visibility = View.GONE
        // With more than one option the extra-rate label stays visible; with one option or none,
        // the no-extra label shows instead. Example: 3 options keep the label, while 1 option
        // shows the no-extra label.
        if (paymentOptions.size > 1) {
            binding.taxLabel.visibility = View.VISIBLE
            binding.taxDivider.visibility = View.GONE
        } else {
            binding.taxLabel.visibility = View.GONE
            binding.taxDivider.visibility = View.GONE
            binding.noTaxLabel.visibility = View.VISIBLE
            binding.noTaxHint.visibility = View.GONE
        }
    }

    /**
     * Both lists are required: a response without payment options or without bike rates throws at
     * its !! below.
     */
    override fun showRates(response: RateResponse) {
        val localList = response.response?.paymentOptions?.let { ArrayList(it) }
        // The payment options fill the ticketRecycler list, and the stored copy in paymentOptions
        // is replaced after the adapter is built.
        val adapter = MultiViewAdapter(localList!!, this as BaseActivity, this as PaymentOptionListener)
        paymentOptions.clear()
        paymentOptions.addAll(localList)
        ImageHelpers.setNoItemAnimator(binding.ticketRecycler)
        binding.ticketRecycler.setHasFixedSize(true)
        binding.ticketRecycler.layoutManager = LinearLayoutManager(applicationContext)
        binding.ticketRecycler.adapter = adapter

        // reloadIxmeVex is false only after returning from request 2. In that case the payment
        // options are refreshed but the buy-pass list and section toggles are kept. The flag is
        // then set back so the next load rebuilds everything.
        if (reloadIxmeVex) {
            toggleCityAndTicket()
            val rateRecyclerView = binding.ixmeVexRecyclerview
            val rates = response.response?.rates?.bikeRates
            // The bike rates fill the rate list, and its clicks come back to this activity as
            // RateClickListener calls.
            ixmeVexAdapter = MultiViewAdapter(rates!!, this as Context, this as RateClickListener<Rate>)
            rateRecyclerView.addItemDecoration(x_2(this))
            rateRecyclerView.itemAnimator = DefaultItemAnimator()
            rateRecyclerView.setHasFixedSize(true)
            rateRecyclerView.layoutManager = LinearLayoutManager(this)
            rateRecyclerView.adapter = ixmeVexAdapter
        } else {
            reloadIxmeVex = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111 is the selfie request started in onUserUpdated. A cancelled
        // result closes this screen too.
        if (requestCode == 111 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
        // Request 2 clears the flag before calling getRate, so the next showRates replaces only
        // the payment options. With no selected project nothing is requested, and the flag stays
        // cleared until a later showRates resets it.
        if (requestCode == 2) {
            reloadIxmeVex = false
            selectedProject?.let { getRate(it) }
        }
    }

    /**
     * Clears the chosen rate before the default back handling runs.
     */
    override fun onBackPressed() {
        selectedRate = null
        super.onBackPressed()
    }

    /**
     * Forgets the pending pass and puts the fixed texts back in the subtitle and price label; it
     * runs on each rate pick and from onEmptyRateSelected.
     */
    private fun onBackPressedRate() {
        pendingRate = null
        binding.subtitleText.text = getString(2131952190)
        binding.priceLabel.text = getString(2131951801)
    }

    /**
     * The dialog is shown only while this window has focus; otherwise the error is dropped.
     */
    override fun showError(error: ErrorMessage) {
        val alert = AppUiHelper.createDefaultErrorDialog(this, error)
        if (hasWindowFocus()) alert.show()
    }

    /**
     * Builds the payment request from the current selections, with the dialog's description sent
     * as the plate.
     */
    override fun onConfirmPayment() {

        val user = appPreferenceHelper.user
        val userId = user?.globalId ?: ""
        val plate = description
        val token =
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty()
        // With nothing selected, a null option or rate becomes the text "null". ixmeVexToken
        // instead falls back to an empty string.
        val paymentToken = selectedPaymentOption?.token.toString()
        val resourceToken = selectedRate?.rateToken.toString()
        // onBackPressedRate clears pendingRate on each rate pick, so this token is empty unless
        // pendingRate is set again afterwards.
        val ixmeVexToken = pendingRate?.let { it.rateToken.toString() } ?: ""
        val paymentTokens = PaymentTokens(
            token,
            userId,
            plate,
            paymentToken,
            resourceToken,
            ixmeVexToken,
            securityCodeDynamic = ""
        )
        try {
            if (TimerUtils.isNetworkConnected(this)) {
                generalPaymentPresenter.requestGeneralPayment(paymentTokens)
            } else {
                showError(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            this.showError(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    /**
     * Every response closes the screen with RESULT_OK; the user is saved only when the response
     * contains one.
     */
    override fun onUserResponse(response: UserResponse) {
        if (response.response?.user != null) {
            appPreferenceHelper.saveUser(response.response!!.user!!)
        }

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showRateError(error: ErrorMessage) {
        //Noop
    }

    override fun showOpenRates(response: OpenRateResponse) {
        //Noop
    }

    override fun onUserLoaded(response: UserResponse) {

        if (response.response?.user != null) {
            appPreferenceHelper.saveUser(response.response!!.user!!)
        }

        // Opens the selfie screen with request 111 only when the user stored above has its selfie
        // flag set to true; a cancelled result there finishes this screen in onActivityResult.
        if (appPreferenceHelper.user?.selfieCAF?.hasSelfie == true) {
            launchForResult(SelfieActivity::class.java, 111)
        }
    }

    /**
     * Shows or hides the same overlay as showProgress; setLoading forwards here.
     */
    override fun showLoading(show: Boolean) {
        binding.loadingOverlay.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    // These screens have no pull-to-refresh; the rates presenter's refresh state is not shown.
    override fun setRefreshing(refreshing: Boolean) {}

    override fun setLoading(loading: Boolean) = showLoading(loading)

    // This screen offers no PIX payment; an answer only ends the loading.
    override fun onPixResponse(response: br.com.renvavex.plataformamobc.data.models.response.PixResponse) = showLoading(false)

    override fun onError2(errorMessage: ErrorMessage) = showError(errorMessage)

    // The user update's progress (updateUser mode 1) is shown as the loading overlay.
    override fun setButtonEnabled(isEnabled: Boolean) = showProgress(isEnabled)

    override fun showProgress(show: Boolean) {
        binding.loadingOverlay.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * A duration of 0 jumps straight to the final angle: expanded ends at 0 degrees and
         * collapsed at 180, so repeated calls always land on the angle for that state.
         */
        fun rotateArrow(v: View, isExpanded: Boolean) {
            val animator: ObjectAnimator = if (isExpanded) {
                ObjectAnimator.ofFloat(v, "rotation", 180f, 0f)
            } else {
                ObjectAnimator.ofFloat(v, "rotation", 0f, 180f)
            }
            animator.duration = 0
            animator.start()
        }

        fun visibilityFor(isExpanded: Boolean): Int {
            return if (isExpanded) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Sets the arrow's angle at once, then plays the slide-down or slide-up animation on the arrow
     * view itself.
     */
    fun animateArrow(v: View, isExpanded: Boolean) {
        if (isExpanded) {
            rotateArrow(v, true)
            v.startAnimation(slideDownAnimation)
        } else {
            rotateArrow(v, false)
            v.startAnimation(slideUpAnimation)
        }
    }

    /**
     * Flips both the city and the ticket arrows, but always ends in the same layout: the city,
     * extra-rate and payment sections visible, and the ticket section and every label row hidden.
     */
    fun toggleCityAndTicket() {
        isCityExpanded = !isCityExpanded
        animateArrow(binding.tvArrowDownCity, isCityExpanded)
        isTicketExpanded = !isTicketExpanded
        animateArrow(binding.tvArrowDownTicket, isTicketExpanded)
        binding.cityLayout.visibility = View.VISIBLE
        binding.ticketLayout.visibility = View.GONE
        binding.taxLayout.visibility = View.VISIBLE
        binding.payLayout.visibility = View.VISIBLE
        binding.taxLabel.visibility = View.GONE
        binding.taxDivider.visibility = View.GONE
        binding.noTaxLabel.visibility = View.GONE
        binding.noTaxHint.visibility = View.GONE
    }

    /** A city picked in the city list becomes the selected project and its rates are requested, as a lone city is. */
    fun onProjectSelected(project: Project) {
        selectedProject = project
        binding.cityNameText.text = project.name
        getRate(project)
    }

    /** The rate list's empty choice (its header row): drops the chosen buy pass, as picking a new rate does. */
    fun onEmptyRateSelected() = onBackPressedRate()
}
