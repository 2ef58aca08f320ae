/*
 * Shows the details of one usage history record passed in through the launching intent. onCreate
 * inflates a layout, looks up each required child by ID, throwing if any is missing, packs the
 * found views into the binding and sets the root as the content view. It then reads a UsageHistory
 * parcelable from the extras, copies its strings into text views and picks a vehicle icon. It
 * shows or hides each optional section depending on whether its field is empty. When validReceipt
 * is true, a receipt button opens receiptUrl in another app, and the back button finishes the
 * activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.base.BaseActivity
import binding.CreditCardBrandViewHolder
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import androidx.viewbinding.ViewBindings

/**
 * All setup happens once in onCreate. The only later behaviour comes from the two click listeners
 * it registers, and the receipt listener reads usageHistory again at tap time instead of keeping
 * its own copy of the URL.
 */
class DetailHistoricActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any use; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreditCardBrandViewHolder
    /**
     * Stays null unless the intent carries the USAGE_HISTORY extra, and every read below goes
     * through safe calls, so a missing record leaves the views as inflated.
     */
    var usageHistory: UsageHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the view is attached only later, by
        // setContentView.
        val view = layoutInflater.inflate(2131558458, null, false)

        // Looks up a child of the inflated layout, failing with its resource name if it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cadQtyLayout = requireView<ConstraintLayout>(2131362103)
        val descriptionLayout = requireView<ConstraintLayout>(2131362104)
        val codeLayout = requireView<ConstraintLayout>(2131362111)
        val timeLayout = requireView<ConstraintLayout>(2131362129)
        val startTimeLayout = requireView<ConstraintLayout>(2131362132)
        // Calls whose result is discarded still check that the view exists, so removing any of
        // these IDs from the layout makes onCreate throw.
        requireView<ConstraintLayout>(2131362144)
        requireView<ConstraintLayout>(2131362166)
        val validReceiptLayout = requireView<ConstraintLayout>(2131362181)
        val usageTimeLayout = requireView<ConstraintLayout>(2131362185)
        val endTimeLayout = requireView<ConstraintLayout>(2131362186)
        requireView<ConstraintLayout>(2131362200)
        requireView<Guideline>(2131362476)
        requireView<Guideline>(2131362478)
        val backButton = requireView<ImageButton>(2131362639)
        val vehicleTypeImage = requireView<ImageView>(2131362718)
        requireView<ScrollView>(2131363109)
        requireView<TextView>(2131363208)
        requireView<TextView>(2131363336)
        val codeText = requireView<TextView>(2131363386)
        val dateText = requireView<TextView>(2131363401)
        val descriptionText = requireView<TextView>(2131363408)
        val endTimeText = requireView<TextView>(2131363437)
        val timeText = requireView<TextView>(2131363448)
        val startTimeText = requireView<TextView>(2131363455)
        val ticketLabelText = requireView<TextView>(2131363487)
        requireView<TextView>(2131363503)
        requireView<TextView>(2131363508)
        requireView<TextView>(2131363509)
        requireView<TextView>(2131363510)
        requireView<TextView>(2131363519)
        requireView<TextView>(2131363520)
        requireView<TextView>(2131363522)
        val plateText = requireView<TextView>(2131363568)
        val priceText = requireView<TextView>(2131363570)
        val cadQtyText = requireView<TextView>(2131363581)
        val receiptButton = requireView<TextView>(2131363609)
        val usageTimeText = requireView<TextView>(2131363622)
        requireView<TextView>(2131363632)
        val separatorView1 = requireView<View>(2131363724)
        val separatorView2 = requireView<View>(2131363725)
        val separatorView3 = requireView<View>(2131363726)
        val separatorView4 = requireView<View>(2131363746)

        // The inflated root must itself be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = CreditCardBrandViewHolder(
            root,
            cadQtyLayout, descriptionLayout, codeLayout, timeLayout,
            startTimeLayout, validReceiptLayout, usageTimeLayout, endTimeLayout,
            backButton, vehicleTypeImage, codeText, dateText, descriptionText,
            endTimeText, timeText, startTimeText, ticketLabelText, plateText,
            priceText, cadQtyText, receiptButton, usageTimeText, separatorView1,
            separatorView2, separatorView3, separatorView4
        )
        // Runs only after every lookup has succeeded, so a missing view fails before anything is
        // shown.
        setContentView(root)

        // Everything in this block, the back button listener included, runs only when the intent
        // has extras.
        intent.extras?.let {
            if (intent.hasExtra(IntentKeys.USAGE_HISTORY)) {
                // If the stored value is not a compatible Parcelable, getParcelable yields null
                // and every safe call below does nothing.
                usageHistory = it.getParcelable(IntentKeys.USAGE_HISTORY)
                // A null field sets empty text here, because TextView shows a null CharSequence as
                // an empty string.
                binding.plateText.text = usageHistory?.plate
                binding.dateText.text = usageHistory?.date
                binding.timeText.text = usageHistory?.time
                binding.priceText.text = usageHistory?.price
                binding.usageTimeText.text = usageHistory?.usageTime

                // Maps the one-letter type to an icon: "D" and "F" share ic_variant, and an
                // unrecognised value such as "X" falls back to ic_carros. A null type keeps the
                // image from the layout.
                usageHistory?.vehicleType?.let { vehicleType ->
                    binding.vehicleTypeImage.setImageResource(
                        when (vehicleType) {
                            "B" -> R.drawable.ic_positivo
                            "D", "F" -> R.drawable.ic_variant
                            "M" -> R.drawable.ic_motos
                            else -> R.drawable.ic_carros
                        }
                    )
                }

                // Same rule for each optional section below: null leaves the visibility set in the
                // layout, an empty string hides the row with GONE so it takes no space, and any
                // other value shows the row and fills its text.
                usageHistory?.usageTime?.let { time ->
                    if (time.isEmpty()) {
                        binding.usageTimeLayout.visibility = View.GONE
                    } else {
                        binding.usageTimeLayout.visibility = View.VISIBLE
                        binding.usageTimeText.text = time
                    }
                }

                usageHistory?.time?.let { time ->
                    if (time.isEmpty()) {
                        binding.timeLayout.visibility = View.GONE
                    } else {
                        binding.timeLayout.visibility = View.VISIBLE
                        binding.timeText.text = time
                    }
                }

                usageHistory?.startTime?.let { startTime ->
                    if (startTime.isEmpty()) {
                        binding.startTimeLayout.visibility = View.GONE
                    } else {
                        binding.startTimeLayout.visibility = View.VISIBLE
                        binding.startTimeText.text = startTime
                    }
                }

                usageHistory?.endTime?.let { endTime ->
                    if (endTime.isEmpty()) {
                        binding.endTimeLayout.visibility = View.GONE
                    } else {
                        binding.endTimeLayout.visibility = View.VISIBLE
                        binding.endTimeText.text = endTime
                    }
                }

                usageHistory?.cadQty?.let { cadQty ->
                    if (cadQty.isEmpty()) {
                        binding.cadQtyLayout.visibility = View.GONE
                    } else {
                        binding.cadQtyLayout.visibility = View.VISIBLE
                        binding.cadQtyText.text = cadQty
                    }
                }

                // Update label and value based on city
                val city = "ufjf"

                // Chooses which field fills the code row. With city set to "ufjf", no named case
                // matches, so the else branch shows activationCode. Only "saojosedoscampos" also
                // changes the label, to title_ticket, and reads ticketNumber.
                when (city) {
                    "saojosedoscampos" -> {
                        binding.ticketLabelText.text = getString(R.string.title_ticket)
                        usageHistory?.ticketNumber?.let { ticketNumber ->
                            if (ticketNumber.isEmpty()) {
                                binding.codeLayout.visibility = View.GONE
                            } else {
                                binding.codeLayout.visibility = View.VISIBLE
                                binding.codeText.text = ticketNumber
                            }
                        }
                    }
                    "curitiba"  -> {
                        // The curitiba, fortaleza and saopaulo cases all read code and handle it
                        // identically.
                        usageHistory?.code?.let { code ->
                            if (code.isEmpty()) {
                                binding.codeLayout.visibility = View.GONE
                            } else {
                                binding.codeLayout.visibility = View.VISIBLE
                                binding.codeText.text = code
                            }
                        }
                    }
                    "fortaleza" -> {
                        usageHistory?.code?.let { code ->
                            if (code.isEmpty()) {
                                binding.codeLayout.visibility = View.GONE
                            } else {
                                binding.codeLayout.visibility = View.VISIBLE
                                binding.codeText.text = code
                            }
                        }
                    }
                    "saopaulo"  -> {
                        usageHistory?.code?.let { code ->
                            if (code.isEmpty()) {
                                binding.codeLayout.visibility = View.GONE
                            } else {
                                binding.codeLayout.visibility = View.VISIBLE
                                binding.codeText.text = code
                            }
                        }
                    }
                    else        -> {
                        // activationCode decides the code row here, and ticketLabelText keeps the
                        // text it has in the layout.
                        usageHistory?.activationCode?.let { code ->
                            if (code.isEmpty()) {
                                binding.codeLayout.visibility = View.GONE
                            } else {
                                binding.codeLayout.visibility = View.VISIBLE
                                binding.codeText.text = code
                            }
                        }
                    }
                }

                // Applied after the code row, with the same null, empty and non-empty handling as
                // the other optional sections.
                usageHistory?.description?.let { description ->
                    if (description.isEmpty()) {
                        binding.descriptionLayout.visibility = View.GONE
                    } else {
                        binding.descriptionLayout.visibility = View.VISIBLE
                        binding.descriptionText.text = description
                    }
                }

                // Compared with true, so a null validReceipt hides the section just as false does.
                if (usageHistory?.validReceipt == true) {
                    binding.validReceiptLayout.visibility = View.VISIBLE
                    binding.receiptButton.text = usageHistory?.receiptButtonLabel
                    binding.receiptButton.setOnClickListener {
                        // The URL is read at tap time, not when the listener was set; a null URL
                        // makes the tap do nothing.
                        val url = usageHistory?.receiptUrl
                        if (url != null) {
                            // Inside the listener, this local intent shadows the activity's intent
                            // property.
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                            }

                            // Starting only when some activity resolves the ACTION_VIEW intent
                            // avoids ActivityNotFoundException; with no handler for the URL, the
                            // tap is ignored.
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                            }
                        }
                    }
                } else {
                    binding.validReceiptLayout.visibility = View.GONE
                }
            }

            // finish() ends this activity and removes it from the back stack.
            binding.backButton.setOnClickListener {
                finish()
            }
        }
    }
}
