/*
 * Feeds one RecyclerView with one of five kinds of rows, chosen once by which public constructor
 * built the adapter: chat messages, card brand images, new irregularity details, irregularity
 * history entries or process steps. Each public constructor forwards a fixed mode number to the
 * private constructor, which stores it in viewType together with a list and an owner object. Every
 * override then switches on that stored number instead of on per-row view types.
 * onCreateViewHolder inflates the mode's layout, checks its required child views one by one and
 * wraps them in a binding and holder. onBindViewHolder casts the holder and the row item back to
 * the mode's types and fills the views. In the step mode, source starts null and is set to the
 * parent's context when a holder is created, and binding reads it back, which works because
 * RecyclerView always creates a holder before binding it.
 */
package ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemDataViewBinding
import app.ui.binding.ItemIrregularityDetailBinding
import app.ui.binding.ItemIrregularityBinding
import app.ui.binding.ViewItemChatBinding

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

import com.google.android.material.card.MaterialCardView

import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import steps.StepAnimationEndAction
import steps.StepItem
import steps.StepStatus
import steps.StepViewHolder
import views.ViewFinder

import java.util.Locale

/**
 * getItemViewType is not overridden, so RecyclerView reports the same view type for every row.
 * Each adapter instance therefore has one holder pool with one layout, and the mode stored in
 * viewType is the only thing that tells the rows of two instances apart.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode 2 shows IrregularityNew rows. The activity is kept in source and is later used as the
     * inflater's context in onCreateViewHolder.
     */
    constructor (list: ArrayList<*>, context: IrregularityNewDetailActivity) : this(2, list, context)
    /**
     * Mode 0 shows Chat messages. The ChatBotActivity becomes source and supplies the inflater's
     * context for the chat layout.
     */
    constructor (list: ArrayList<*>, context: ChatBotActivity, onClickAdapter: ChatBotActivity) : this(0, list, context)
    /**
     * Mode 1 shows CreditCardBrand rows. The RegisterCardActivity becomes source and supplies the
     * inflater's context for the card image layout.
     */
    constructor (list: ArrayList<*>, context: RegisterCardActivity, onClickAdapter: RegisterCardActivity) : this(1, list, context)
    /**
     * Mode 3 takes its arguments as activity first, then list, and forwards them in that order. As
     * a result items holds the activity and source holds the row list. getItemCount, the mode 3
     * bind branch and the mode 3 create branch all read the two fields that way round, so the
     * three places must change together.
     */
    constructor (context: IrregularityHistoryDetailActivity, list: ArrayList<*>) : this(3, context, list)
    /**
     * Mode 4 shows StepItem rows and passes null as source. onCreateViewHolder stores the parent's
     * context there before any step row is bound.
     */
    constructor (steps: ArrayList<*>) : this(4, steps, null)

    /**
     * Mode number picked by the constructor: 0 chat, 1 cards, 2 new irregularity, 3 history, 4
     * steps. Every override branches on it, and any value other than 0 to 3 falls into the step
     * branches.
     */
    val viewType: Int
    /**
     * Owner object whose meaning depends on the mode: the activity in modes 0 to 2, the row list
     * in mode 3, and in mode 4 null until the step branch of onCreateViewHolder writes the
     * parent's context. That write is the only assignment after construction.
     */
    var source: Any? = null
    /**
     * Row list in every mode except 3, where it holds the activity instead. It is typed Any, so
     * each branch casts it to what its mode expects. A value of another type fails with
     * ClassCastException at that cast, not at construction.
     */
    val items: Any

    /**
     * Stores the three values without checking them. The public constructors are the only callers,
     * and they alone decide which slot holds the list and which holds the owner.
     */
    private constructor(viewType: Int, list: Any, adapter: Any?){
        this.viewType = viewType
        this.items = list
        this.source = adapter
    }

    /**
     * The row count comes from whichever field holds the list in the current mode. The list is
     * kept by reference and not copied, so changes the caller makes to that same list show here
     * once it notifies the adapter. For example, a list of 4 steps gives 4 rows in mode 4.
     */
    override fun getItemCount(): Int = when (viewType) {
        // Mode 0 casts to List, so any List works for chat. The other modes need an ArrayList.
        0 -> (items as List<*>).size
        1, 2 -> (items as ArrayList<*>).size
        // Mode 3 counts source, because its constructor put the list there and the activity in
        // items.
        3 -> (source as ArrayList<*>).size
        else -> (items as ArrayList<*>).size
    }

    /**
     * Casts the holder and the item at position to the current mode's types. A holder or item of
     * another class throws ClassCastException. Because RecyclerView reuses holders across
     * positions, each branch must overwrite or reset whatever an earlier row may have left in the
     * views it uses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (viewType) {
            0 -> {
                val viewHolder = holder as MessageViewHolder
                // position indexes the same list that getItemCount measured, so it stays in range
                // as long as the list is not changed without notifying the adapter.
                val message = (items as List<*>)[position] as Chat
                val icon = viewHolder.avatar
                val messageLeft = viewHolder.leftMessage
                val messageRight = viewHolder.rightMessage
                // Bot messages go on the left with the avatar shown, and user messages go on the
                // right with the avatar hidden. Both branches set all three visibilities, because
                // a recycled holder may last have shown the other side.
                if (message.isChatBot) {
                    messageRight.visibility = View.GONE
                    messageLeft.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    messageLeft.text = message.description
                } else {
                    icon.visibility = View.GONE
                    messageLeft.visibility = View.GONE
                    messageRight.visibility = View.VISIBLE
                    messageRight.text = message.description
                }
            }
            1 -> {
                val viewHolder = holder as CardImageViewHolder
                // The item must be a CreditCardBrand. Only its imageUrl is read; the other child
                // in this layout, dataList, is not touched on bind.
                val item = (items as ArrayList<*>)[position] as CreditCardBrand
                // A null URL becomes empty. An empty URL skips the load, cancels the row's old load
                // and clears the image, which the layout also leaves empty.
                val imageUrl = item.imageUrl ?: ""
                val imageView = viewHolder.cardImage
                if (imageUrl.isNotEmpty()) {
                    // Picasso.get() returns the shared instance. into() replaces any earlier
                    // request aimed at the same ImageView, so a slow load for a row this holder
                    // showed before cannot overwrite the new brand. If starting the load throws,
                    // the exception is caught and the view keeps what it already shows.
                    try {
                        Picasso.get().load(imageUrl).into(imageView)
                    } catch (_: Exception) {
                    }
                } else {
                    Picasso.get().cancelRequest(imageView)
                    imageView.setImageDrawable(null)
                }
            }
            2 -> {
                val viewHolder = holder as IrregularityDetailViewHolder
                val item = (items as ArrayList<*>)[position] as IrregularityNew
                // vehicle and layout are both nullable. When either is null, the safe calls pass
                // null to the matching texts, which clears what a recycled holder showed for
                // another item instead of leaving stale values.
                viewHolder.plateText.text = item.vehicle?.licensePlate
                viewHolder.totalValueText.text = item.vehicle?.valueString
                viewHolder.dateHourText.text = item.vehicle?.date
                viewHolder.expiracaoDetailText.text = item.vehicle?.expirationDate
                // The label wording comes from item.layout, so each item supplies both its values
                // and the captions shown beside them. layout.dateText fills both dateLabel and
                // dateHourLabel, and layout.expirationText fills both expirationLabel and
                // expiracaoLabel.
                viewHolder.licenseLabel.text = item.layout?.numberText
                // The notice count shown in avisoCountText comes from layout.number, not from
                // vehicle.
                viewHolder.avisoCountText.text = item.layout?.number
                viewHolder.irregularitiesLabel.text = item.layout?.irregularityText
                viewHolder.dateLabel.text = item.layout?.dateText
                viewHolder.expirationLabel.text = item.layout?.expirationText
                viewHolder.licensePlateLabel.text = item.layout?.licensePlateText
                viewHolder.totalValueLabel.text = item.layout?.totalValue
                viewHolder.dateHourLabel.text = item.layout?.dateText
                // help, address and status also come from layout, while plate, value, date and
                // expiration come from vehicle.
                viewHolder.helpDetailText.text = item.layout?.help
                viewHolder.addressDetailText.text = item.layout?.address
                viewHolder.addressLabel.text = item.layout?.addressText
                viewHolder.expiracaoLabel.text = item.layout?.expirationText
                viewHolder.estadoAvisoText.text = item.layout?.status
                viewHolder.irregularitiesTitle.text = item.layout?.statusText
            }
            3 -> {
                val viewHolder = holder as IrregularityViewHolder
                // Mode 3 reads its row list from source, the same field getItemCount counts for
                // this mode.
                val item = (source as ArrayList<*>)[position] as IrregularityHistory
                // A recycled holder still shows its last row's texts, so every label and value is
                // cleared first.
                for (view in arrayOf(viewHolder.labelLicensePlate, viewHolder.irregularityPlate,
                        viewHolder.labelTotalValue, viewHolder.totalValue, viewHolder.labelDateHour,
                        viewHolder.dateHourIrregularities, viewHolder.labelExpiration, viewHolder.expirationDetail,
                        viewHolder.labelLicenseNum, viewHolder.noticeNumber, viewHolder.labelIrregularity,
                        viewHolder.noticeState, viewHolder.helpDetail, viewHolder.labelAddressDetail,
                        viewHolder.addressDetail, viewHolder.labelPayment, viewHolder.payment)) {
                    view.text = null
                }
                // Each field is bound only when it is non-null. A null field skips the call, so
                // its label and value views stay cleared on this bind.
                item.licensePlate?.let {
                    // bindIrregularity is called on the holder class rather than on this holder
                    // instance. It receives the value together with the label view and the value
                    // view it should fill, so the pairing of label and value is decided here at
                    // each call.
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        viewHolder.labelLicensePlate,
                        viewHolder.irregularityPlate
                    )
                }

                item.valueString?.let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        viewHolder.labelTotalValue,
                        viewHolder.totalValue
                    )
                }

                item.date?.let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        viewHolder.labelDateHour,
                        viewHolder.dateHourIrregularities
                    )
                }

                item.expirationDate?.let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        viewHolder.labelExpiration,
                        viewHolder.expirationDetail
                    )
                }

                item.number?.let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        viewHolder.labelLicenseNum,
                        viewHolder.noticeNumber
                    )
                }

                item.status?.let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        viewHolder.labelIrregularity,
                        viewHolder.noticeState
                    )
                }

                // help is the only field passed with a null label, so helpDetail has no label view
                // paired with it in this branch.
                item.help?.let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        null,
                        viewHolder.helpDetail
                    )
                }

                item.address?.let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        viewHolder.labelAddressDetail,
                        viewHolder.addressDetail
                    )
                }

                // paymentStatus is bound last. Like the others, it is skipped when null, so
                // labelPayment and payment keep the null text set by the clearing loop above.
                item.paymentStatus?.let {
                    IrregularityViewHolder.bindIrregularity(
                        it,
                        viewHolder.labelPayment,
                        viewHolder.payment
                    )
                }

            }
            else -> {
                val viewHolder = holder as StepViewHolder
                // The item must be a StepItem. Its label, number, colours and status drive the
                // title, the number circle and the completed icon.
                val item = (items as ArrayList<*>)[position] as StepItem
                val completedIcon = viewHolder.imgCompleted
                val pendingText = viewHolder.tvPendingNumber
                val labelText = viewHolder.title

                labelText.text = item.label
                // When labelColor is null the call is skipped, so the title keeps the colour it
                // already has.
                item.labelColor?.let { labelText.setTextColor(it) }

                // Formats with the device locale, so the digits follow that locale's zero digit.
                // For number 3 in an English locale the text is "3".
                val stepNumber = String.format(Locale.getDefault(), "%d", item.number)
                pendingText.setText(stepNumber)

                // When circleColor is set, it colours both the number text and the circle's
                // stroke. When it is null, both keep their current colours.
                item.circleColor?.let { color ->
                    pendingText.setTextColor(color)
                    // Only a GradientDrawable background gets a stroke. With any other background
                    // type, the text colour still changes but the background is left as it is.
                    val background = pendingText.background
                    if (background is GradientDrawable) {
                        // mutate() gives this view its own copy of the drawable state. Without it,
                        // setStroke on a background inflated from a shared resource could also
                        // change the same background in other rows.
                        background.mutate()
                        // Converts 1 dp to pixels for the current screen. At density 2.0 this
                        // gives 2 px; at density 1.5 it gives 1.5, which toInt() truncates to 1
                        // px.
                        val strokeWidth = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            1f,
                            pendingText.resources.displayMetrics
                        ).toInt()
                        background.setStroke(strokeWidth, color)
                    }
                }

                // source must already be a Context here. In this mode onCreateViewHolder writes
                // the parent's context into source just before it builds a StepViewHolder with
                // this adapter, so the cast holds for holders created by this adapter.
                val context = viewHolder.adapter.source as Context
                // A fresh drawable is loaded on each bind and then mutated, so the tints below
                // change only this copy and not the constant state shared by other users of the
                // resource. If getDrawable returns null, the whole block is skipped and the
                // completed icon keeps its previous image.
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_circle_step_check)?.mutate()
                // Only a LayerDrawable is tinted and set. Any other drawable type leaves the
                // completed icon showing whatever it had before.
                if (drawable is LayerDrawable) {

                    item.circleColor?.let {
                        // The circle_bg layer takes the same colour as the pending number and its
                        // stroke, so the pending and completed looks of one step share one colour.
                        val circle = drawable.findDrawableByLayerId(R.id.circle_bg)
                        DrawableCompat.setTint(circle, it)
                    }

                    // The check_mark layer is tinted separately. When checkColor is null, the
                    // layer keeps the colour from the resource, because the drawable was freshly
                    // loaded on this bind.
                    item.checkColor?.let {
                        val check = drawable.findDrawableByLayerId(R.id.check_mark)
                        DrawableCompat.setTint(check, it)
                    }
                    // The icon's image is replaced on every bind, even while it is hidden for a
                    // pending step, so switching to completed later needs no reload.
                    completedIcon.setImageDrawable(drawable)
                }

                // A pending step resets visibility and alpha on both views. A recycled holder may
                // have faded its number out and shown the icon for an earlier completed step.
                if (item.status == StepStatus.PENDING) {
                    pendingText.visibility = View.VISIBLE
                    pendingText.alpha = 1f
                    completedIcon.visibility = View.GONE
                    completedIcon.alpha = 0f
                } else {
                    // Any non-pending status cross-fades from the number to the icon, but only
                    // while the number is not GONE. Once it is GONE this branch does nothing, so
                    // binding the holder again does not restart the fade.
                    if (pendingText.visibility != View.GONE) {
                        // The icon is made VISIBLE at alpha 0 before the number starts to fade.
                        // StepAnimationEndAction receives 0 and both views and runs when the fade
                        // ends.
                        completedIcon.alpha = 0f
                        completedIcon.visibility = View.VISIBLE
                        // animate() returns the number view's ViewPropertyAnimator. Here it fades
                        // the number to alpha 0 over 300 ms before the end action runs.
                        pendingText.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .withEndAction(StepAnimationEndAction(0, pendingText, completedIcon))
                            .start()
                    }
                }
            }
        }
    }

    /**
     * The viewType argument is not consulted; the mode stored at construction chooses the layout.
     * Each branch inflates with parent for layout params and attachToRoot false, because
     * RecyclerView attaches the returned itemView itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                // source must be the ChatBotActivity given to the mode 0 constructor. That
                // activity is the context, and so sets the theme, for the inflated row.
                val inflater = LayoutInflater.from(source as ChatBotActivity)
                val rootView = inflater.inflate(R.layout.view_item_chat, parent, false)
                // The root must be a ConstraintLayout. Any other root type throws
                // ClassCastException before any child is looked up.
                val rootLayout = rootView as ConstraintLayout

                // id of the first required child view that is missing, reported in the exception
                var missingId = R.id.ic_info
                val icon = ViewFinder.findChildViewById(rootView, R.id.ic_info) as ImageView?
                if (icon != null) {
                    // missingId moves to each id just before that id is looked up, so a failure
                    // always names the first missing view. For example, with ic_info present and
                    // messagetv_left absent, the message names messagetv_left, not
                    // messagetv_right.
                    missingId = R.id.messagetv_left
                    val messageLeft = ViewFinder.findChildViewById(rootView, R.id.messagetv_left) as TextView?
                    if (messageLeft != null) {
                        missingId = R.id.messagetv_right
                        val messageRight = ViewFinder.findChildViewById(rootView, R.id.messagetv_right) as TextView?
                        if (messageRight != null) {
                            // This return is reached only when all three children exist. The chat
                            // branch of onBindViewHolder casts the holder built here back to
                            // MessageViewHolder.
                            return MessageViewHolder(
                                ViewItemChatBinding(
                                    rootLayout,
                                    icon,
                                    messageLeft,
                                    messageRight
                                )
                            )
                        }
                    }
                }
                // Every missing-child path ends here. getResourceName turns the numeric id into
                // its resource name for the message, and the NullPointerException propagates out
                // of RecyclerView's layout pass.
                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
            }

            1 -> {
                // source must be the RegisterCardActivity given to the mode 1 constructor.
                val inflater = LayoutInflater.from(source as RegisterCardActivity)
                val rootView = inflater.inflate(R.layout.item_data_view, parent, false)
                // missingId stays card_image until card_image is found, and switches to dataList
                // only after that lookup fails.
                var missingId = R.id.card_image
                val cardImage = ViewFinder.findChildViewById(rootView, R.id.card_image) as ImageView?
                if (cardImage != null) {
                    // The root is cast only after card_image is found. A root without card_image
                    // therefore throws the NullPointerException naming card_image, whatever the
                    // root's type.
                    val rootLayout = rootView as ConstraintLayout
                    // findChildViewById<View> takes the child as a plain View, so a view of any
                    // class with the id dataList passes the check.
                    val dataList = ViewFinder.findChildViewById<View>(rootView, R.id.dataList)
                    if (dataList != null) {
                        // The card binding takes the root, the image and dataList. The mode 1 bind
                        // branch casts the holder built here back to CardImageViewHolder.
                        return CardImageViewHolder(
                            ItemDataViewBinding(rootLayout, cardImage, dataList)
                        )
                    }
                    missingId = R.id.dataList
                }
                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
            }

            2 -> {
                // source must be the IrregularityNewDetailActivity given to the mode 2
                // constructor.
                val inflater = LayoutInflater.from(source as IrregularityNewDetailActivity)
                val rootView = inflater.inflate(R.layout.item_irregularity_detail, parent, false)

                // This uses the same first-missing scheme as the chat branch over a longer chain.
                // The lookups run from the outermost if inward, so the reported id is the earliest
                // missing one in this order.
                var missingId = R.id.container_vehicle_info
                val vehicleContainer = ViewFinder.findChildViewById(rootView, R.id.container_vehicle_info) as ConstraintLayout?
                if (vehicleContainer != null) {
                    missingId = R.id.irregularity_card
                    val irregularityCard = ViewFinder.findChildViewById(rootView, R.id.irregularity_card) as ConstraintLayout?
                    if (irregularityCard != null) {
                        missingId = R.id.irregularity_info_container
                        val irregularityInfoContainer = ViewFinder.findChildViewById(rootView, R.id.irregularity_info_container) as ConstraintLayout?
                        if (irregularityInfoContainer != null) {
                            // The root is cast to MaterialCardView only after the first three
                            // lookups succeed. If one of those is missing, the error is the
                            // NullPointerException naming it rather than a ClassCastException.
                            val rootCard = rootView as MaterialCardView
                            missingId = R.id.irregularity_popup_wrapper
                            val irregularityPopupWrapper = ViewFinder.findChildViewById(rootView, R.id.irregularity_popup_wrapper) as ConstraintLayout?
                            if (irregularityPopupWrapper != null) {
                                missingId = R.id.icon_expand_irregularity
                                val iconExpand = ViewFinder.findChildViewById(rootView, R.id.icon_expand_irregularity) as ConstraintLayout?
                                if (iconExpand != null) {
                                    missingId = R.id.aviso_root
                                    val avisoRoot = ViewFinder.findChildViewById(rootView, R.id.aviso_root) as ImageView?
                                    if (avisoRoot != null) {
                                        missingId = R.id.clEstadoAviso
                                        val clEstadoAviso = ViewFinder.findChildViewById(rootView, R.id.clEstadoAviso) as ConstraintLayout?
                                        if (clEstadoAviso != null) {
                                            missingId = R.id.estado_aviso_label
                                            // Each TextView lookup uses a nullable cast. An absent
                                            // id yields null and moves on to the throw below, but
                                            // a view of another class under that id throws
                                            // ClassCastException right away.
                                            val estadoAvisoLabel = ViewFinder.findChildViewById(rootView, R.id.estado_aviso_label) as TextView?
                                            if (estadoAvisoLabel != null) {
                                                missingId = R.id.estado_aviso_text
                                                val estadoAvisoText = ViewFinder.findChildViewById(rootView, R.id.estado_aviso_text) as TextView?
                                                if (estadoAvisoText != null) {
                                                    missingId = R.id.expiracao_detail_label
                                                    val expiracaoDetailLabel = ViewFinder.findChildViewById(rootView, R.id.expiracao_detail_label) as TextView?
                                                    if (expiracaoDetailLabel != null) {
                                                        missingId = R.id.expiracao_detail_text
                                                        val expiracaoDetailText = ViewFinder.findChildViewById(rootView, R.id.expiracao_detail_text) as TextView?
                                                        if (expiracaoDetailText != null) {
                                                            missingId = R.id.help_detail_label
                                                            val helpDetailLabel = ViewFinder.findChildViewById(rootView, R.id.help_detail_label) as TextView?
                                                            if (helpDetailLabel != null) {
                                                                missingId = R.id.help_detail_text
                                                                val helpDetailText = ViewFinder.findChildViewById(rootView, R.id.help_detail_text) as TextView?
                                                                if (helpDetailText != null) {
                                                                    missingId = R.id.address_detail_label
                                                                    val addressDetailLabel = ViewFinder.findChildViewById(rootView, R.id.address_detail_label) as TextView?
                                                                    if (addressDetailLabel != null) {
                                                                        missingId = R.id.address_detail_text
                                                                        val addressDetailText = ViewFinder.findChildViewById(rootView, R.id.address_detail_text) as TextView?
                                                                        if (addressDetailText != null) {
                                                                            missingId = R.id.aviso_num_label
                                                                            val avisoNumLabel = ViewFinder.findChildViewById(rootView, R.id.aviso_num_label) as TextView?
                                                                            if (avisoNumLabel != null) {
                                                                                missingId = R.id.aviso_count_text
                                                                                val avisoCountText = ViewFinder.findChildViewById(rootView, R.id.aviso_count_text) as TextView?
                                                                                if (avisoCountText != null) {
                                                                                    missingId = R.id.irregularities_title
                                                                                    val irregularitiesTitle = ViewFinder.findChildViewById(rootView, R.id.irregularities_title) as TextView?
                                                                                    if (irregularitiesTitle != null) {
                                                                                        missingId = R.id.irregularities_count
                                                                                        val irregularitiesCount = ViewFinder.findChildViewById(rootView, R.id.irregularities_count) as TextView?
                                                                                        if (irregularitiesCount != null) {
                                                                                            missingId = R.id.irregularity_item_date_label
                                                                                            val irregularityItemDateLabel = ViewFinder.findChildViewById(rootView, R.id.irregularity_item_date_label) as TextView?
                                                                                            if (irregularityItemDateLabel != null) {
                                                                                                missingId = R.id.irregularity_item_date_text
                                                                                                val irregularityItemDateText = ViewFinder.findChildViewById(rootView, R.id.irregularity_item_date_text) as TextView?
                                                                                                if (irregularityItemDateText != null) {
                                                                                                    missingId = R.id.irregularity_item_total_label
                                                                                                    val irregularityItemTotalLabel = ViewFinder.findChildViewById(rootView, R.id.irregularity_item_total_label) as TextView?
                                                                                                    if (irregularityItemTotalLabel != null) {
                                                                                                        missingId = R.id.irregularity_item_total_text
                                                                                                        val irregularityItemTotalText = ViewFinder.findChildViewById(rootView, R.id.irregularity_item_total_text) as TextView?
                                                                                                        if (irregularityItemTotalText != null) {
                                                                                                            missingId = R.id.irregularity_plate_label
                                                                                                            val irregularityPlateLabel = ViewFinder.findChildViewById(rootView, R.id.irregularity_plate_label) as TextView?
                                                                                                            if (irregularityPlateLabel != null) {
                                                                                                                missingId = R.id.irregularity_plate_text
                                                                                                                val irregularityPlateText = ViewFinder.findChildViewById(rootView, R.id.irregularity_plate_text) as TextView?
                                                                                                                if (irregularityPlateText != null) {
                                                                                                                    missingId = R.id.tv_status
                                                                                                                    val tvStatus = ViewFinder.findChildViewById(rootView, R.id.tv_status) as TextView?
                                                                                                                    if (tvStatus != null) {
                                                                                                                        missingId = R.id.recycler_process
                                                                                                                        // recycler_process is fetched as a plain View, so a
                                                                                                                        // view of any class with that id passes. The other
                                                                                                                        // lookups cast to TextView, ImageView or
                                                                                                                        // ConstraintLayout.
                                                                                                                        val recyclerProcess = ViewFinder.findChildViewById<View>(rootView, R.id.recycler_process)
                                                                                                                        if (recyclerProcess != null) {
                                                                                                                            missingId = R.id.container_irregularity
                                                                                                                            val containerIrregularity = ViewFinder.findChildViewById(rootView, R.id.container_irregularity) as ConstraintLayout?
                                                                                                                            if (containerIrregularity != null) {
                                                                                                                                missingId = R.id.container_process
                                                                                                                                val containerProcess = ViewFinder.findChildViewById(rootView, R.id.container_process) as ConstraintLayout?
                                                                                                                                if (containerProcess != null) {
                                                                                                                                    // This return is reached only when every id in the
                                                                                                                                    // chain is found. The mode 2 bind branch casts the
                                                                                                                                    // holder built here to IrregularityDetailViewHolder
                                                                                                                                    // and fills its views from vehicle and layout.
                                                                                                                                    return IrregularityDetailViewHolder(
                                                                                                                                        ItemIrregularityDetailBinding(
                                                                                                                                            rootCard,
                                                                                                                                            estadoAvisoLabel,
                                                                                                                                            estadoAvisoText,
                                                                                                                                            expiracaoDetailText,
                                                                                                                                            helpDetailLabel,
                                                                                                                                            addressDetailLabel,
                                                                                                                                            addressDetailText,
                                                                                                                                            avisoNumLabel,
                                                                                                                                            avisoCountText,
                                                                                                                                            irregularitiesTitle,
                                                                                                                                            irregularitiesCount,
                                                                                                                                            irregularityItemDateLabel,
                                                                                                                                            irregularityItemDateText,
                                                                                                                                            irregularityItemTotalLabel,
                                                                                                                                            irregularityItemTotalText,
                                                                                                                                            irregularityPlateLabel,
                                                                                                                                            irregularityPlateText,
                                                                                                                                            tvStatus,
                                                                                                                                            recyclerProcess
                                                                                                                                        )
                                                                                                                                    )
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The NullPointerException names the last id assigned to missingId, which is the
                // first id in the chain that was not found.
                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
            }

            3 -> {
                // In mode 3 the activity sits in items, because that constructor passes its
                // arguments the other way round. So the inflater's context comes from items here,
                // while the row list is in source.
                val inflater = LayoutInflater.from(items as IrregularityHistoryDetailActivity)
                // History rows use item_history_detail, a different layout from the one mode 2
                // inflates, but its chain checks many of the same ids.
                val rootView = inflater.inflate(R.layout.item_history_detail, parent, false)

                var missingId = R.id.container_vehicle_info
                val vehicleContainer = ViewFinder.findChildViewById(rootView, R.id.container_vehicle_info) as ConstraintLayout?
                if (vehicleContainer != null) {
                    missingId = R.id.irregularity_card
                    val irregularityCard = ViewFinder.findChildViewById(rootView, R.id.irregularity_card) as ConstraintLayout?
                    if (irregularityCard != null) {
                        missingId = R.id.irregularity_info_container
                        val irregularityInfoContainer = ViewFinder.findChildViewById(rootView, R.id.irregularity_info_container) as ConstraintLayout?
                        if (irregularityInfoContainer != null) {
                            // As in mode 2, the root is cast to MaterialCardView only after the
                            // first three lookups succeed, so a missing early child is reported
                            // before a wrong root type.
                            val rootCard = rootView as MaterialCardView
                            missingId = R.id.irregularity_popup_wrapper
                            val irregularityPopupWrapper = ViewFinder.findChildViewById(rootView, R.id.irregularity_popup_wrapper) as ConstraintLayout?
                            if (irregularityPopupWrapper != null) {
                                missingId = R.id.icon_expand_irregularity
                                val iconExpand = ViewFinder.findChildViewById(rootView, R.id.icon_expand_irregularity) as ConstraintLayout?
                                if (iconExpand != null) {
                                    missingId = R.id.aviso_root
                                    val avisoRoot = ViewFinder.findChildViewById(rootView, R.id.aviso_root) as ImageView?
                                    if (avisoRoot != null) {
                                        missingId = R.id.clEstadoAviso
                                        val clEstadoAviso = ViewFinder.findChildViewById(rootView, R.id.clEstadoAviso) as ConstraintLayout?
                                        if (clEstadoAviso != null) {
                                            // Besides container_payment, this chain adds dias and
                                            // devidou_value. Otherwise it checks the same ids as
                                            // the mode 2 chain in the same order.
                                            missingId = R.id.container_payment
                                            val containerPayment = ViewFinder.findChildViewById(rootView, R.id.container_payment) as ConstraintLayout?
                                            if (containerPayment != null) {
                                                missingId = R.id.estado_aviso_label
                                                val estadoAvisoLabel = ViewFinder.findChildViewById(rootView, R.id.estado_aviso_label) as TextView?
                                                if (estadoAvisoLabel != null) {
                                                    missingId = R.id.estado_aviso_text
                                                    val estadoAvisoText = ViewFinder.findChildViewById(rootView, R.id.estado_aviso_text) as TextView?
                                                    if (estadoAvisoText != null) {
                                                        missingId = R.id.expiracao_detail_label
                                                        val expiracaoDetailLabel = ViewFinder.findChildViewById(rootView, R.id.expiracao_detail_label) as TextView?
                                                        if (expiracaoDetailLabel != null) {
                                                            missingId = R.id.expiracao_detail_text
                                                            val expiracaoDetailText = ViewFinder.findChildViewById(rootView, R.id.expiracao_detail_text) as TextView?
                                                            if (expiracaoDetailText != null) {
                                                                missingId = R.id.help_detail_label
                                                                val helpDetailLabel = ViewFinder.findChildViewById(rootView, R.id.help_detail_label) as TextView?
                                                                if (helpDetailLabel != null) {
                                                                    missingId = R.id.help_detail_text
                                                                    val helpDetailText = ViewFinder.findChildViewById(rootView, R.id.help_detail_text) as TextView?
                                                                    if (helpDetailText != null) {
                                                                        missingId = R.id.address_detail_label
                                                                        val addressDetailLabel = ViewFinder.findChildViewById(rootView, R.id.address_detail_label) as TextView?
                                                                        if (addressDetailLabel != null) {
                                                                            missingId = R.id.address_detail_text
                                                                            val addressDetailText = ViewFinder.findChildViewById(rootView, R.id.address_detail_text) as TextView?
                                                                            if (addressDetailText != null) {
                                                                                missingId = R.id.aviso_num_label
                                                                                val avisoNumLabel = ViewFinder.findChildViewById(rootView, R.id.aviso_num_label) as TextView?
                                                                                if (avisoNumLabel != null) {
                                                                                    missingId = R.id.aviso_count_text
                                                                                    val avisoCountText = ViewFinder.findChildViewById(rootView, R.id.aviso_count_text) as TextView?
                                                                                    if (avisoCountText != null) {
                                                                                        missingId = R.id.irregularities_title
                                                                                        val irregularitiesTitle = ViewFinder.findChildViewById(rootView, R.id.irregularities_title) as TextView?
                                                                                        if (irregularitiesTitle != null) {
                                                                                            missingId = R.id.irregularities_count
                                                                                            val irregularitiesCount = ViewFinder.findChildViewById(rootView, R.id.irregularities_count) as TextView?
                                                                                            if (irregularitiesCount != null) {
                                                                                                missingId = R.id.irregularity_item_date_label
                                                                                                val irregularityItemDateLabel = ViewFinder.findChildViewById(rootView, R.id.irregularity_item_date_label) as TextView?
                                                                                                if (irregularityItemDateLabel != null) {
                                                                                                    missingId = R.id.irregularity_item_date_text
                                                                                                    val irregularityItemDateText = ViewFinder.findChildViewById(rootView, R.id.irregularity_item_date_text) as TextView?
                                                                                                    if (irregularityItemDateText != null) {
                                                                                                        missingId = R.id.irregularity_item_total_label
                                                                                                        val irregularityItemTotalLabel = ViewFinder.findChildViewById(rootView, R.id.irregularity_item_total_label) as TextView?
                                                                                                        if (irregularityItemTotalLabel != null) {
                                                                                                            missingId = R.id.irregularity_item_total_text
                                                                                                            val irregularityItemTotalText = ViewFinder.findChildViewById(rootView, R.id.irregularity_item_total_text) as TextView?
                                                                                                            if (irregularityItemTotalText != null) {
                                                                                                                missingId = R.id.irregularity_plate_label
                                                                                                                val irregularityPlateLabel = ViewFinder.findChildViewById(rootView, R.id.irregularity_plate_label) as TextView?
                                                                                                                if (irregularityPlateLabel != null) {
                                                                                                                    missingId = R.id.irregularity_plate_text
                                                                                                                    val irregularityPlateText = ViewFinder.findChildViewById(rootView, R.id.irregularity_plate_text) as TextView?
                                                                                                                    if (irregularityPlateText != null) {
                                                                                                                        missingId = R.id.dias
                                                                                                                        val dias = ViewFinder.findChildViewById(rootView, R.id.dias) as TextView?
                                                                                                                        if (dias != null) {
                                                                                                                            missingId = R.id.tv_status
                                                                                                                            val tvStatus = ViewFinder.findChildViewById(rootView, R.id.tv_status) as TextView?
                                                                                                                            if (tvStatus != null) {
                                                                                                                                missingId = R.id.devidou_value
                                                                                                                                val devidouValue = ViewFinder.findChildViewById(rootView, R.id.devidou_value) as TextView?
                                                                                                                                if (devidouValue != null) {
                                                                                                                                    missingId = R.id.recycler_process
                                                                                                                                    // As in mode 2, recycler_process is accepted as a
                                                                                                                                    // plain View of any class.
                                                                                                                                    val recyclerProcess = ViewFinder.findChildViewById<View>(rootView, R.id.recycler_process)
                                                                                                                                    if (recyclerProcess != null) {
                                                                                                                                        missingId = R.id.container_irregularity
                                                                                                                                        val containerIrregularity = ViewFinder.findChildViewById(rootView, R.id.container_irregularity) as ConstraintLayout?
                                                                                                                                        if (containerIrregularity != null) {
                                                                                                                                            missingId = R.id.container_process
                                                                                                                                            val containerProcess = ViewFinder.findChildViewById(rootView, R.id.container_process) as ConstraintLayout?
                                                                                                                                            if (containerProcess != null) {
                                                                                                                                                // This return is reached only when every id is
                                                                                                                                                // found. The mode 3 bind branch casts the holder
                                                                                                                                                // built here to IrregularityViewHolder, clears its
                                                                                                                                                // label and value texts, then fills those whose
                                                                                                                                                // fields are non-null.
                                                                                                                                                return IrregularityViewHolder(
                                                                                                                                                    ItemIrregularityBinding(
                                                                                                                                                        rootCard,
                                                                                                                                                        estadoAvisoLabel,
                                                                                                                                                        estadoAvisoText,
                                                                                                                                                        expiracaoDetailLabel,
                                                                                                                                                        expiracaoDetailText,
                                                                                                                                                        helpDetailLabel,
                                                                                                                                                        addressDetailLabel,
                                                                                                                                                        addressDetailText,
                                                                                                                                                        avisoNumLabel,
                                                                                                                                                        avisoCountText,
                                                                                                                                                        irregularitiesTitle,
                                                                                                                                                        irregularitiesCount,
                                                                                                                                                        irregularityItemDateLabel,
                                                                                                                                                        irregularityItemDateText,
                                                                                                                                                        irregularityItemTotalText,
                                                                                                                                                        irregularityPlateLabel,
                                                                                                                                                        irregularityPlateText,
                                                                                                                                                        dias,
                                                                                                                                                        tvStatus,
                                                                                                                                                        devidouValue,
                                                                                                                                                        recyclerProcess
                                                                                                                                                    )
                                                                                                                                                )
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The NullPointerException names the first id in the history chain that was not
                // found.
                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
            }

            else -> {
                // source is written on every holder creation, not only the first. The value is the
                // RecyclerView's context, which the step bind branch reads back to load the check
                // drawable.
                source = parent.context
                val inflater1 = LayoutInflater.from(source as Context)
                val rootView = inflater1.inflate(R.layout.item_step_process, parent, false)
                // Unlike the other modes, no child lookups or missing-id checks run here. The root
                // view goes straight to StepViewHolder together with this adapter.
                return StepViewHolder(this, rootView)
            }
        }
    }
}
