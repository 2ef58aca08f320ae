/*
 * Turns one View.OnClickListener into a dispatcher: the integer type fixed at construction picks
 * one of twelve branches in onClick, and owner, item and data are cast to the classes that branch
 * expects. Eight branches cast owner to MultiViewAdapter and pass the click to its listener, which
 * may be a fragment or an activity. The others route document-verification choices to screens or a
 * background start, delete or return a credit card, toggle a station favourite, and refresh the
 * rate and credit-amount screens. The listener holds only its four constructor values, so the
 * caller must pair each type with matching objects. Any mismatch shows up as a ClassCastException
 * only when the view is clicked.
 */
package app.events

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import app.adapters.MultiViewAdapter
import app.adapters.PaymentMethodViewHolder
import app.adapters.PaymentOptionViewHolder
import app.adapters.VehicleItemViewHolder
import app.adapters.VehicleListViewHolder
import app.base.BaseActivity
import card.params.PaymentTokenParams
import app.cities.HomeMenuFragment
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.creditcard2.TabWalletFragment
import app.priveto.RgCategory
import app.priveto.RgFullCategory
import app.priveto.CaptureContent
import app.priveto.CnhFront
import app.priveto.DocumentCategory
import app.priveto.PriveToLambda
import app.priveto.PriveToScreens
import app.priveto.DocumentItem
import app.priveto.DocumentMode
import app.priveto.CnhDigital
import app.priveto.CnhBack
import app.priveto.CnhFullCategory
import app.priveto.RgDigitalCategory
import app.priveto.CnhFull
import app.priveto.CnhDigitalCategory
import app.priveto.RGBack
import app.priveto.RGDigital
import app.priveto.RGFront
import app.priveto.RGFull
import app.priveto.CnhCategory
import app.priveto.UploadContent
import app.handler.CytaDorHistoryFragment
import app.handler.TabsFragment
import app.ui.listeners.ItemClickListener
import app.login.VehicleTabsFragment
import app.messages.MessagesTabsFragment
import app.parcel3.ValueTag
import app.problems.CardDetailFragment
import ui.NavigationFragment
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import app.ui.menu.MenuOptionsFragment
import androidx.core.os.bundleOf
import ui.adapter.BuyRateAdapter
import ui.adapter.ItemViewHolder
import ui.adapter.PassViewHolder
import ui.adapter.BuyRatePassViewHolder
import ui.adapter.RateClickListener
import ui.adapter.RateViewHolder
import ui.adapter.StationAdapter
import ui.adapter.TalkButtonViewHolder
import ui.adapter.ValueViewHolder
import io.caf.sdk.priveto.ui.CafDocumentSelectionFragment
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.ui.activities.about.AboutAppActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricNewBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.TabWalletActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/**
 * Click listener shared by several screens and adapters.
 *
 * [type] selects the action to run; [owner], [item] and [data] carry the
 * objects that action works on and are cast back to their types in [onClick].
 */
