/*
 * Builds the page view for one vehicle in a ViewPager carousel, choosing a layout from the
 * vehicle's flags and usage state. The layouts are an add card, an active card for journeyStatus 0
 * (front/back, compact, or action variant), an irregular card for journeyStatus 5, an inactive
 * card, and a blank card. createView is the entry point; it calls updateVehicleTimer to attach or
 * refresh a chronometer held in the shared IntentKeys.timers map keyed by plate. In the action
 * variant it also calls setupAlarmButton, which reads and writes VehicleRecord entries through
 * PreferenceStore and AlarmStore and reports alarm changes to the map fragment. Any exception
 * while building yields a hidden empty layout instead of a card.
 */
package app.parcel3

import app.maps.listeners.VehicleAlarmScheduler as AlarmStore
import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import ui.ButtonCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.ActiveCarFrontBinding
import databinding.CarContentCardBinding
import databinding.ActiveCarCardBinding
import databinding.CardLayoutBinding
import databinding.ParkingItemBinding
import enums.CarAction
import app.ui.helpers.IntentKeys
import app.ui.helpers.VehicleRecord
import app.ui.helpers.VehicleTimer
import layouts.InactiveCarBinding
import app.map.MapFragment
import app.json.types.PreferenceStore
import app.util2.AppUtils
import views.IrregularContentBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * As a data class, equality, hashCode and copy use only the six constructor properties; context,
 * isHidden and the animations declared in the body are not part of them.
 */
data class CarView(val inflater: LayoutInflater,val vehicle: Vehicle,private val viewGroup: ViewPager,val buttonCallback: ButtonCallback,val mapsFragment: MapFragment, val appPreferenceHelper: PreferenceStore) {

    /**
     * Taken from the inflater once and captured by every click listener for strings, dialogs and
     * navigation.
     */
    val context: Context = inflater.context
    var isHidden = false
    lateinit var slideIn: Animation
    lateinit var slideOut: Animation

