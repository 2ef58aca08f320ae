/*
 * Routes a click from the wallet screen to one of four actions: registering a card, signalling the
 * shared HistoryViewModel, opening a purchase confirmation screen, or buying credits. The
 * pointDedup value passed at construction picks the action, not the clicked view. The view
 * argument is never read, so one instance does the same thing for every view it is attached to.
 */
package app.creditcard2

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

class CreditCardClickListener(
    private val fragment: WalletFragment,
    private val pointDedup: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (pointDedup) {
            // Started for a result, so the outcome comes back to the wallet fragment tagged with
            // REGISTER_CARD_REQUEST.
            0 -> fragment.startActivityForResult(
                Intent(
                    fragment.context,
                    RegisterCardActivity::class.java
                ), IntentKeys.REGISTER_CARD_REQUEST
            )
            1 -> {
                val owner = fragment.requireActivity()
                // Setting okState on the activity-scoped view model notifies observers outside
                // this fragment.
                ViewModelProvider(owner)[HistoryViewModel::class.java].okState.value = "OK"
            }
            2 -> {
                val owner = fragment.requireActivity()
                val instance = ViewModelProvider(owner)[HistoryViewModel::class.java]
                // Bike flavors use their own purchase confirmation screen
                val flavor = "campusride"
                // The flavor is checked against a fixed set of four names; with the value set
                // above none of them match, so the else branch opens ConfirmBuyActivity.
                if (flavor == "bikes" || flavor == "valleyride" || flavor == "pedalcity" || flavor == "harborride") {
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            ConfirmNewBuyBikesActivity::class.java
                        )
                    )
                } else {
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            ConfirmBuyActivity::class.java
                        )
                    )
                }
            }
            // Goes through the fragment's transition helper, which takes the activity class and
            // the request code instead of a built Intent.
            3 -> fragment.startActivityForResultWithTransition(
                BuyCreditsActivity::class.java,
                IntentKeys.BUY_CREDITS_REQUEST
            )
            else -> {
                // Any value outside 0 to 3, negatives included, falls back to the same buy-credits
                // flow as 3.
                fragment.startActivityForResultWithTransition(
                    BuyCreditsActivity::class.java,
                    IntentKeys.BUY_CREDITS_REQUEST
                )
            }
        }
    }
}
