/*
 * Turns one click on the bike-purchase confirmation screen into one of several actions, chosen by
 * the integer passed when the listener is built, so the activity can create one instance per
 * button with a different code. All state lives on ConfirmNewBuyBikesActivity: the expand flags,
 * the selected project, rate and payment option, and the view binding whose sections are shown or
 * hidden. Each panel toggle reads a flag, sets visibilities from it, flips it and rotates that
 * section's arrow to match the new value. The confirm action either flashes the payment area or
 * hands the selections to a PaymentConfirmationFragment in a Bundle.
 */
package app.buyrate.handlers

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import app.payment2.PaymentConfirmationFragment

/**
 * Holds no state of its own; every click reads and writes fields on activity, so several listeners
 * attached to the same activity share one set of flags and selections.
 */
class ConfirmBuyBikesClickListener(val activity: ConfirmNewBuyBikesActivity, val action : Int):
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Codes 0 to 6 are matched explicitly, and any other value, including negatives, falls to
        // the else branch, which toggles the payment section.
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 ->{
                // Only the flag and the arrow change here; this listener touches no view
                // visibility for the city section.
                activity.isCityExpanded = !activity.isCityExpanded
                ConfirmNewBuyBikesActivity.rotateArrow(activity.binding.tvArrowDownCity,activity.isCityExpanded)
            }
            2 -> {
                // A null selection blocks the purchase, so nothing reaches the payment fragment
                // until the user has picked an option.
                if (activity.selectedPaymentOption == null) {
                    // Pisca o fundo da área de pagamento quando nenhuma forma foi escolhida
                    val recoloradorFundo = ObjectAnimator.ofInt(
                        activity.binding.taxDivider,
                        "backgroundColor",
                        Color.WHITE,
                        ContextCompat.getColor(activity, R.color.errorColor),
                        Color.WHITE
                    )
                    // The animator drives the divider's backgroundColor property over 1500 ms,
                    // going from white to errorColor and back to white.
                    recoloradorFundo.duration = 1500.toLong()
                    // ArgbEvaluator blends each colour channel separately; without it ofInt would
                    // step through the packed integer values and show unrelated colours between
                    // white and the error colour.
                    recoloradorFundo.setEvaluator(ArgbEvaluator())
                    recoloradorFundo.repeatMode = ValueAnimator.REVERSE
                    recoloradorFundo.start()

                } else {
                    // These values are read at click time, so the fragment gets whatever the
                    // activity holds now, not values captured when the listener was built.
                    val project = activity.selectedProject
                    val rate = activity.selectedRate
                    val extraRate = activity.pendingRate
                    val paymentOption = activity.selectedPaymentOption
                    val screenLanguages = activity.screenLanguages
                    // If screenLanguages is null or has no entry named RATE_CITY_LABEL, the safe
                    // calls yield null and toString turns it into the four-letter string "null",
                    // which is then passed as labelProjet.
                    val labelProjet =  screenLanguages?.firstOrNull { it.name == "RATE_CITY_LABEL" }?.title.toString()
                    // Abre o fragmento de confirmação de pagamento
                    val confirmPayment = PaymentConfirmationFragment()
                    // The four Parcelable values go in as they are, nulls included, and local is
                    // null when no project is selected.
                    val args = Bundle().apply {
                        putParcelable("rate", rate)
                        putParcelable("project", project)
                        putParcelable("extraRate", extraRate)
                        putParcelable("paymentOption", paymentOption)
                        putString("local", project?.name)
                        putString("labelProjet", labelProjet)
                    }
                    // Arguments are set before show so the fragment has them by the time it is
                    // created.
                    confirmPayment.arguments = args
                    confirmPayment.show(activity.supportFragmentManager, confirmPayment.tag)
                }
            }
            5 -> {
                // Traced over both branches, only payLayout depends on the flag and gets
                // visibilityFor(isTicketExpanded); taxLabel and taxLayout get visibilityFor(true)
                // and the other five views get visibilityFor(false) whichever branch runs.
                if (activity.isTicketExpanded) {
                    activity.binding.taxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                    activity.binding.noTaxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTicketExpanded)
                    activity.binding.taxLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                    activity.binding.payLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                    activity.binding.cityLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTicketExpanded)
                    activity.binding.noTaxHint.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTicketExpanded)
                    activity.binding.taxDivider.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTicketExpanded)
                    activity.binding.ticketLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTicketExpanded)
                } else {
                    activity.binding.taxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTicketExpanded)
                    activity.binding.noTaxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                    activity.binding.taxLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTicketExpanded)
                    activity.binding.payLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                    activity.binding.cityLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                    activity.binding.noTaxHint.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                    activity.binding.taxDivider.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                    activity.binding.ticketLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTicketExpanded)
                }
                // The arrow is rotated before the flag flips, so it gets the negated old value,
                // which equals the new value that the other toggles pass after flipping.
                ConfirmNewBuyBikesActivity.rotateArrow(activity.binding.tvArrowDownTicket,!activity.isTicketExpanded)
                activity.isTicketExpanded = !activity.isTicketExpanded
            }
            3 ->{
                // Unlike the toggles, this case sets fixed visibilities and changes no expand flag
                // or arrow, so a later toggle starts from whatever flag value it already had.
                activity.binding.taxLabel.visibility = View.VISIBLE
                activity.binding.noTaxLabel.visibility = View.VISIBLE
                activity.binding.taxLayout.visibility = View.GONE
                activity.binding.payLayout.visibility = View.GONE
                activity.binding.cityLayout.visibility = View.GONE
                activity.binding.noTaxHint.visibility = View.GONE
                activity.binding.taxDivider.visibility = View.GONE
                activity.binding.ticketLayout.visibility = View.GONE
            }
            6 ->{
                // Traced over both branches, noTaxHint gets visibilityFor(isTaxExpanded) and
                // taxDivider visibilityFor(!isTaxExpanded); taxLabel, taxLayout and cityLayout get
                // visibilityFor(true), and noTaxLabel, payLayout and ticketLayout
                // visibilityFor(false), whichever branch runs.
                if (activity.isTaxExpanded) {
                    activity.binding.taxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTaxExpanded)
                    activity.binding.noTaxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTaxExpanded)
                    activity.binding.taxLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTaxExpanded)
                    activity.binding.payLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTaxExpanded)
                    activity.binding.cityLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTaxExpanded)
                    activity.binding.noTaxHint.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTaxExpanded)
                    activity.binding.taxDivider.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTaxExpanded)
                    activity.binding.ticketLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTaxExpanded)
                } else {
                    activity.binding.taxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTaxExpanded)
                    activity.binding.noTaxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTaxExpanded)
                    activity.binding.taxLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTaxExpanded)
                    activity.binding.payLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTaxExpanded)
                    activity.binding.cityLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTaxExpanded)
                    activity.binding.noTaxHint.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTaxExpanded)
                    activity.binding.taxDivider.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isTaxExpanded)
                    activity.binding.ticketLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isTaxExpanded)
                }
                // Flipped before rotateArrow so the arrow shows the state the section now has.
                activity.isTaxExpanded = !activity.isTaxExpanded
                ConfirmNewBuyBikesActivity.rotateArrow(activity.binding.tvArrowDownTax,activity.isTaxExpanded)
            }
            4 -> {
                // Assigning activity.intent replaces the Intent the activity was started with, so
                // later getIntent calls on the activity return this RegisterCardActivity intent
                // instead.
                activity.intent = Intent(activity, RegisterCardActivity::class.java)
                // The result comes back to the activity's onActivityResult with request code 2
                // when the card screen finishes.
                activity.startActivityForResult(activity.intent, 2)
            }
            else -> {
                // Traced over both branches, only ticketLayout depends on the flag and gets
                // visibilityFor(isPayExpanded); taxLabel, taxLayout and taxDivider get
                // visibilityFor(true), and noTaxLabel and payLayout get visibilityFor(false)
                // either way. With two or more payment options, cityLayout also gets
                // visibilityFor(true) and noTaxHint visibilityFor(false).
                if (activity.isPayExpanded) {
                    activity.binding.taxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                    activity.binding.noTaxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isPayExpanded)
                    activity.binding.taxLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                    activity.binding.payLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isPayExpanded)
                    // With one payment option or none, cityLayout and noTaxHint (the payment options and tax details) keep
                    // whatever visibility they already had.
                    if (activity.paymentOptions.size > 1) {
                        activity.binding.cityLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                        activity.binding.noTaxHint.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isPayExpanded)
                    }
                    activity.binding.taxDivider.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                    activity.binding.ticketLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                } else {
                    activity.binding.taxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isPayExpanded)
                    activity.binding.noTaxLabel.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                    activity.binding.taxLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isPayExpanded)
                    activity.binding.payLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                    if (activity.paymentOptions.size > 1) {
                        activity.binding.cityLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isPayExpanded)
                        activity.binding.noTaxHint.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                    }
                    activity.binding.taxDivider.visibility = ConfirmNewBuyBikesActivity.visibilityFor(!activity.isPayExpanded)
                    activity.binding.ticketLayout.visibility = ConfirmNewBuyBikesActivity.visibilityFor(activity.isPayExpanded)
                }
                // As in the tax case, the flag is flipped first and the arrow is given the new
                // value.
                activity.isPayExpanded = !activity.isPayExpanded
                ConfirmNewBuyBikesActivity.rotateArrow(activity.binding.tvArrowDownPay, activity.isPayExpanded)
            }
        }
    }
}
