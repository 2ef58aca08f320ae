package app.adapters

import br.com.renvavex.plataformamobc.data.models.WelroFen
import ui.adapter.CardViewHolder
import app.ui.binding.ItemCardBinding
import com.google.android.material.card.MaterialCardView
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.parcel3.ValueTag
import app.ui.listeners.ItemClickListener
import app.ui.widgets.ActivityStatusBlockBinding
import com.squareup.picasso.Picasso
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.OpenRate
import app.events.DispatchingClickListener
import app.ui.menu.MenuOptionsFragment
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ItemRateBinding
import ui.adapter.PaymentOptionListener
import ui.adapter.RateListener
import ui.adapter.RateViewHolder2
import br.com.renvavex.plataformamobc.data.models.Vehicle
import ui.adapter.ValueViewHolder
import ui.adapter.CheckChangeListener
import ui.adapter.ProblemViewHolder
import app.ui.binding.ItemProblemBinding
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import app.ui.binding.ItemVehicleBinding

/**
 * The list adapter the screens share: each item gets the row layout of its class, and a tap on a
 * row goes to [listener] when it is an ItemClickListener. [type] is the list kind a screen asks for.
 */
class MultiViewAdapter(
    val items: List<Any?>,
    val context: Context,
    val listener: Any?,
    val type: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The shown items, as the click handlers read them. */
    val dataList: List<Any?> get() = items

    /** The screen that built this adapter. */
    val fragment: Any? get() = listener

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ValueTag -> VIEW_VALUE
        is InboxMessage -> VIEW_INBOX_MESSAGE
        is Vehicle -> VIEW_VEHICLE
        // The menus' options share the payment option row (the click dispatch reads them from it).
        is PaymentOption, is Option -> VIEW_PAYMENT_OPTION
        is Rate -> VIEW_RATE
        is IrregularityNew, is IrregularityHistory -> VIEW_IRREGULARITY
        is Item -> VIEW_PROBLEM_ITEM
        is Problem, is Ticket -> VIEW_TITLE
        is UsageHistory -> VIEW_USAGE_HISTORY
        is Position -> VIEW_POSITION
        is WelroFen -> VIEW_CARD
        is OpenRate -> VIEW_OPEN_RATE
        else -> throw IllegalArgumentException("No row layout for " + items[position]?.javaClass)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_VALUE -> {
                val root = inflater.inflate(R.layout.item_value_tag, parent, false)
                ValueViewHolder(this, ActivityStatusBlockBinding(root, root.findViewById(R.id.tvValueTag)))
            }
            VIEW_INBOX_MESSAGE -> {
                val root = inflater.inflate(R.layout.item_inbox_message, parent, false)
                InboxMessageViewHolder(
                    this,
                    ActivityStatusBlockBinding(
                        root,
                        view1 = root.findViewById(R.id.cl_inbox_message),
                        view2 = root.findViewById(R.id.tv_day_month),
                        view3 = root,
                        view5 = root.findViewById(R.id.tv_message),
                        view6 = root.findViewById(R.id.ib_remove_message)
                    )
                )
            }
            VIEW_PAYMENT_OPTION -> {
                val root = inflater.inflate(R.layout.item_payment_option, parent, false)
                PaymentOptionViewHolder(
                    this,
                    ActivityStatusBlockBinding(
                        root,
                        view1 = root,
                        view2 = root.findViewById(R.id.tv_payment_option_badge),
                        view3 = root.findViewById(R.id.cl_payment_option),
                        view4 = root.findViewById(R.id.tv_payment_option_title),
                        view5 = root.findViewById(R.id.tv_payment_option_description),
                        view6 = root.findViewById(R.id.iv_payment_option)
                    )
                )
            }
            VIEW_RATE -> {
                val root = inflater.inflate(R.layout.item_rate, parent, false)
                RateViewHolder2(
                    this,
                    ItemRateBinding(
                        root as ConstraintLayout, root.findViewById(R.id.iv_payment_option), root.findViewById(R.id.tv_title),
                        root.findViewById(R.id.tv_description), root.findViewById(R.id.iv_help), root.findViewById(R.id.cl_rate),
                        root.findViewById(R.id.tv_czad), root.findViewById(R.id.tv_price_rate), root.findViewById(R.id.tv_total),
                        root.findViewById(R.id.tv_discount), root.findViewById(R.id.cl_total)
                    )
                )
            }
            VIEW_PROBLEM_ITEM -> {
                val root = inflater.inflate(R.layout.item_problem, parent, false)
                ProblemViewHolder(this, ItemProblemBinding(root as ConstraintLayout, root.findViewById(R.id.cb_problem)))
            }
            VIEW_TITLE -> TitleViewHolder(inflater.inflate(R.layout.item_title_row, parent, false))
            VIEW_POSITION -> TitleViewHolder(inflater.inflate(R.layout.item_bike_position, parent, false))
            VIEW_CARD -> { // a transport card of the wallet list: its name and number, and its remove button
                val root = inflater.inflate(R.layout.item_card, parent, false) as MaterialCardView
                CardViewHolder(this, ItemCardBinding(root, root.findViewById(R.id.iv_flag), root.findViewById(R.id.tv_card_label),
                    root.findViewById(R.id.tv_card_number), root.findViewById(R.id.iv_remove_card)))
            }
            VIEW_IRREGULARITY -> IrregularityRowViewHolder(inflater.inflate(R.layout.item_irregularity_row, parent, false))
            VIEW_OPEN_RATE -> OpenRateViewHolder(inflater.inflate(R.layout.item_open_rate, parent, false))
            VIEW_USAGE_HISTORY -> {
                val root = inflater.inflate(R.layout.item_vehicle, parent, false) as ConstraintLayout
                VehicleItemViewHolder(
                    this,
                    ItemVehicleBinding(
                        root, root.findViewById(R.id.tv_date), root.findViewById(R.id.cl_layout),
                        root.findViewById(R.id.tv_plate_number), root.findViewById(R.id.iv_vehicle)
                    )
                )
            }
            else -> {
                val root = inflater.inflate(R.layout.item_vehicle_list, parent, false)
                VehicleListViewHolder(
                    this,
                    ActivityStatusBlockBinding(
                        root,
                        view1 = root.findViewById(R.id.cl_vehicle_item),
                        view2 = root.findViewById(R.id.tv_last_activation),
                        view3 = root.findViewById(R.id.tv_plate_number)
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ValueViewHolder -> {
                val tag = item as ValueTag
                holder.valueTag.text = tag.valueLabel
                // The chosen value shows as selected.
                holder.valueTag.isSelected = tag.enable == true
                // A tap on the value makes it the amount to buy (the calculator's total).
                holder.valueTag.setOnClickListener(DispatchingClickListener(this, tag, holder, 10))
            }
            is InboxMessageViewHolder -> {
                val message = item as InboxMessage
                holder.dayMonth.text = message.date
                holder.messageLeft.text = message.title
                // Unread messages stand out in bold.
                holder.messageLeft.setTypeface(null, if (message.read == true) Typeface.NORMAL else Typeface.BOLD)
            }
            is VehicleListViewHolder -> {
                val vehicle = item as Vehicle
                holder.plateNumberText.text = vehicle.licensePlate
                holder.dateText.text = vehicle.lastActivation
                // A tap on the vehicle asks to remove it.
                holder.layout.setOnClickListener(VehicleClickListener(this, vehicle))
            }
            is PaymentOptionViewHolder -> if (item is Option) bindOption(holder, item) else {
                val option = item as PaymentOption
                holder.title.text = option.title
                holder.subtitle.text = option.description
                // The badge marks the option the user uses by default.
                holder.badge.visibility = if (option.defaultOption == true) View.VISIBLE else View.GONE
                // Without an icon the row drops its old load (a Picasso without a context has none) and shows none.
                option.icon?.takeIf { it.isNotEmpty() }?.let { Picasso.get().load(it).into(holder.optionIcon) }
                    ?: holder.optionIcon.run { runCatching { Picasso.get().cancelRequest(this) }; setImageDrawable(null) }
            }
            is RateViewHolder2 -> {
                val rate = item as Rate
                holder.title.text = rate.title
                holder.description.text = rate.description
                holder.priceRate.text = rate.price
                holder.total.text = rate.totalLabel
                holder.discount.text = rate.discountLabel
            }
            is IrregularityRowViewHolder -> holder.bind(item)
            is VehicleItemViewHolder -> { // a use of the history: its date and plate
                holder.dateText.text = (item as UsageHistory).date
                holder.plateNumberText.text = item.plate
            }
            is OpenRateViewHolder -> { // an open debt: its description, date and value; a tap pays it
                holder.description.text = (item as OpenRate).description
                holder.date.text = item.date
                holder.value.text = item.value
            }
            is TitleViewHolder -> holder.title.text = when (item) {
                is Ticket -> item.title
                // A station's dock on the choose-bike pager: its number and state.
                is Position -> context.getString(R.string.bike_position_title, item.positionNumber, item.status.orEmpty())
                else -> (item as Problem).title
            }
            is CardViewHolder -> { // the remove button asks before the card is removed (ws79)
                holder.cardLabel.text = (item as WelroFen).name
                holder.cardNumber.text = item.number?.toString()
                holder.removeButton.setOnClickListener(app.presenter.ActionClickListener(16, this, item))
            }
            is ProblemViewHolder -> { // a problem to tick: its description; ticking selects it on the report screen
                holder.checkBox.text = (item as Item).description
                holder.checkBox.setOnCheckedChangeListener(null)
                holder.checkBox.isChecked = item.isCheck
                holder.checkBox.setOnCheckedChangeListener(CheckChangeListener(this, holder, item))
            }
        }
        holder.itemView.setOnClickListener { view -> onItemClick(view, item) }
        // The options menu's rows open their screens through the click dispatch (kind 3).
        if (item is Option && listener is MenuOptionsFragment) holder.itemView.setOnClickListener(DispatchingClickListener(this, holder, item, 3))
        if (holder is OpenRateViewHolder) holder.itemView.setOnClickListener(app.presenter.ActionClickListener(8, this, item))
    }

    /** A menu option: its icon, title, subtitle and badge text (the badge hides when empty). */
    private fun bindOption(holder: PaymentOptionViewHolder, option: Option) {
        if (option.image != 0) holder.optionIcon.setImageResource(option.image)
        holder.title.text = option.title
        holder.subtitle.text = option.subTitle
        holder.badge.text = option.badge
        holder.badge.visibility = if (option.badge.isEmpty()) View.GONE else View.VISIBLE
    }

    @Suppress("UNCHECKED_CAST")
    private fun onItemClick(view: View, item: Any?) {
        // The purchase screens take a tapped payment option or rate with the row's position.
        val position = (view.parent as? RecyclerView)?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION
        when {
            item is PaymentOption && listener is PaymentOptionListener -> listener.onPaymentOptionClick(position, item)
            // The payment screen picks the option (a card asks credit or debit first).
            item is PaymentOption && listener is PaymentsActivity -> app.adapters.ItemClickListener(this, position, item, 4).onClick(view)
            item is Rate && listener is RateListener -> listener.onRateClick(position, item)
            // A tapped dock asks to take or return the bike there.
            item is Position && listener is ChooseBikeActivity -> app.presenter.ActionClickListener(15, this, item).onClick(view)
            else -> (listener as? ItemClickListener<Any?>)?.onItemClick(view, item)
        }
    }

    /** Replaces the shown items (the list the screen built the adapter with) and redraws the list. */
    fun updateItems(newItems: List<Any?>) {
        (items as MutableList<Any?>).run {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }

    /** An open debt's row (RateListFragment). */
    class OpenRateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val description: android.widget.TextView = view.findViewById(R.id.tv_open_rate_description)
        val date: android.widget.TextView = view.findViewById(R.id.tv_open_rate_date)
        val value: android.widget.TextView = view.findViewById(R.id.tv_open_rate_value)
    }

    /** A row with an item's title: a problem type, a further pass (a tap goes to the screen's onItemClick). */
    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: android.widget.TextView = view.findViewById(R.id.tv_row_title)
    }

    companion object {
        const val VIEW_VALUE = 1
        const val VIEW_INBOX_MESSAGE = 2
        const val VIEW_VEHICLE = 3
        const val VIEW_PAYMENT_OPTION = 4
        const val VIEW_RATE = 5
        const val VIEW_IRREGULARITY = 6
        const val VIEW_PROBLEM_ITEM = 7
        const val VIEW_TITLE = 8
        const val VIEW_USAGE_HISTORY = 9
        const val VIEW_POSITION = 10
        const val VIEW_CARD = 11
        const val VIEW_OPEN_RATE = 12
    }
}
