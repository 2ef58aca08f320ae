/*
 * Keeps one VehicleTimer per license plate in the shared IntentKeys.vehicles store and shows its
 * time on vehicle cards, either counting up with a Chronometer or counting down with a
 * ViewCountdownTimer. startVehicleTimer is the entry point: it looks the plate up, reuses an
 * active entry or stores a new one, then hands the card binding to startChronometer or to the
 * vehicle's own TimerUtils.startCountdown. Each countdown tick writes the remaining time back into
 * the vehicle, re-stores it under its plate and calls updateCountdownText; when the countdown
 * ends, finishTimer marks the vehicle inactive, so the next start for that plate builds a fresh
 * timer. The companion also builds ErrorMessage objects, sets the bottom navigation badge and
 * reports the device's IPv4 address and connectivity.
 */
package app.ui.helpers

import android.widget.Chronometer
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActiveBikeContainerBinding
import app.ui.binding.ActiveBikeFrontBinding
import app.ui.binding.BackViewBinding
import app.ui.binding.ChronometerLayout
import app.ui.binding.DetailBinding
import app.ui.binding.TimerRowBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.ActiveCarFrontBinding
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

/**
 * Utilitários para controle e exibição de timers e cronômetros de veículos em diferentes layouts.
 * 
 * Centraliza a lógica de iniciar, finalizar e atualizar timers e cronômetros associados a veículos,
 * além de fornecer mensagens de erro, informações de rede e o badge da navegação.
 */
class TimerUtils {

    /**
     * Shows the countdown text and hides the chronometer. Any earlier timer on the vehicle is
     * cancelled before the new one starts, so one vehicle never has two countdowns ticking. The
     * mode given to ViewCountdownTimer matches the binding branch; other binding types do nothing.
     */
    // A card binds its vehicle's timer: counting up as a chronometer, or counting down.
    fun bind(view: ViewBinding, vehicle: VehicleTimer) = startChronometer(this, view, vehicle)

    /**
     * Same as startCountdown; it only forwards its arguments.
     */
    fun bindCountdown(view: ViewBinding, vehicle: VehicleTimer, activeColorRes: Int) = startCountdown(view, vehicle, activeColorRes)

    /**
     * The number passed to ViewCountdownTimer decides which binding type its onFinish casts the
     * view to, so a branch that passes a number for a different binding would throw
     * ClassCastException when the countdown ends.
     */
    fun startCountdown(view: ViewBinding, vehicle: VehicleTimer, activeColorRes: Int) {
        when (view) {
            // The map's vehicle card: its time text and chronometer are the timer's layout.
            is ActiveCarFrontBinding -> startCountdown(ChronometerLayout(view.root, view.timeText, view.chronometer), vehicle, activeColorRes)

            //tempo 1
            is ChronometerLayout -> {
                view.timeText.visibility = View.VISIBLE
                view.timeText.setTextColor(
                    ContextCompat.getColor(view.root.context, activeColorRes)
                )
                view.chronometer.visibility = View.GONE

                // Wall-clock deadline: with remainingMillis 120000 at time T, endTimeMillis
                // becomes T + 120000; startVehicleTimer later subtracts the current time from it
                // to resume the countdown without restarting it.
                vehicle.endTimeMillis =
                    System.currentTimeMillis() + vehicle.remainingMillis
                vehicle.timer?.cancel()
                // The countdown runs for remainingMillis and ticks every 1000 ms; start() returns
                // the timer itself, so the running instance is the one stored for the next cancel.
                vehicle.timer = ViewCountdownTimer(
                    view,
                    vehicle,
                    vehicle.remainingMillis,
                    0
                ).start()
            }

            //tempo 2
            is TimerRowBinding -> {
                // This row nests its time text and chronometer in chronometerLayout, but the view
                // handed to the countdown is the whole row binding.
                val layout = view.chronometerLayout
                layout.timeText.visibility = View.VISIBLE
                layout.timeText.setTextColor(
                    ContextCompat.getColor(view.root.context, activeColorRes)
                )
                layout.chronometer.visibility = View.GONE

                vehicle.endTimeMillis =
                    System.currentTimeMillis() + vehicle.remainingMillis
                vehicle.timer?.cancel()
                vehicle.timer = ViewCountdownTimer(
                    view,
                    vehicle,
                    vehicle.remainingMillis,
                    1
                ).start()
            }

            //tempo 3
            is DetailBinding -> {
                // The detail card keeps its time widgets under detail; updateCountdownText reaches
                // them through that same field.
                val layout = view.detail
                layout.timeText.visibility = View.VISIBLE
                layout.timeText.setTextColor(
                    ContextCompat.getColor(view.root.context, activeColorRes)
                )
                layout.chronometer.visibility = View.GONE

                vehicle.endTimeMillis =
                    System.currentTimeMillis() + vehicle.remainingMillis
                vehicle.timer?.cancel()
                vehicle.timer = ViewCountdownTimer(
                    view,
                    vehicle,
                    vehicle.remainingMillis,
                    2
                ).start()
            }

            //flip tempo
            is BackViewBinding -> {
                // Mode 3 falls into the else branches of ViewCountdownTimer, which treat the view
                // as a BackViewBinding.
                view.timeText.visibility = View.VISIBLE
                view.timeText.setTextColor(
                    ContextCompat.getColor(view.root.context, activeColorRes)
                )
                view.chronometer.visibility = View.GONE

                vehicle.endTimeMillis =
                    System.currentTimeMillis() + vehicle.remainingMillis
                vehicle.timer?.cancel()
                vehicle.timer = ViewCountdownTimer(
                    view,
                    vehicle,
                    vehicle.remainingMillis,
                    3
                ).start()
            }
        }
    }