class DispatchingClickListener(
    val owner: Any?,
    val item: Any?,
    val data: Any?,
    val type: Int,
) : View.OnClickListener {

    /**
     * Each branch runs inside run { } so its local names stay separate from the other branches.
     * The casts use as, so a wrong owner, item or data for the chosen type throws at click time
     * rather than at construction.
     */
    override fun onClick(v: View) {
        when (type) {
            // Document selection: owner is the selection fragment, item the chosen category and
            // data every available document item. The matching items are then either shown on a
            // screen or started at once, depending on the flags of the shared PriveToScreens.
            0 -> run {
                val f = owner as CafDocumentSelectionFragment
                val cat = item as DocumentCategory
                @Suppress("UNCHECKED_CAST")
                val items = data as ArrayList<DocumentItem>
                // Creates the shared PriveToScreens on first use, so the !! on the next line finds
                // a value.
                if (PriveToScreens.instance == null) {
                    PriveToScreens.instance = PriveToScreens()
                }
                val screens = PriveToScreens.instance!!
                // Digital categories keep only their digital item type. RgCategory and CnhCategory
                // keep front, back and full items, while the Full categories keep only the full
                // item. Any other category falls back to comparing each item's category field. For
                // example, RgCategory over [RGFront, RGDigital, RGBack] yields [RGFront, RGBack].
                val filtered = when (cat) {
                    RgDigitalCategory ->
                        items.filterIsInstance<RGDigital>()
                    CnhDigitalCategory ->
                        items.filterIsInstance<CnhDigital>()
                    RgCategory ->
                        items.filter { it is RGFront || it is RGBack || it is RGFull }
                    RgFullCategory ->
                        items.filterIsInstance<RGFull>()
                    CnhCategory ->
                        items.filter { it is CnhFront || it is CnhBack || it is CnhFull }
                    CnhFullCategory ->
                        items.filterIsInstance<CnhFull>()
                    else ->
                        items.filter { it.category == cat }
                }
                // Only the two digital categories take the upload route; every other category
                // takes the capture route.
                if (cat == RgDigitalCategory || cat == CnhDigitalCategory) {
                    // With instructions enabled, the upload instructions screen is shown first.
                    // Otherwise the upload flow starts straight away.
                    if (screens.instructionsEnabled) {
                        val content = UploadContent
                        val fragment = PriveToFragment().apply {
                            arguments = bundleOf(
                                "DOCUMENTS_INSTRUCTION" to filtered,
                                "CONTENT" to content
                            )
                        }
                        // Replaces the content of container 2131362300 and adds the change to the
                        // back stack, so pressing back returns to the document selection.
                        f.requireActivity().supportFragmentManager.commit {
                            replace(2131362300, fragment)
                            addToBackStack(null)
                        }
                    } else {
                        val event = StartPriveTo(filtered, DocumentMode.UPLOAD)
                        // PriveToLambda runs on the Default dispatcher in a new scope, and onClick
                        // returns without waiting for it.
                        CoroutineScope(Dispatchers.Default).launch { PriveToLambda(event) }
                    }
                } else {
                    // isUploadEnabled is checked before instructionsEnabled, so when both are set
                    // the how-to-validate screen wins over the capture instructions.
                    if (screens.isUploadEnabled) {
                        val fragment = HowValidateFragment().apply {
                            arguments = bundleOf("DOCUMENTS_HOW_VALIDATE" to filtered)
                        }
                        f.requireActivity().supportFragmentManager.commit {
                            replace(2131362300, fragment)
                            addToBackStack(null)
                        }
                    } else if (screens.instructionsEnabled) {
                        val content = CaptureContent
                        val fragment = PriveToFragment().apply {
                            arguments = bundleOf(
                                "DOCUMENTS_INSTRUCTION" to filtered,
                                "CONTENT" to content
                            )
                        }
                        f.requireActivity().supportFragmentManager.commit {
                            replace(2131362300, fragment)
                            addToBackStack(null)
                        }
                    } else {
                        val event = StartPriveTo(filtered, DocumentMode.CAPTURE)
                        CoroutineScope(Dispatchers.Default).launch { PriveToLambda(event) }
                    }
                }
            }
            // Opens the usage detail screen. The six listed build checks choose the newer detail
            // activity, and any other build gets the older one.
            1 -> run {
                val adapter = owner as MultiViewAdapter
                val holder = item as VehicleListViewHolder
                val usage = data as UsageHistory
                val fragment = adapter.listener as CytaDorHistoryFragment
                val intent = when {
                    AppUtils.isAlphaBuild() || AppUtils.isBravoBuild() || AppUtils.isCharlieBuild() ||
                        AppUtils.isDeltaBuild() || AppUtils.isEchoBuild() || AppUtils.isFoxtrotBuild() ->
                        Intent(fragment.activity, DetailHistoricNewBikeActivity::class.java)
                    else ->
                        Intent(fragment.activity, DetailHistoricBikeActivity::class.java)
                }
                intent.putExtra(IntentKeys.KEY_USAGE_HISTORY, usage)
                // The history fragment's selected period travels with the usage record, so the
                // detail screen sees the same period.
                intent.putExtra(IntentKeys.KEY_PERIOD, fragment.selectedPeriod)
                fragment.startActivity(intent)
            }
            // Hands the click to the NavigationFragment listener with the row view and its usage
            // record. The generic ItemClickListener cast is unchecked, because type arguments are
            // erased at run time.
            2 -> run {
                val adapter = owner as MultiViewAdapter
                val holder = item as VehicleItemViewHolder
                val usage = data as UsageHistory
                val listener = adapter.listener as NavigationFragment
                (listener as ItemClickListener<UsageHistory>).onItemClick(holder.itemView, usage)
            }
            // Menu entries dispatched by option.id from 0 to 10. Any other id does nothing.
            3 -> run {
                val adapter = owner as MultiViewAdapter
                val holder = item as PaymentOptionViewHolder
                val option = data as Option
                val menu = adapter.listener as MenuOptionsFragment
                when (option.id) {
                    // The entries that add a fragment do so only when the menu has a containerId;
                    // with a null id the click is ignored.
                    0 -> menu.containerId?.let { id ->
                        menu.addFragment(VehicleTabsFragment(), "TabVehicleFragment", containerId = id)
                    }
                    1 -> menu.startActivityWithTransition(TabWalletActivity::class.java)
                    2 -> menu.containerId?.let { id ->
                        menu.addFragment(TabsFragment(), "TabHistoryFragment", containerId = id)
                    }
                    3 -> menu.startActivityWithTransition(ProfileActivity::class.java)
                    4 -> menu.containerId?.let { id ->
                        menu.addFragment(MessagesTabsFragment(), "TabNotificationFragment", containerId = id)
                    }
                    5 -> menu.startActivityWithTransition(ChatBotActivity::class.java)
                    // Opens the status page URL from the stored settings in the browser activity,
                    // with needPermission set to true.
                    6 -> {
                        val url = menu.appPreferenceHelper.getSettings().statusPageUrl
                        val bundle = Bundle().apply {
                            putString("url", url)
                            putBoolean("needPermission", true)
                        }
                        menu.startImplicitActivity(bundle, BrowserActivity::class.java)
                    }
                    7 -> menu.startImplicitActivityForResult(
                        ElderlyActivity::class.java,
                        IntentKeys.KEY_CHANGE_PROGRAM,
                        Bundle()
                    )
                    8 -> menu.startActivityWithTransition(AboutAppActivity::class.java)
                    9 -> menu.containerId?.let { id ->
                        menu.addFragment(TabWalletFragment(), "TabWalletFragment", containerId = id)
                    }
                    // Starts the selfie activity, with request code 111, only when a user is
                    // stored and its selfieCAF reports hasSelfie == true. A missing user, a
                    // missing selfieCAF, or hasSelfie being null or false all do nothing.
                    10 -> {
                        val user = menu.appPreferenceHelper.getUser()
                        if (user != null) {
                            val caf = user.selfieCAF
                            if (caf != null && caf.hasSelfie == true) {
                                menu.startActivityForResultWithTransition(SelfieActivity::class.java, 111)
                            }
                        }
                    }
                }
            }
            4 -> run {
                val adapter = owner as MultiViewAdapter
                val holder = item as PaymentMethodViewHolder
                val option = data as Option
                val listener = adapter.listener as HomeMenuFragment
                listener.onItemClick(holder.itemView, option)
            }
            // Card detail action: owner is the card (nullable), item the delete flag and data the
            // detail fragment. The fragment is dismissed at the end on both routes.
            5 -> run {
                val card = owner as CreditCard?
                val typeDelete = item as Int?
                val cardDetailsFragment = data as CardDetailFragment
                val returnIntent = Intent().apply {
                    putExtra("card", card)
                }
                // Only a typeDelete of exactly 1 deletes the card; null or any other value sends
                // the card back to the target fragment as RESULT_OK instead.
                if (typeDelete != null && typeDelete == 1) {
                    // When the card is null, the delete route does nothing and only the dismiss
                    // below runs.
                    card?.let {
                        val activity = cardDetailsFragment.listener!! as TurnCardActivity
                        val user = activity.appPreferenceHelper.getUser()
                        // A missing user, or a user without a globalId, is sent as an empty
                        // string.
                        val globalId = user?.globalId ?: ""
                        val country = 1.toString()
                        val cardToken = it.cardtoken.toString()
                        // Uses the user token, and falls back to the access token only when the
                        // token is an empty string.
                        val device = if (activity.appPreferenceHelper.getUserToken() == "") {
                            activity.appPreferenceHelper.getAccessToken()
                        } else {
                            activity.appPreferenceHelper.getUserToken()
                        }
                        // A null token from the preferences is sent as an empty userToken.
                        val params = PaymentTokenParams(
                            cardToken = cardToken,
                            userToken = device ?: "",
                            globalid = globalId,
                            operation = country
                        )
                        // The delete runs only when the network check passes; otherwise the
                        // connection error message is shown. Any exception thrown along the way is
                        // replaced by the empty error message.
                        try {
                            if (TimerUtils.isNetworkConnected(activity)) {
                                activity.presenterCreditCard.deleteCard(params)
                            } else {
                                activity.showError(TimerUtils.createErrorMessage(activity))
                            }
                        } catch (e: Exception) {
                            activity.showError(TimerUtils.createEmptyErrorMessage(activity))
                        }
                    }
                } else {
                    // Both the target fragment and its request code come from the fragment that
                    // opened this card detail.
                    cardDetailsFragment.targetFragment!!.onActivityResult(
                        cardDetailsFragment.targetRequestCode,
                        Activity.RESULT_OK,
                        returnIntent
                    )
                }
                cardDetailsFragment.dismiss()
            }
            6 -> run {
                val adapter = owner as StationAdapter
                val holder = item as ItemViewHolder
                // A null isFavoriteStation counts as not favourite, so the toggle then asks for
                // true.
                val station = data as CytaDor
                // The star asks for the opposite of the station's current favourite state
                adapter.onClickFavoritoAdapter(station.isFavoriteStation != true, station)
            }
            // Forwards the pass row to the activity listener through the unchecked
            // RateClickListener<Rate> cast.
            7 -> run {
                val adapter = owner as MultiViewAdapter
                val holder = item as PassViewHolder
                val rate = data as Rate
                val listener = adapter.listener as BaseActivity
                (listener as RateClickListener<Rate>).onItemClick(holder.itemView, rate)
            }
            // Rate selection on the buy screen. A rate whose rateToken is empty calls
            // onEmptyRateSelected and leaves selectedRate as it was. Either way, the tax section
            // is then expanded and the pay section collapsed.
            8 -> run {
                val adapter = owner as BuyRateAdapter
                val holder = item as BuyRatePassViewHolder
                val rate = data as Rate
                val listener: ConfirmNewBuyBikesActivity = adapter.onClickListener
                if (rate.rateToken == "") {
                    listener.onEmptyRateSelected()
                } else {
                    listener.selectedRate = rate
                    listener.binding.rateTitleText.setText(rate.title)
                }
                // The flag is set before animateArrow, so the arrow turns to match the expanded
                // state it is given.
                listener.isTaxExpanded = true

                listener.binding.tvArrowDownTax.let { view -> listener.animateArrow(view, listener.isTaxExpanded) }
                // In the expanded tax state the details and layout are shown while the summary and
                // hint are hidden.
                listener.binding.taxDetails.visibility = View.VISIBLE
                listener.binding.taxSummary.visibility = View.GONE
                listener.binding.payDetails.visibility = View.VISIBLE
                listener.binding.paySummary.visibility = View.GONE

                listener.binding.taxLayout.visibility = View.VISIBLE
                listener.binding.taxHint.visibility = View.GONE

                // The pay section is marked collapsed, yet its details, layout and hint are still
                // shown and its summary hidden.
                listener.isPayExpanded = false
                listener.binding.tvArrowDownPay.let { view -> listener.animateArrow(view, listener.isPayExpanded) }
                listener.binding.payLayout.visibility = View.VISIBLE
                listener.binding.payHint.visibility = View.VISIBLE
            }
            // Forwards the problem row to whatever the adapter listener is, through an unchecked
            // ItemClickListener<Problem> cast.
            9 -> run {
                val adapter = owner as MultiViewAdapter
                val holder = item as TalkButtonViewHolder
                val problem = data as Problem
                val listener = adapter.listener
                (listener as ItemClickListener<Problem>).onItemClick(holder.itemView, problem)
            }
            // Credit amount selection. Here item is the ValueTag and data the view holder, the
            // reverse of the other adapter branches. The calculator's activity is the screen whose
            // views get updated.
            10 -> run {
                val adapter = owner as MultiViewAdapter
                val valueTag = item as ValueTag
                val holder = data as ValueViewHolder
                val listener = adapter.listener as BuyCreditsActivity
                val calculator = listener.calculator
                val host = calculator.activity
                // A tag without a value is treated as 0.0, so the total becomes 0.0.
                calculator.total = valueTag.value ?: 0.0
                // Marks only the tag with the chosen amount as selected
                for (tag in calculator.valueTags) {
                    // Every tag whose value equals the total is enabled, so tags with the same
                    // amount are all marked. For example, a total of 20.0 over tags 10.0, 20.0 and
                    // 50.0 enables only the 20.0 tag. A null-valued tag compares as 0.0.
                    tag.enable = (tag.value ?: 0.0) == calculator.total
                    host.allValues.add(tag)
                }
                // The confirm button is enabled after every value pick (reset disables it).
                AppUiHelper.setSecondaryButtonState(host, host.binding.actionButton, false)
                // Refreshes the whole list, so each tag's new enable flag is drawn.
                calculator.valueTagsAdapter.notifyDataSetChanged()
                // The total and discount labels come from the clicked tag and are made visible.
                // selectedValue is recorded last.
                host.binding.tvTotal.setText(valueTag.totalLabel)
                host.binding.tvDiscount.setText(valueTag.discountLabel)
                host.binding.tvDiscount.visibility = View.VISIBLE
                host.binding.tvTotal.visibility = View.VISIBLE
                listener.selectedValue = valueTag
            }
            else -> run {
                // Any type not matched above, including negative values, is treated as a rate row
                // click on the ZaeRateActivity listener.
                val adapter = owner as MultiViewAdapter
                val holder = item as RateViewHolder
                val rate = data as Rate
                val listener = adapter.listener as ZaeRateActivity
                listener.onItemClick(holder.itemView, rate)
            }
        }
    }
}
