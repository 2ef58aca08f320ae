/*
 * Feeds a RecyclerView from one of three lists: vehicles, payment-history purchases or tickets.
 * The constructor overload that is called sets kind once, and kind, not viewType, picks both the
 * row layout in onCreateViewHolder and the branch in onBindViewHolder, so every row of one adapter
 * uses the same layout. The fields payload and callback are untyped, and what they hold depends on
 * kind; each bind branch casts them back to the types its constructor stored. Each child view is
 * looked up by id when its holder is created, and creation throws if any required view is absent.
 * Binding then fills texts, shows or hides sections based on the model's fields, and attaches
 * click listeners that receive the adapter, the item and sometimes the position.
 */
package app.adapters

import app.presenter.ActionClickListener
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.ui.binding.IrregularityVehicleRowBinding
import app.ui.binding.RowViewPurchaseBinding
import app.ui.binding.RowViewTicketBinding
import databinding.TicketInfoBinding
import androidx.viewbinding.ViewBindings
import app.parcel3.ActiveBikeClickListener
import app.json.types.AppPreferenceHelper
import tickets.OpenDialogListener
import app.ui.helpers.TimerUtils
import java.util.ArrayList

class MixedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements are cast to Vehicle, Purchase or Ticket as each row is bound, depending on kind, so
     * a list holding another type fails with ClassCastException at bind time.
     */
    val items: ArrayList<*>

    // Layout for vehicles, click listener for purchases, renewal texts for tickets
    val payload: Any?

    // Click listener for vehicles and tickets, layout for purchases
    val callback: Any
    /**
     * For kind 0 this is the IrregularityActivity passed to the constructor, and
     * onCreateViewHolder relies on that when it casts the context back.
     */
    val context: Context

    // Which of the three lists this adapter shows: vehicles, purchases or tickets
    val kind: Int

    /**
     * Vehicle list: the same activity serves as the context and as the cancel callback, and the
     * Layout supplies the label texts that every row shares.
     */
    constructor(
        items: ArrayList<*>,
        context: IrregularityActivity,
        layout: Layout,
        onClickCancel: IrregularityActivity
    ) {
        kind = 0
        this.items = items
        this.context = context
        payload = layout
        callback = onClickCancel
    }

    /**
     * Purchase list: the PaymentHistoryLayout goes into callback and the listener into payload,
     * the reverse of the other two overloads, and onBindViewHolder reads them in that arrangement.
     */
    constructor(
        context: FragmentActivity,
        items: ArrayList<*>,
        layout: PaymentHistoryLayout,
        onClickPurchase: PurchaseActionListener
    ) {
        kind = 1
        this.context = context
        this.items = items
        callback = layout
        payload = onClickPurchase
    }

    /**
     * Ticket list: payload becomes the screen-language entry named AUTOMATIC_RENOVATION, or null
     * when the helper has no list or no matching entry; the helper itself is not kept.
     */
    constructor(
        items: ArrayList<*>,
        context: Context,
        appPreferenceHelper: AppPreferenceHelper,
        onClickOpenDialog: OpenDialogListener
    ) {
        kind = 2
        this.items = items
        this.context = context
        callback = onClickOpenDialog
        payload = appPreferenceHelper.screenLanguages?.find { it.name == "AUTOMATIC_RENOVATION" }
    }

    /**
     * An empty list yields zero rows, so neither onCreateViewHolder nor onBindViewHolder runs.
     */
    override fun getItemCount(): Int = items.size

    // Looks up a child view the row layout cannot do without
    private fun requireChild(view: View, id: Int): View =
        ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Each branch inflates without attaching to parent, because RecyclerView attaches holder views
     * itself; any child id that is not found throws NullPointerException carrying that resource's
     * name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (kind) {
        0 -> {
            // The cast holds because only the vehicle constructor sets kind 0, and that
            // constructor requires an IrregularityActivity.
            val view = LayoutInflater.from(context as IrregularityActivity).inflate(R.layout.irregularity_popup, parent, false)
            val layout = requireChild(view, 2131362118) as ConstraintLayout
            // The inflated root must be a ConstraintLayout; any other root type throws
            // ClassCastException.
            val rootLayout = view as ConstraintLayout
            // present in the layout but not kept in the binding
            requireChild(view, 2131362670) as ImageView
            // Arguments are positional, so their order has to match the binding constructor's
            // parameter order exactly.
            val binding = IrregularityVehicleRowBinding(
                rootLayout,
                layout,
                requireChild(view, 2131363375) as TextView,
                requireChild(view, 2131363404) as TextView,
                requireChild(view, 2131363434) as TextView,
                requireChild(view, 2131363457) as TextView,
                requireChild(view, 2131363469) as TextView,
                requireChild(view, 2131363470) as TextView,
                requireChild(view, 2131363471) as TextView,
                requireChild(view, 2131363480) as TextView,
                requireChild(view, 2131363502) as TextView,
                requireChild(view, 2131363507) as TextView,
                requireChild(view, 2131363511) as TextView,
                requireChild(view, 2131363512) as TextView,
                requireChild(view, 2131363693),
                requireChild(view, 2131363694)
            )
            IrregularityViewHolder(this, binding)
        }
        1 -> {
            val view = LayoutInflater.from(context).inflate(R.layout.row_view_purchase, parent, false)
            val layout = requireChild(view, 2131362099) as ConstraintLayout
            // The results of these unassigned lookups are dropped; the calls only make holder
            // creation fail when those views are missing.
            requireChild(view, 2131362117) as ConstraintLayout
            val secondLayout = requireChild(view, 2131362125) as ConstraintLayout
            val thirdLayout = requireChild(view, 2131362126) as ConstraintLayout
            requireChild(view, 2131362183) as ConstraintLayout
            requireChild(view, 2131362194) as ConstraintLayout
            requireChild(view, 2131362197) as ConstraintLayout
            val image = requireChild(view, 2131362664) as ImageView
            requireChild(view, 2131362785) as LinearLayout
            // In the purchase layout the root is the card itself, unlike the other two layouts.
            val card = view as MaterialCardView
            val binding = RowViewPurchaseBinding(
                card,
                layout,
                secondLayout,
                thirdLayout,
                image,
                requireChild(view, 2131363363) as TextView,
                requireChild(view, 2131363364) as TextView,
                requireChild(view, 2131363389) as TextView,
                requireChild(view, 2131363401) as TextView,
                requireChild(view, 2131363403) as TextView,
                requireChild(view, 2131363608) as TextView,
                requireChild(view, 2131363609) as TextView,
                requireChild(view, 2131363611) as TextView,
                requireChild(view, 2131363612) as TextView,
                requireChild(view, 2131363666) as TextView,
                requireChild(view, 2131363672) as TextView,
                requireChild(view, 2131363674) as TextView,
                requireChild(view, 2131363745),
                requireChild(view, 2131363746)
            )
            PurchaseViewHolder(this, binding)
        }
        else -> {
            val view = LayoutInflater.from(context).inflate(R.layout.row_view_ticket, parent, false)
            val firstButton = requireChild(view, 2131361983) as MaterialButton
            val secondButton = requireChild(view, 2131361985) as MaterialButton
            // The included child view gets its own binding, whose container is later shown or
            // hidden according to ticket status.
            val info = TicketInfoBinding.bind(requireChild(view, 2131362107))
            val card = requireChild(view, 2131362269) as MaterialCardView
            requireChild(view, 2131362601) as ImageView
            requireChild(view, 2131362775) as LinearLayout
            val renewSwitch = requireChild(view, 2131363047) as SwitchCompat
            val firstText = requireChild(view, 2131363435) as TextView
            requireChild(view, 2131363636) as TextView
            val secondText = requireChild(view, 2131363656) as TextView
            val thirdText = requireChild(view, 2131363666) as TextView
            val line = requireChild(view, 2131363765)
            val binding = RowViewTicketBinding(
                view as ConstraintLayout,
                firstButton,
                secondButton,
                info,
                card,
                renewSwitch,
                firstText,
                secondText,
                thirdText,
                line
            )
            BikeTicketViewHolder(this, binding)
        }
    }

    /**
     * Each branch casts the holder and the item to the types that the matching create branch and
     * constructor produced, so both must agree on kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val h = holder as IrregularityViewHolder
                // Row values come from this Vehicle, while childLayout supplies the label texts
                // shared by all rows.
                val layout = items[position] as Vehicle
                val childLayout = payload as Layout
                val a = h.adapter

                h.irregularitiesNumberText.text = layout.quantity
                h.plateText.text = layout.licensePlate
                h.totalValueText.text = layout.valueString
                h.dateVehicleText.text = layout.date
                h.expirationVehicleText.text = layout.expirationDate

                h.labelIrregularitiesText.text = childLayout.irregularityText
                h.labelDateText.text = childLayout.dateText
                h.labelExpirationText.text = childLayout.expirationText
                h.labelLicensePlateText.text = childLayout.licensePlateText
                h.labelTotalValueText.text = childLayout.totalValue
                h.detailText.text = childLayout.detailText
                h.cancelText.text = childLayout.cancelButtonLabel

                // Detail is hidden only when both dates are null or empty; for example, date ""
                // with expirationDate null gives GONE, while any non-empty date keeps it visible.
                h.detailText.visibility = if (layout.expirationDate.isNullOrEmpty() && layout.date.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Only an explicit false hides the cancel text; null behaves like true and leaves
                // it visible.
                h.cancelText.visibility = if (layout.hasCancelButton != false) View.VISIBLE else View.GONE

                h.cancelText.setOnClickListener(ActionClickListener(7, a, layout))
                // Both listeners receive this row's Vehicle directly; the detail listener also
                // gets the holder and the label layout.
                h.detailText.setOnClickListener(ActiveBikeClickListener(h, layout, a, childLayout, 2))
            }
            1 -> {
                val h = holder as PurchaseViewHolder
                val purchaseModel = items[position] as Purchase

                with(h.binding) {
                    titleText.text = purchaseModel.title

                    val a = h.adapter
                    // Each purchase control gets its own PurchasePaymentClickListener with the
                    // same adapter and purchase and a distinct code: 0 here, then 1 for copy, 2
                    // for share and 3 for receipt.
                    actionImage.setOnClickListener(PurchasePaymentClickListener(a, purchaseModel, 0))

                    // Labels come from callback, which the purchase constructor filled with the
                    // PaymentHistoryLayout.
                    val layout = a.callback as PaymentHistoryLayout
                    statusLabelText.text = layout.statusLabel
                    statusText.text = purchaseModel.status
                    statusText.setTextColor(Color.parseColor(purchaseModel.statusColor ?: ""))

                    valueLabelText.text = layout.valueLabel
                    valueText.text = purchaseModel.value

                    dateLabelText.text = layout.dateLabel
                    dateText.text = purchaseModel.date

                    // A null type becomes empty and falls through to the last branch, which hides
                    // both sections; BOLETO is tested first, so a type containing both words is
                    // treated as boleto.
                    if (purchaseModel.type.orEmpty().contains("BOLETO")) {
                        numberLabelText.text = layout.numberLabel
                        numberText.text = purchaseModel.number
                        boletoLayout.visibility = View.VISIBLE
                        // valid must be non-null for boleto and PIX purchases, because !! throws
                        // otherwise; false hides the copy area without resetting the button text.
                        if (purchaseModel.valid!!) {
                            copyButton.text = layout.copyButtonLabel
                            copyButton.visibility = View.VISIBLE
                            copyLayout.visibility = View.VISIBLE
                        } else {
                            copyLayout.visibility = View.GONE
                        }
                    } else if (purchaseModel.type.orEmpty().contains("PIX")) {
                        // PIX rows hide the number block and show only the copy area, labelled
                        // with the PIX-specific text.
                        boletoLayout.visibility = View.GONE
                        if (purchaseModel.valid!!) {
                            copyButton.text = layout.copyButtonPixLabel
                            copyButton.visibility = View.VISIBLE
                            copyLayout.visibility = View.VISIBLE
                        } else {
                            copyLayout.visibility = View.GONE
                        }
                    } else {
                        boletoLayout.visibility = View.GONE
                        copyLayout.visibility = View.GONE
                    }

                    // The copy listener is attached whether or not the copy area is visible.
                    copyButton.setOnClickListener(PurchasePaymentClickListener(a, purchaseModel, 1))
                    shareButton.text = layout.shareButtonLabel
                    shareButton.setOnClickListener(PurchasePaymentClickListener(a, purchaseModel, 2))

                    receiptButton.setOnClickListener(PurchasePaymentClickListener(a, purchaseModel, 3))
                    receiptButton.text = layout.receiptButtonLabel
                    // The receipt area shows only for an explicit true; null hides it just as
                    // false does.
                    if (purchaseModel.validReceipt == true) {
                        receiptLayout.visibility = View.VISIBLE
                    } else {
                        receiptLayout.visibility = View.GONE
                    }
                }
            }
            else -> {
                val h = holder as BikeTicketViewHolder
                val ticket = items[position] as Ticket

                val statusBinding = h.statusBinding
                val reserveButton = h.reserveButton
                val returnButton = h.returnButton
                val renewSwitch = h.renewSwitch
                val a = h.adapter
                // String resources are read through the adapter's context, not the holder's views.
                val c = a.context

                h.titleTicket.text = ticket.ticketType
                h.expireDate.text = ticket.expires
                h.type.text = ticket.status?.type
                // RESERVED maps to used_ticket, TRIP maps to button_back, and any other status,
                // including a missing one, maps to reserve.
                reserveButton.text = if (ticket.status?.type == "RESERVED") c.getString(
                    R.string.used_ticket
                ) else if (ticket.status?.type == "TRIP") c.getString(
                    R.string.button_back
                ) else c.getString(R.string.reserve)
                reserveButton.text = if (ticket.status?.type == "RESERVED") c.getString(
                    R.string.used_ticket
                ) else if (ticket.status?.type == "TRIP") c.getString(
                    R.string.button_back
                ) else c.getString(R.string.reserve)
                // A null payload, meaning no AUTOMATIC_RENOVATION entry was found, leaves the
                // switch without a title.
                renewSwitch.text = (a.payload as ScreenLanguages?)?.title
                renewSwitch.visibility = if (ticket.renewType != null && ticket.renewType != "NOT_APPLICABLE") View.VISIBLE else View.GONE
                renewSwitch.isChecked = ticket.renewType == "ON"
                // The listener gets the row position and the holder as well as the ticket.
                renewSwitch.setOnClickListener(TicketSwitchClickListener(a, position, ticket, h))
                renewSwitch.isChecked = ticket.renewType != "OFF"

                // These branches run after the earlier visibility line, so the status type sets
                // the switch's final visibility. AVAILABLE hides the status container; TRIP hides
                // the return button and the switch; any other or missing status shows the
                // container and the return button but hides the switch.
                if (ticket.status?.type == "AVAILABLE") {
                    statusBinding.container.visibility = View.GONE
                    returnButton.visibility = View.VISIBLE
                    renewSwitch.visibility = View.VISIBLE
                } else if (ticket.status?.type == "TRIP") {
                    statusBinding.container.visibility = View.VISIBLE
                    returnButton.visibility = View.GONE
                    renewSwitch.visibility = View.GONE
                } else {
                    statusBinding.container.visibility = View.VISIBLE
                    returnButton.visibility = View.VISIBLE
                    renewSwitch.visibility = View.GONE
                }

                // The chronometer starts only when the status has both a timer value and an
                // isIncreasing flag; it is keyed by the token's string form, which is "null" when
                // the token is null.
                ticket.status?.timer?.let { time ->
                    val longValue = time
                    ticket.status?.isIncreasing?.let { increasing ->
                        TimerUtils.startChronometer(
                            ticket.ticketToken.toString(),
                            longValue,
                            h.timerView,
                            increasing
                        )
                    }
                }

                // The reserve and return buttons use different TicketClickListener overloads,
                // chosen by argument order; each receives the ticket, the adapter and the
                // position.
                reserveButton.setOnClickListener(TicketClickListener(ticket, a, position))
                returnButton.setOnClickListener(TicketClickListener(a, position, ticket))
            }
        }
    }
}