    /**
     * Accepts either the whole active card or only its front; any other binding type leaves timers
     * untouched. Flip state is looked up with the nullable plate, while timers are looked up with
     * a missing plate mapped to "".
     */
    fun updateVehicleTimer(view: ViewBinding,plate: String?){
        var vehicle = vehicle
        val vehicleTimer = IntentKeys.flipStates[plate]
        val timer = IntentKeys.timers[plate ?: ""]
        if (view is ActiveCarCardBinding) {
            // isCountUp and seconds are force-unwrapped. If usage lacks them, this throws, and
            // when called from createView the catch there turns the card into a hidden empty
            // view.
            if (vehicle.usage?.isCountUp!!){
                // Server seconds become milliseconds, e.g. 90 s gives a duration of 90000 ms.
                val timeInSeconds: Long = vehicle.usage?.seconds!!
                val duration = timeInSeconds * 1000
                // A running count-up timer is reused: its count is reset to the server value and
                // it is rebound to the new view, so the map entry is not replaced.
                if (timer != null && timer.isRunning) {
                    timer.count = duration
                    timer.chronometer!!.bind(view.layoutActiveCarFront, timer)
                } else {
                    // Count-up timers are keyed by vehicle.plate and countdown timers by the plate
                    // argument. createView passes vehicle.plate, so both use the same key
                    // there. A missing plate is stored under "".
                    val newTimer = VehicleTimer(timeInSeconds, duration, vehicle.plate ?: "")
                    IntentKeys.timers[vehicle.plate ?: ""] = newTimer
                    // Binding goes through the entry just stored, so the map and the chronometer
                    // refer to the same timer instance.
                    IntentKeys.timers[vehicle.plate ?: ""]!!.chronometer!!.bind(view.layoutActiveCarFront, newTimer)
                }
            }else{
                val timeInSeconds: Long = vehicle.usage?.seconds!!
                val duration = timeInSeconds * 1000
                if (timer != null && timer.isRunning) {
                    // A changed server duration is reconciled with the running countdown. Example:
                    // count 600000 ms and new duration 300000 ms gives 330000 < 600000, so the end
                    // time moves to now plus 300000. With a new duration of 590000, 620000 is not
                    // below 600000, so only the duration field changes and the end time stays. The
                    // count takes the new duration in both cases.
                    if (duration != timer.duration) {
                        if (duration + 30 * 1000 < timer.count) {
                            timer.endTime = System.currentTimeMillis() + duration
                        } else {
                            timer.duration = duration
                        }
                        timer.count = duration
                    } else {
                        // With an unchanged duration the remaining time is recomputed from the
                        // stored end time, e.g. an end time 120000 ms ahead gives a count of
                        // 120000.
                        timer.count = timer.endTime - System.currentTimeMillis()
                    }

                    // Here the whole card binding is passed, while the front-only branch passes
                    // just the front binding.
                    timer.chronometer!!.bindCountdown(view, timer, R.color.black_dark)
                    Log.d("TIMER","vehicleChronometer.count 1 -> ${timer.count}")
                } else {
                    // Countdown timers start with a count equal to the full duration in
                    // milliseconds.
                    val newTimer = VehicleTimer(duration,duration, plate ?: "")
                    IntentKeys.timers[plate ?: ""] = newTimer
                    IntentKeys.timers[plate ?: ""]!!.chronometer!!.bindCountdown(view, newTimer, R.color.black_dark)
                }
            }

            // Shows the side of the card that was last flipped to
            val viewFront = view.layoutActiveCarFront.root
            val viewBack = view.layoutActiveCarBack.root
            // No stored flip state means the front side is shown.
            if (vehicleTimer != null && vehicleTimer.isFlipped){
                viewFront.visibility = View.GONE
                viewBack.visibility = View.VISIBLE
            } else {
                viewFront.visibility = View.VISIBLE
                viewBack.visibility = View.GONE
            }

        } else if (view is ActiveCarFrontBinding) {
            // Same timer logic for a front-only binding; there is no back side here, so flip
            // visibility is not handled.
            if (vehicle.usage?.isCountUp!!){
                val timeInSeconds: Long = vehicle.usage?.seconds!!
                val duration = timeInSeconds * 1000
                if (timer != null && timer.isRunning) {
                    timer.count = duration
                    timer.chronometer!!.bind(view, timer)
                } else {
                    val newTimer = VehicleTimer(timeInSeconds, duration, vehicle.plate ?: "")
                    IntentKeys.timers[vehicle.plate ?: ""] = newTimer
                    IntentKeys.timers[vehicle.plate ?: ""]!!.chronometer!!.bind(view, newTimer)
                }
            }else {
                val timeInSeconds: Long = vehicle.usage?.seconds!!
                val duration = timeInSeconds * 1000
                if (timer != null && timer.isRunning) {
                    if (duration != timer.duration) {
                        if (duration + 30 * 1000 < timer.count) {
                            timer.endTime = System.currentTimeMillis() + duration
                        } else {
                            timer.duration = duration
                        }
                        timer.count = duration
                    } else {
                        timer.count = timer.endTime - System.currentTimeMillis()
                    }

                    timer.chronometer!!.bindCountdown(view, timer, R.color.black_dark)
                    Log.d("TIMER","vehicleChronometer.count 1 -> ${timer.count}")
                } else {
                    val newTimer = VehicleTimer(duration,duration, plate ?: "")
                    IntentKeys.timers[plate ?: ""] = newTimer
                    IntentKeys.timers[plate ?: ""]!!.chronometer!!.bindCountdown(view, newTimer, R.color.black_dark)
                }
            }
        }
    }