    companion object {

        /**
         * Colours the badge for itemId yellow and shows value as its number; value.toInt() throws
         * NumberFormatException if value is not a plain integer.
         */
        fun updateBadgeCount(context: Context, bottomNavigationView: BottomNavigationView, itemId: Int, value: String) {
            val badgeDrawable = bottomNavigationView.getOrCreateBadge(itemId)
            badgeDrawable.backgroundColor = ContextCompat.getColor(context, R.color.color_yellow_active)
            badgeDrawable.isVisible = true
            badgeDrawable.number = value.toInt()
        }

        /**
         * Unlike the other builders, this one assigns a new Message before filling the title and
         * text, and uses fixed strings instead of resources.
         */
        fun createAlertMessage(): ErrorMessage {
            val error = ErrorMessage()
            error.message = Message()
            error.message.userTitle = "Alerta"
            error.message.userMessage = "Por favor, tente novamente!"
            return error
        }

        /**
         * The countdown path takes minutes times 1000 as its length in milliseconds; the
         * instantOnly path counts up on a Chronometer instead.
         */
        fun startVehicleTimer(
            licensePlate: String,
            minutes: Long,
            view: ViewBinding,
            instantOnly: Boolean,
            activeColorRes: Int
        ) {
            // When bit 0x20 of activeColorRes is set the text is yellow, otherwise orange; the
            // argument itself is never used as a colour.
            val colorRes = if ((activeColorRes and 0x20) != 0) {
                R.color.color_yellow_active
            } else {
                R.color.color_orange_active
            }

            val vehicles = IntentKeys.vehicles

            if (instantOnly) {
                val existing = vehicles[licensePlate]
                // An active entry keeps its helper and object; only remainingMillis is replaced,
                // which the chronometer shows as time already elapsed.
                if (existing != null && existing.active) {
                    existing.remainingMillis = minutes * 1000L
                    startChronometer(existing.timerHelper, view, existing)
                } else {
                    // targetMillis receives minutes as given while remainingMillis receives
                    // minutes times 1000, so with minutes 5 they hold 5 and 5000.
                    val newVehicle = VehicleTimer(
                        targetMillis = minutes,
                        remainingMillis = minutes * 1000L,
                        licensePlate = licensePlate
                    )

                    vehicles[licensePlate] = newVehicle
                    // The timer is read back from the store right after being put there, so the
                    // chronometer starts only if the store returns it.
                    vehicles[licensePlate]?.let { timer ->
                        startChronometer(timer.timerHelper, view, newVehicle)
                    }
                }
            } else {
                val millis = minutes * 1000L
                var vehicle = vehicles[licensePlate]

                // Absent and inactive entries both go to the else branch and are replaced.
                if (vehicle != null && vehicle.active) {

                    if (millis != vehicle.targetMillis) {
                        // With millis 60000 and remainingMillis 120000, 90000 < 120000 so
                        // endTimeMillis is set to 60000; with remainingMillis 80000 the test fails
                        // and targetMillis becomes 60000. Either way the countdown restarts from
                        // millis.
                        if (millis + 30000L < vehicle.remainingMillis) {
                            vehicle.endTimeMillis = millis
                        } else {
                            vehicle.targetMillis = millis
                        }
                        vehicle.remainingMillis = millis
                    } else {
                        // Same length as before: the time left comes from the stored deadline,
                        // e.g. deadline T + 50000 read at T + 20000 gives 30000, so rebinding the
                        // card continues the countdown.
                        vehicle.remainingMillis =
                            vehicle.endTimeMillis - System.currentTimeMillis()
                    }

                    // The vehicle's own helper runs the countdown, so startCountdown's cancel
                    // stops the timer this vehicle started earlier.
                    vehicle.timerHelper.startCountdown(view, vehicle, colorRes)
                    Log.d("TIMER", "vehicleChronometer.count 1 -> ${vehicle!!.remainingMillis}")
                } else {
                    val newVehicle = VehicleTimer(
                        targetMillis = millis,
                        remainingMillis = millis,
                        licensePlate = licensePlate
                    )

                    vehicles[licensePlate] = newVehicle
                    vehicles[licensePlate]?.timerHelper?.startCountdown(
                        view,
                        newVehicle,
                        colorRes
                    )
                }
            }
        }

        /**
         * Title and text come from string resources, so the result follows the device language.
         */
        fun createErrorMessage(context: Context): ErrorMessage {
            val error = ErrorMessage()
            error.message.userTitle = context.getString(R.string.ops)
            error.message.userMessage = context.getString(R.string.verify_is_all_fields_are_filled)
            return error
        }

        /**
         * Each empty argument falls back to a resource: createEmptyErrorMessage(ctx, "Erro") keeps
         * that title and uses R.string.data_not_found as the text.
         */
        fun createEmptyErrorMessage(context: Context, title: String = "", message: String = ""): ErrorMessage {
            val error = ErrorMessage()
            error.message.userTitle = title.ifEmpty { context.getString(R.string.ops) }
            error.message.userMessage = message.ifEmpty { context.getString(R.string.data_not_found) }
            return error
        }

        /**
         * Returns the first non-loopback IPv4 address found over all interfaces, in enumeration
         * order.
         */
        fun getLocalIpAddress(): String {
            try {
                val interfaces = NetworkInterface.getNetworkInterfaces()
                for (i in Collections.list(interfaces)) {  // Itera sobre todas as interfaces
                    // An interface whose address list is null is skipped.
                    val addresses = i.inetAddresses ?: continue
                    for (addr in Collections.list(addresses)) {  // Itera sobre os endereços
                        if (!addr.isLoopbackAddress && addr is Inet4Address) {
                            return addr.hostAddress
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // Reached when no interface has a matching address or when enumeration threw.
            return ""
        }

        /**
         * True only when an active network exists and reports itself connected.
         */
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }
        /**
         * Marks the vehicle inactive and stores it under its plate again, so a later
         * startVehicleTimer for that plate builds a new VehicleTimer.
         */
        fun finishTimer(view: ViewGroup, vehicle: VehicleTimer) {
            vehicle.active = false
            IntentKeys.vehicles[vehicle.licensePlate] = vehicle
        }

        /**
         * A pass's clock on its card: time seconds already passed counting up (increasing), or
         * time seconds left counting down; the view is tagged with the ticket it shows.
         */
        fun startChronometer(ticketId: String, time: Long, chronometer: Chronometer, increasing: Boolean) {
            // The tag lets other code tell which ticket a chronometer is showing.
            chronometer.tag = ticketId
            chronometer.isCountDown = !increasing
            // Both bases are in the elapsedRealtime clock: with time 90, counting up sets the base
            // 90000 ms in the past so the view shows 01:30 and rises, counting down sets it 90000
            // ms ahead so it shows 01:30 and falls.
            chronometer.base = if (increasing) SystemClock.elapsedRealtime() - time * 1000 else SystemClock.elapsedRealtime() + time * 1000
            chronometer.start()
        }

        /**
         * Any other binding type leaves the views untouched and starts nothing.
         */
        fun startChronometer(timerUtils: TimerUtils, view: ViewBinding, vehicle: VehicleTimer) {
            when(view) {
                //Cronometro frente card ativo
                is ActiveBikeFrontBinding -> {
                    // The size is 10 times the system display density, not the density of the
                    // card's own context.
                    view.chronometer.textSize =
                        10 * Resources.getSystem().displayMetrics.density
                    view.chronometer.visibility = View.VISIBLE
                    view.chronometer.onChronometerTickListener = ChronometerTickListener(vehicle, 0)
                    // Setting the base remainingMillis before now makes the chronometer start at
                    // that value, e.g. 65000 shows 01:05 and keeps counting up.
                    view.chronometer.base = SystemClock.elapsedRealtime() - vehicle.remainingMillis
                    view.chronometer.start()
                }
                //Cronometro fundo card ativo
                is ActiveBikeContainerBinding -> {
                    view.front.chronometer.textSize =
                        10 * Resources.getSystem().displayMetrics.density
                    view.front.chronometer.visibility = View.VISIBLE
                    view.front.chronometer.onChronometerTickListener = ChronometerTickListener(vehicle, 1)
                    view.front.chronometer.base = SystemClock.elapsedRealtime() - vehicle.remainingMillis
                    view.front.chronometer.start()
                }
                //Cronometro flip card ativo
                is ChronometerLayout -> {
                    view.chronometer.textSize =
                        10 * Resources.getSystem().displayMetrics.density
                    view.chronometer.visibility = View.VISIBLE
                    view.chronometer.onChronometerTickListener = ChronometerTickListener(vehicle, 2)
                    view.chronometer.base = SystemClock.elapsedRealtime() - vehicle.remainingMillis
                    view.chronometer.start()
                }
            }
        }

        /**
         * Only the detail card is handled here; its countdown text is hidden so the chronometer
         * alone shows the time.
         */
        fun startCardChronometer(view: ViewBinding, vehicle: VehicleTimer) {
            when(view) {
                is DetailBinding -> {
                    view.detail.timeText.visibility = View.GONE
                    view.detail.chronometer.visibility = View.VISIBLE
                    view.detail.chronometer.onChronometerTickListener = ChronometerTickListener(vehicle, 3)
                    view.detail.chronometer.base = SystemClock.elapsedRealtime() - vehicle.remainingMillis
                    view.detail.chronometer.start()
                }
            }
        }

        /**
         * Example: 3725000 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2 and hours 1, shown
         * as "01:02:05".
         */
        fun updateCountdownText(millisUntilFinished: Long, view: ViewBinding, vehicle: VehicleTimer) {
            val seconds = (millisUntilFinished / 1000) % 60
            val minutes = (millisUntilFinished / (1000 * 60)) % 60
            // Hours wrap at 24, so 25 hours left is shown as 01.
            val hours = (millisUntilFinished / (1000 * 60 * 60)) % 24

            val h = if (hours < 10) "0$hours" else "$hours"
            val m = if (minutes < 10) "0$minutes" else "$minutes"
            val s = if (seconds < 10) "0$seconds" else "$seconds"

            val positiveNumberText =   "$h:$m:$s"

            // Only these three bindings get the text; a TimerRowBinding tick changes nothing on
            // screen.
            when(view) {
                is ChronometerLayout -> {
                    view.timeText.text = positiveNumberText
                }

                is DetailBinding -> {
                    view.detail.timeText.text = positiveNumberText
                }

                is BackViewBinding -> {
                    view.timeText.text = positiveNumberText
                }
            }
        }

    }
}
