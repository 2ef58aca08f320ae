/*
 * Lists the payment options stored in the user's irregularity popup and reports a chosen option
 * back to the caller. onCreate checks six required child views in order and builds the binding. It
 * then gets the preference store from the dependency component, fills the notice text from the
 * localized IRREGULARITY_NOTICE entry and attaches a MultiViewAdapter to the list. returnResult
 * packs the shared payment code, the selected type, the option and its position into the result
 * Intent.
 */
package br.com.renvavex.plataformamobc.ui.activities.payments

import app.adapters.MultiViewAdapter
import app.analytics.NetworkHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import app.ui.binding.CardBinding
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import f2.di.AppComponentBuilder
import enums.LanguageKey
import enums.PaymentType
import app.ui.helpers.IntentKeys
import app.animation.ClickDispatcher
import modules.ActivityModule
import app.json.types.PreferenceStore
import views.ViewFinder
import app.ui.helpers.AppUiHelper

class PaymentsActivity : BaseActivity() {
    lateinit var binding: CardBinding

    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Starts as CREDIT and is sent by returnResult as the payment type extra, holding whatever
     * value it has at that moment.
     */
    var selectedPaymentType = PaymentType.CREDIT
    val selectedIndex = -2
    private val paymentOptions: ArrayList<PaymentOption> = arrayListOf()


    companion object {
        // Companion members belong to the class rather than an instance, so every PaymentsActivity
        // shares these values and they outlive any single activity.
        val paymentMethods = LinkedHashMap<Any, Any>()
        // Read by returnResult as the payment code extra.
        var paymentCode = ""

    }

    /**
     * Only records RESULT_OK with the extras; the caller receives them once this activity
     * finishes.
     */
    fun returnResult(position: Int, paymentOption: PaymentOption) {
        val output = Intent().apply {
            putExtra(IntentKeys.EXTRA_PAYMENT_CODE, paymentCode)
            putExtra(IntentKeys.EXTRA_PAYMENT_TYPE, selectedPaymentType)
            putExtra(IntentKeys.EXTRA_PAYMENT_OPTION, paymentOption)
            putExtra(IntentKeys.EXTRA_POSITION, position)
        }

        setResult(RESULT_OK, output)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(2131558482, null, false)
        // Id of the required child view checked last, reported if it is missing
        var missingId = 2131361847
        // missingId is updated before each lookup, so the thrown message names the first of the
        // six views that is absent; with both images and the constraint layout present but no
        // image button, for example, it names the button's id.
        if ((ViewFinder.findChildViewById(rootView, 2131361847) as ImageView?) != null) {
            missingId = 2131361855
            if ((ViewFinder.findChildViewById(rootView, 2131361855) as ImageView?) != null) {
                missingId = 2131362200
                if ((ViewFinder.findChildViewById(rootView, 2131362200) as ConstraintLayout?) != null) {
                    missingId = 2131362639
                    val button = ViewFinder.findChildViewById(rootView, 2131362639) as ImageButton?
                    if (button != null) {
                        missingId = 2131363035
                        val recyclerView = ViewFinder.findChildViewById(rootView, 2131363035) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131363632
                            val noticeText = ViewFinder.findChildViewById(rootView, 2131363632) as TextView?
                            if (noticeText != null) {
                                val root = rootView as ConstraintLayout
                                binding = CardBinding(root, button, recyclerView, noticeText)
                                setContentView(root)

                                // Both reminderFactory and appModule are set before build(), and
                                // the built component then yields the preference store.
                                val component = AppComponentBuilder().apply {
                                    reminderFactory = NetworkHelper()
                                    appModule = ActivityModule(this@PaymentsActivity)
                                }
                                appPreferenceHelper = component.build().provideContext()

                                val headerList = binding.header as RecyclerView
                                // The notice text is replaced only when an entry named
                                // IRREGULARITY_NOTICE is found; otherwise the layout's own text
                                // stays.
                                val screen = AppUiHelper.findScreenLanguage(
                                    appPreferenceHelper,
                                    LanguageKey.IRREGULARITY_NOTICE
                                )?.firstOrNull {
                                    (it as ScreenLanguages?)?.name == "IRREGULARITY_NOTICE"
                                } as ScreenLanguages?
                                screen?.also {
                                    (binding.body as TextView).text = it.title
                                }

                                // The !! throws NullPointerException when the stored user, its
                                // irregularity popup or its payment options are null, so this
                                // screen needs that data saved beforehand.
                                val paymentOptionList =
                                    appPreferenceHelper.user?.irregularityPopup?.paymentOption!!
                                headerList.adapter = MultiViewAdapter(paymentOptionList, this, this)

                                (binding.rootView as ImageButton).setOnClickListener(ClickDispatcher(this, 4))

                                // Fixed size tells the RecyclerView that adapter content changes
                                // do not alter its own size, and the LinearLayoutManager lays the
                                // items out in a vertical list.
                                headerList.itemAnimator = DefaultItemAnimator()
                                headerList.setHasFixedSize(true)
                                headerList.layoutManager = LinearLayoutManager(this)
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