    /**
     * Each branch returns its own root; only the catch and the unmatched active journey statuses
     * reach the final return.
     */
    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    fun createView(): ViewGroup {
        val inflaterContext = inflater.context
        // Screen language entries are searched by key for button labels; when the list or key is
        // missing, a string resource is used instead.
        val languageHelper = appPreferenceHelper.getScreenLanguages()
        val user = appPreferenceHelper.getUser()
        var emptyView: ViewGroup? = null

        try {
            // The add-card flag is checked before any usage state, so an add card never shows
            // timers.
            if (vehicle.isAddCard) {
                // Profile type 2 gets a disabled button with no listener; a missing user counts as
                // another profile type.
                val cardInit = user?.profileType == 2
                if (cardInit) {
                    val binding = CardLayoutBinding.inflate(LayoutInflater.from(inflaterContext), viewGroup)
                    binding.button.isClickable = false
                    binding.button.isEnabled = false
                    return binding.root
                } else {
                    if (!vehicle.isLocked) {
                        // Only an unlocked add card opens the detail fragment on click.
                        val binding = CardLayoutBinding.inflateAction(LayoutInflater.from(inflaterContext), viewGroup)
                        binding.button.setOnClickListener {
                            AppUtils.navigateToDetailFragment(
                                vehicle,
                                context,
                                viewGroup,
                                buttonCallback
                            )
                        }
                        return binding.root
                    } else {
                        val binding = CardLayoutBinding.inflate(LayoutInflater.from(inflaterContext), viewGroup)
                        // A locked card consumes clicks without any action
                        binding.button.setOnClickListener { }
                        return binding.root
                    }
                }
            }

            // The non-null check guards the force-unwrap of usage.
            if (vehicle.usage != null && vehicle.usage!!.isActive) {
                val type4 = languageHelper?.find { it.key == "CARD_FINISH" }
                val type5 = languageHelper?.find { it.key == "CARD_RENEW" }
                val plate = vehicle.plate

                if (vehicle.usage?.journeyStatus == 0) {
                    // These flavours show the card with a front and a back side
                    if (AppUtils.isFlavorAlpha() || AppUtils.isFlavorBeta() || AppUtils.isFlavorGamma() || AppUtils.isFlavorDelta() || AppUtils.isFlavorEpsilon() || AppUtils.isFlavorZeta() || AppUtils.isFlavorEta() || AppUtils.isFlavorTheta()) {
                        val binding = ActiveCarCardBinding.inflate(LayoutInflater.from(inflaterContext), viewGroup)
                        val back = binding.layoutActiveCarBack
                        val optionButton = back.optionButton
                        val moreButton = back.moreButton
                        val front = binding.layoutActiveCarFront
                        val finishButton = front.finishButton

                        front.statusText.text = vehicle.usage?.statusText
                        // Falls back to a string resource when no CARD_FINISH label exists.
                        finishButton.text = type4?.text ?: inflaterContext.getString(2131951900)
                        finishButton.setOnClickListener {
                            AppUtils.navigateToLoadingFragment(vehicle, context, viewGroup)
                        }
                        front.renewButton.text = type5?.text ?: inflaterContext.getString(2131952504)
                        front.renewButton.setOnClickListener {
                            AppUtils.navigateToDetailFragment(vehicle, context, viewGroup, buttonCallback)
                        }
                        // The finish button is shown only when the usage allows deactivation.
                        vehicle.usage?.let {
                            finishButton.visibility = if (it.canDeactivate) View.VISIBLE else View.GONE
                        }
                        front.plateText.text = plate
                        // Runs after the card is inflated so the chronometer binds to this card's
                        // front.
                        updateVehicleTimer(binding, plate)

                        // Icon is picked by the vehicle type letter; a null or unlisted type gets
                        // the same icon as "C", and "D" and "F" share one.
                        front.vehicleIcon.setImageResource(
                            when (vehicle.type ?: "") {
                                "B" -> 2131231241
                                "C" -> 2131231087
                                "D", "F" -> 2131231356
                                "M" -> 2131231228
                                else -> 2131231087
                            }
                        )

                        moreButton.setOnClickListener {
                            AppUtils.navigateToRegisterFragment(vehicle, context)
                        }
                        optionButton.setOnClickListener {
                            binding.layoutActiveCarBack.root.visibility = View.GONE
                            binding.layoutActiveCarFront.root.visibility = View.VISIBLE
                        }
                        front.flipButton.setOnClickListener {
                            binding.layoutActiveCarFront.root.visibility = View.GONE
                            binding.layoutActiveCarBack.root.visibility = View.VISIBLE
                        }
                        back.flipButton.setOnClickListener {
                            binding.layoutActiveCarBack.root.visibility = View.GONE
                            binding.layoutActiveCarFront.root.visibility = View.VISIBLE
                        }
                        optionButton.setOnClickListener {
                            AppUtils.navigateToRegisterFragment(vehicle, context)
                        }
                        // Credit comes from the stored user, so a missing user passes null to the
                        // format; the second format argument is empty and the result is parsed as
                        // compact HTML.
                        back.creditText.text = Html.fromHtml(
                            context.getString(
                                R.string.credito_disponivel,
                                user?.credit,
                                ""
                            ), Html.FROM_HTML_MODE_COMPACT
                        )
                        moreButton.setOnClickListener {
                            AppUtils.navigateToDetailFragment(vehicle, context, viewGroup, buttonCallback)
                        }
                        return binding.root
                    } else if (AppUtils.usesCompactCard()) {
                        val binding = CarContentCardBinding.inflate(LayoutInflater.from(inflaterContext), viewGroup)
                        // If content is not a ParkingItemBinding, the cast throws and the catch
                        // returns the hidden empty view.
                        val binding1 = binding.content as ParkingItemBinding
                        binding1.finishButton.text = type4?.text ?: inflaterContext.getString(R.string.finalized)
                        binding1.finishButton.setOnClickListener {
                            AppUtils.navigateToLoadingFragment(vehicle, context, viewGroup)
                        }
                        // isAutoRenew is force-unwrapped. With auto-renew off, renew opens the
                        // detail fragment; with it on, renew goes to the loading fragment like
                        // finish, and the label is the same either way.
                        if (!vehicle.usage?.isAutoRenew!!) {
                            binding1.renewButton.text = type5?.text ?: inflaterContext.getString(2131952506)
                            binding1.renewButton.setOnClickListener {
                                AppUtils.navigateToDetailFragment(vehicle, context, viewGroup, buttonCallback)
                            }
                        } else {
                            binding1.renewButton.text = type5?.text ?: inflaterContext.getString(2131952506)
                            binding1.renewButton.setOnClickListener {
                                AppUtils.navigateToLoadingFragment(vehicle, context, viewGroup)
                            }
                        }
                        binding1.plateText.text = plate
                        return binding.root
                    } else {
                        val binding = ActiveCarCardBinding.inflate(LayoutInflater.from(inflaterContext), viewGroup)
                        val binding1 = binding.layoutActiveCarFront
                        val backBinding = binding.layoutActiveCarBack
                        val flipButton = backBinding.flipButton

                        // The action chosen here is captured by the click listener and passed to
                        // the detail fragment. It is DESATIVAR with the finalized label when
                        // deactivation is allowed; otherwise it is ATIVAR or RENOVAR depending on
                        // allowsActivation, with the renew label.
                        var initialAction = CarAction.ATIVAR
                        binding1.actionButton.text = if (vehicle.usage?.canDeactivate!!) {
                            initialAction = CarAction.DESATIVAR
                            context.getString(R.string.finalized)
                        } else {
                            initialAction = if (AppUtils.allowsActivation()) {
                                CarAction.ATIVAR
                            } else {
                                CarAction.RENOVAR
                            }
                            context.getString(R.string.renew)
                        }
                        binding1.actionButton.setOnClickListener {
                            AppUtils.navigateToDetailFragment(vehicle, context, viewGroup, buttonCallback, initialAction)
                        }

                        // Flipping only swaps visibility of the two halves; the flip state map is
                        // neither read nor written here.
                        binding1.flipButton.setOnClickListener {
                            binding1.root.visibility = View.GONE
                            backBinding.root.visibility = View.VISIBLE
                        }
                        flipButton.setOnClickListener {
                            backBinding.root.visibility = View.GONE
                            binding1.root.visibility = View.VISIBLE
                        }
                        backBinding.optionButton.setOnClickListener {
                            AppUtils.navigateToRegisterFragment(vehicle, context)
                        }
                        backBinding.creditText.text = Html.fromHtml(
                            context.getString(
                                R.string.credito_disponivel,
                                user?.credit,
                                ""
                            ), Html.FROM_HTML_MODE_COMPACT
                        )

                        // Only this variant gets the alarm button.
                        setupAlarmButton(binding)

                        backBinding.moreButton.setOnClickListener {
                            AppUtils.navigateToDetailFragment(vehicle, context, viewGroup, buttonCallback)
                        }
                        binding1.plateText.text = plate
                        // The timer is bound to the front only, so updateVehicleTimer leaves the
                        // visibility of the two sides as set here.
                        updateVehicleTimer(binding1, plate)

                        return binding.root
                    }
                } else if (vehicle.usage?.journeyStatus == 5) {
                    // Irregular journeys get a card whose single action opens the loading fragment
                    // with the IRREGULAR action.
                    var irregularAction = CarAction.IRREGULAR
                    val binding = CarContentCardBinding.inflateIrregular(LayoutInflater.from(inflaterContext), viewGroup)
                    // A content binding of another type makes this cast throw, ending in the
                    // hidden empty view.
                    val binding1 = binding.content as IrregularContentBinding
                    val vehicleIcon = binding1.vehicleIcon
                    val actionButton = binding1.actionButton as TextView
                    actionButton.text = context.getString(2131952498)
                    actionButton.setOnClickListener {
                        AppUtils.navigateToLoadingFragment(vehicle, context, viewGroup, irregularAction)
                    }
                    if (vehicle.usage?.journeyStatus == 5) {
                        vehicleIcon.setImageResource(
                            when (vehicle.type ?: "") {
                                "B" -> 2131231241
                                "C" -> 2131231090
                                "D", "F" -> 2131231358
                                "M" -> 2131231230
                                else -> 2131231090
                            }
                        )
                    } else {
                        vehicleIcon.setImageResource(
                            when (vehicle.type ?: "") {
                                "B" -> 2131231241
                                "C" -> 2131231087
                                "D", "F" -> 2131231356
                                "M" -> 2131231228
                                else -> 2131231087
                            }
                        )
                    }
                    binding1.plateText.text = plate
                    Log.d("TIMER", "timer 3 -> ${vehicle.usage?.seconds}")
                    return binding.root
                }
            } else if (vehicle.usage != null && !vehicle.usage!!.isActive) {
                Log.d("JorneyStatus", "jorneyStatus 2 -> ${vehicle.usage?.journeyStatus}")
                val binding = InactiveCarBinding.inflate(LayoutInflater.from(inflaterContext), viewGroup)
                binding.plateText.text = vehicle.plate
                binding.container.setOnClickListener {
                    AppUtils.navigateToDetailFragment(vehicle, context, viewGroup, buttonCallback)
                }
                binding.vehicleIcon.setImageResource(
                    when (vehicle.type ?: "") {
                        "B" -> 2131231241
                        "C" -> 2131231087
                        "D", "F" -> 2131231356
                        "M" -> 2131231228
                        else -> 2131231087
                    }
                )
                return binding.root
            } else {
                // Without any usage a blank card is shown with its button hidden.
                val binding = CardLayoutBinding.inflate(LayoutInflater.from(inflaterContext), viewGroup)
                binding.button.visibility = View.GONE
                return binding.root
            }
        } catch (e: Exception) {
            // Reached on any exception from the force-unwraps, casts or inflation above; the empty
            // layout is inflated without attaching and kept hidden.
            emptyView = inflater.inflate(R.layout.item_car_empty, viewGroup, false) as ViewGroup
            emptyView.visibility = View.GONE
        }

        // Also reached when usage is active but journeyStatus is neither 0 nor 5; that case
        // inflates a fresh hidden empty layout.
        return emptyView ?: (inflater.inflate(R.layout.item_car_empty, viewGroup, false) as ViewGroup).also { it.visibility = View.GONE }
    }

