/*
 * Runs a one-second countdown for one of four screens, updating that screen on every tick and
 * again at the end. Each constructor fixes the duration and the id that selects the screen: 30 s
 * for a fragment with a caller-chosen id, a caller-given duration for the SMS register activity
 * (id 0), and 31 s for the Zae purchase activity (id 3). item holds the screen as Any, and onTick
 * and onFinish cast it back according to id. Nothing here calls start(), so counting begins only
 * when the owner starts it.
 */
package app.addressregister

import android.os.CountDownTimer
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.payment2.PaymentConfirmFragment
import app.payment2.PaymentConfirmationFragment
import app.base.BaseFragment
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity
import com.google.android.material.button.MaterialButton

class SmsCountdownTimer : CountDownTimer {

    // Selects the screen this timer drives: 0 SMS register, 1 and 2 payment fragments, else Zae purchase
    val id: Int
    /**
     * The screen this timer drives. Its runtime class must match what id selects, because every
     * branch casts it without checking.
     */
    val item: Any

    /**
     * Fragment timers run 30000 ms with 1000 ms ticks. The id must be 1 for
     * PaymentConfirmationFragment or 2 for PaymentConfirmFragment; any other value makes both
     * callbacks cast the fragment to ConfirmBuyZaeActivity.
     */
    constructor(fragment: BaseFragment, id: Int) : super(30000, 1000) {
        this.id = id
        this.item = fragment
    }

    /**
     * duration is in milliseconds; the tick interval stays at 1000 ms.
     */
    constructor(activity: RegisterSmsActivity, duration: Long) : super(duration, 1000) {
        this.id = 0
        this.item = activity
    }

    constructor(activity: ConfirmBuyZaeActivity) : super(31000, 1000) {
        this.id = 3
        this.item = activity
    }

    /**
     * Remaining seconds come from integer division, so 29400 ms shows as 29 and the label drops by
     * one on each tick.
     */
    override fun onTick(millisUntilFinished: Long) {
        when(id) {
            // On the SMS screen, every tick disables the action and resend buttons again and saves
            // the remaining milliseconds in counter. The buttons stay off until onFinish turns
            // them back on.
            0 -> {
                val activity = item as RegisterSmsActivity
                activity.disableActionButtons()
                activity.disableResendButton()
                activity.counter = millisUntilFinished
                activity.binding.tvCounter.text = activity.resources.getString(2131952053, millisUntilFinished / 1000)
            }
            1 -> {
                val fragment = item as PaymentConfirmationFragment
                // binding!! throws if the fragment's binding has been cleared while the timer is
                // still running.
                val b = fragment.binding!!
                b.icon.text = "segundos restantes: ${millisUntilFinished / 1000}"
            }
            2 -> {
                val fragment = item as PaymentConfirmFragment
                val b = fragment.binding!!
                (b.recyclerText as TextView).text = "segundos restantes: ${millisUntilFinished / 1000}"
            }
            else -> {
                val activity = item as ConfirmBuyZaeActivity
                val b = activity.binding
                b.timerText.text = "segundos restantes: ${millisUntilFinished / 1000}"
            }
        }
    }

    override fun onFinish() {
        when(id) {
            // Re-enables all three controls, recolors them according to the flavor check, and sets
            // the counter label to 0 seconds with the same format resource onTick uses.
            0 -> {
                val activity = item as RegisterSmsActivity
                activity.binding.tvResend.isEnabled = true
                activity.binding.tvAction.isEnabled = true
                activity.binding.btAction.isEnabled = true

                // Button colors depend on the build flavor
                if ("tenantalpha" == "tenantbeta") {
                    activity.binding.tvResend.setTextColor(ContextCompat.getColor(activity, 2131100985))
                    activity.binding.tvAction.setTextColor(ContextCompat.getColor(activity, 2131100985))
                    activity.binding.btAction.setTextColor(ContextCompat.getColor(activity, 2131100985))
                    activity.binding.btAction.setStrokeColorResource(2131100985)
                } else if ("tenantalpha" == "tenantgamma") {
                    activity.binding.tvResend.setTextColor(ContextCompat.getColor(activity, 2131099749))
                    activity.binding.tvAction.setTextColor(ContextCompat.getColor(activity, 2131099749))
                    with(activity.binding.btAction) {
                        setBackgroundColor(ContextCompat.getColor(context, 2131099749))
                        strokeColor = ContextCompat.getColorStateList(context, 2131099749)
                        setTextColor(ContextCompat.getColor(context, 2131099750))
                    }
                } else {
                    activity.binding.tvResend.setTextColor(ContextCompat.getColor(activity, 2131099749))
                    activity.binding.tvAction.setTextColor(ContextCompat.getColor(activity, 2131099749))
                    activity.binding.btAction.setTextColor(ContextCompat.getColor(activity, 2131099749))
                    activity.binding.btAction.setStrokeColorResource(2131099749)
                }


                if ("tenantalpha" == "tenantgamma")
                    activity.binding.btAction.setBackgroundColor(ContextCompat.getColor(activity, 2131099749))
                activity.binding.tvCounter.text = activity.resources.getString(2131952053, 0)
            }
            1 -> {
                val fragment = item as PaymentConfirmationFragment
                // Dismisses only while the fragment is attached, then finishes the listener. The
                // listener must be a ConfirmNewBuyBikesActivity for the cast to succeed.
                if (fragment.isAdded) {
                    fragment.dismiss()
                    (fragment.listener!! as ConfirmNewBuyBikesActivity).finish()
                }
            }
            2 -> {
                val fragment = item as PaymentConfirmFragment
                // A detached fragment gets no dismissal and no onTimeExpired call. host must
                // be non-null.
                if (fragment.isAdded) {
                    fragment.dismiss()
                    fragment.host!!.onTimeExpired()
                }
            }
            else -> {
                val activity = item as ConfirmBuyZaeActivity
                // The timeout toast and finish() run only while the activity holds window focus.
                // Without focus, the timer ends with no visible effect.
                if (activity.hasWindowFocus()) {
                    Toast.makeText(
                        activity,
                        "Excedido o tempo maximo de inatividade",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.finish()
                }
            }
        }
    }

}