    /**
     * Loads this plate's alarm record, labels and shows the alarm button, and installs a click
     * handler that toggles the alarm through a confirmation dialog.
     */
    fun setupAlarmButton(client: ActiveCarCardBinding){

        val mSharedPreferences =  appPreferenceHelper
        // The shared AlarmStore gets this preference store before any saveAlarm call in this
        // method.
        AlarmStore.appPreferenceHelper = mSharedPreferences
        val plate = vehicle.plate

        // A plate with no stored record gets an inactive record that is saved at once, so later
        // reads find an entry.
        var alarmCode = mSharedPreferences.vehicleClock()[plate] ?: VehicleRecord(
            plate = plate ?: "",
            isActive = false
        ).also {
            AlarmStore.saveAlarm(it)
        }

        val isActive = alarmCode.isActive
        val planPlate = alarmCode.plate
        val code = alarmCode.code
        val timeToAlarm = alarmCode.timeToAlarm

        // The alarm time is formatted as HH:mm only for the log line below.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeToAlarm
        val time = calendar.time
        val sdf = SimpleDateFormat("HH:mm", Locale("pt", "BR"))
        val hora = sdf.format(time)

        Log.d("AlarmActive", "IsActive: $isActive -> Plate: $planPlate -> Code: $code -> TimeToAlarm: $hora")

        val alarmButton = client.layoutActiveCarBack.alarmButton

        // Remaining seconds are turned into whole minutes by integer division: 899 s gives 14 and
        // hides the button, while 900 s gives 15 and shows it.
        alarmButton.visibility = if (vehicle.usage!!.seconds.toInt() / 60 < 15) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Computed once at setup and captured by the click handler; an active record whose time
        // has passed is treated like an inactive one.
        var isTimeLess = alarmCode.timeToAlarm < System.currentTimeMillis()

        alarmButton.text = if (alarmCode.isActive && !isTimeLess) {
            context.getString(R.string.enabled)
        } else {
            context.getString(R.string.enable)
        }

        // Exceptions from observing work are discarded, so the click handler below is still
        // installed.
        try {
            observeAlarmWork(plate)
        }catch (e: Exception){

        }

        // alarmCode and isTimeLess are vars captured by this lambda, so each click sees the state
        // left by the previous one.
        alarmButton.setOnClickListener {
            if (alarmCode.isActive && !isTimeLess) {
                // Disabling reports state 0 to the map fragment and saves a fresh inactive record
                // for the plate.
                mapsFragment.setAlarmState(plate ?: "", 0)
                alarmButton.text = context.getString(R.string.enable)
                alarmCode = VehicleRecord(
                    plate = plate ?: "",
                    isActive = false
                )
                AlarmStore.saveAlarm(alarmCode)
                Log.d("AlarmActive", "State: 0 -> ${alarmButton.text}")
            } else {
                // Enabling waits for the dialog. "Sim" reports state 1 and saves an active record
                // due one hour ahead (3600 * 1000 = 3600000 ms), while "Não" reports state 0 and
                // leaves the record unchanged.
                MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.app_name))
                    .setMessage("${context.getString(R.string.do_you_want_to_activate)} Alarme?")
                    .setPositiveButton("Sim") { _, _ ->
                        alarmButton.text = context.getString(R.string.enabled)
                        mapsFragment.setAlarmState(plate ?: "", 1)
                        alarmCode = VehicleRecord(
                            plate = plate ?: "",
                            isActive = true,
                            timeToAlarm = System.currentTimeMillis() + 3600 * 1000
                        )
                        AlarmStore.saveAlarm(alarmCode)
                        // Cleared so the next click takes the disable path.
                        isTimeLess = false
                    }.setNegativeButton("Não") { _, _ ->
                        mapsFragment.setAlarmState(plate ?: "", 0)
                        alarmButton.text = context.getString(R.string.enable)
                    }.show()
            }
        }
    }

    /**
     * A null plate observes nothing. Otherwise the observer follows the map fragment's lifecycle
     * and only logs when the first WorkInfo for the tag is cancelled, without changing the button
     * or the record.
     */
    fun observeAlarmWork(plate: String?) {
        if (plate != null) {
            // Work scheduled for the alarm is tagged with the vehicle plate
            WorkManager.getInstance(context)
                .getWorkInfosByTagLiveData(plate)
                .observe(mapsFragment) { workInfos ->
                    if (!workInfos.isNullOrEmpty() && workInfos[0].state == WorkInfo.State.CANCELLED) {
                        Log.d("AlarmActive", "Alarm work cancelled -> $plate")
                    }
                }
        }
    }

}
