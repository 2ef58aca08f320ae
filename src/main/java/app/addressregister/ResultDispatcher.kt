package app.addressregister

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.widget.TextView
import android.widget.Toast
import app.caf.CafEventHolder
import app.problems.CodeEntryFragment
import app.handler.HistoryFragment
/* app halves no caller reaches (imports of kinds 5 and 10 below): kept out of compilation
import app.history.HistoryPageFragment
*/
import app.location.FusedLocationManager
import app.location.LocationAction
import app.login.NewVehicleFragment
import app.presenter.RequestPresenter2
import app.selfie.caf.ErrorDispatcher
import com.google.android.gms.location.LocationSettingsResponse
/* app halves no caller reaches (import of kind 10 below): kept out of compilation
import app.ticket.TicketFragment
*/
import ui.ViewUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.google.android.material.button.MaterialButton
import io.caf.sdk.commons.CafUnifiedEvent
import java.io.IOException
import kotlin.jvm.internal.Ref
/* library half (import of kind 2 below): kept out of compilation
import net.jalvovia.util.IoErrorState
*/

/** Single-argument callback whose behaviour is chosen by [kind]; [target] is the object it acts on. */
class ResultDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor ignores errorDispatcher and always builds kind 1 with the presenter as the
     * target.
     */
    constructor(errorDispatcher: ErrorDispatcher, presenter: RequestPresenter2) : this(presenter, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each kind casts target and p1 to fixed types, so pairing a kind with the wrong objects
        // fails with ClassCastException at the cast.
        when (kind) {
            0 -> {
                val activity = target as RegisterAccountActivity
                activity.termsAccepted = p1 as Boolean
                activity.validateForm()
                return Unit
            }
            1 -> {
                val presenter = target as RequestPresenter2
                val response = p1 as ErrorResponse
                val erro = response.erro
                // A non-empty gateway error string takes precedence over anything in the parsed
                // response body.
                if (erro != null && erro.length != 0) {
                    ErrorDispatcher.showGatewayFailure(response.erro!!, presenter)
                } else {
                    val rootResponse: RootResponse? = response.response
                    // A missing body or error block becomes a fresh ErrorMessage, so the checks
                    // below always run on a non-null value.
                    val errorMessage: ErrorMessage = rootResponse?.error ?: ErrorMessage()
                    if (!errorMessage.isError) {
                        val message: Message? = errorMessage.message
                        if (message != null) {
                            val errorCode = message.errorCode
                            // Success needs isError false, a message present and code 200. Every
                            // other combination goes to presenter.handleError.
                            if (errorCode != null && errorCode == 200) {
                                val view = presenter.view as DorleMexActivity
                                view.setLoadingVisible(false)
                                val activity = presenter.view as DorleMexActivity
                                val user = response.response?.user
                                if (user != null) {
                                    activity.appPreferenceHelper.saveUser(user)
                                }
                                val intent: Intent = activity.intent
                                intent.putExtra("error", response.response?.error)
                                // The activity's own intent is returned
                                // with the error block attached as the "error" extra.
                                activity.setResult(Activity.RESULT_OK, intent)
                                activity.finish()
                            } else {
                                presenter.handleError(errorMessage)
                            }
                        } else {
                            presenter.handleError(errorMessage)
                        }
                    } else {
                        presenter.handleError(errorMessage)
                    }
                }
                return Unit
            }
            /* library half (the HTTP library copy's I/O error flag; the served library does this work): kept out of compilation
            2 -> {
                val state = target as IoErrorState
                p1 as IOException
                // The exception itself is not kept. Only the flag is raised, and nothing here
                // clears it.
                state.hasIoErrors = true
                return Unit
            }
            */
            3 -> {
                val fragment = target as CodeEntryFragment
                val checked = p1 as Boolean
                if (checked) {
                    fragment.firstChecked.set(true)
                } else {
                    fragment.firstChecked.set(false)
                }
                if (checked) {
                    fragment.secondChecked.set(true)
                } else {
                    fragment.secondChecked.set(false)
                }
                fragment.checked = checked
                // All three flags come from the same checked value, so the button ends up enabled
                // exactly when checked is true.
                if (fragment.secondChecked.get() && fragment.firstChecked.get() && fragment.checked) {
                    fragment.binding!!.btConfirm.isClickable = true
                    fragment.binding!!.btConfirm.isEnabled = true
                    val btConfirm: MaterialButton = fragment.binding!!.btConfirm
                    ViewUtils.setButtonEnabled(btConfirm, true)
                } else {
                    fragment.binding!!.btConfirm.isClickable = false
                    fragment.binding!!.btConfirm.isEnabled = false
                    val btConfirm: MaterialButton = fragment.binding!!.btConfirm
                    ViewUtils.setButtonEnabled(btConfirm, false)
                }
                return Unit
            }
            4 -> {
                val fragment = target as HistoryFragment
                val history = p1 as UsageHistory
                val adapter = fragment.adapter
                (adapter.items as ArrayList<UsageHistory>).add(history)
                adapter.notifyDataSetChanged()
                return Unit
            }
            /* app halves no caller reaches (kinds 5 and 6: no ResultDispatcher is built with them; the page fragment and the ticket's plate they use exist nowhere): kept out of compilation
            5 -> {
                val fragment = target as HistoryPageFragment
                val history = p1 as UsageHistory
                val adapter = fragment.adapter
                (adapter.items as ArrayList<UsageHistory>).add(history)
                adapter.notifyDataSetChanged()
                return Unit
            }
            6 -> {
                val ref = target as Ref.ObjectRef<*>
                val ticket = p1 as Ticket
                (ref.element as Vehicle).plate = ticket.plate.toString()
                return Unit
            }
            */
            7 -> {
                val fragment = target as NewVehicleFragment
                if (p1 as Boolean) {
                    fragment.submitVehicle()
                    Toast.makeText(fragment.context, "Placa confirmada: " + fragment.plate, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(fragment.context, "A\u00e7\u00e3o cancelada", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            // An element that is the collection itself prints as "(this Collection)" instead of
            // recursing forever.
            8 -> return if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            9 -> {
                val map = target as AbstractMap<*, *>
                val entry = p1 as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // A key or value that is the map itself prints as "(this Map)" to avoid endless
                // recursion.
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            /* app half no caller reaches (kind 10: no ResultDispatcher is built with it; the ticket fragment it uses exists nowhere): kept out of compilation
            10 -> {
                val fragment = target as TicketFragment
                // A null ticket throws NullPointerException here, before the binding is touched.
                val ticket = (p1 as Ticket?)!!
                val binding = fragment.binding!!
                (binding.tvPlate as TextView).setText(ticket.plate)
                return Unit
            }
            */
            11 -> {
                val function = target as Function0<*>
                // p1 only has to be non-null. Its value is otherwise ignored and the wrapped
                // function's result is returned.
                p1!!
                return function.invoke()
            }
            12 -> {
                val ref = target as Ref.BooleanRef
                var keep = true
                // Returns false for the first null only and true for everything else. For example,
                // [a, null, b, null] gives true, false, true, true.
                if (!ref.element && p1 == null) {
                    ref.element = true
                    keep = false
                }
                return keep
            }
            13 -> {
                val action = target as LocationAction
                // The task result is not inspected, so the action runs whatever the outcome.
                val result = p1 as LocationSettingsResponse?
                action.invoke()
                return Unit
            }
            14 -> {
                val manager = target as FusedLocationManager
                val location = p1 as Location?
                if (location != null) {
                    manager.lastLocation = location
                    manager.lastFixTime = System.currentTimeMillis()
                }
                return Unit
            }
            15 -> {
                val activity = target as CreateAccountActivity
                activity.isPoliciesSet = p1 as Boolean
                activity.updateLoginButton()
                return Unit
            }
            else -> {
                val function = target as Function1<CafUnifiedEvent, *>
                val event = p1 as CafUnifiedEvent
                // The holder's state objects are read before the listener runs, so the finally
                // block resets those same instances.
                val currentListener = CafEventHolder.currentListener
                val isRunning = CafEventHolder.isRunning
                // With try/finally, a terminal event still clears the running flag and listener
                // even if the callback throws.
                try {
                    function.invoke(event)
                } finally {
                    // A terminal event ends the current capture flow.
                    if (event is CafUnifiedEvent.Success || event is CafUnifiedEvent.Failure ||
                        event is CafUnifiedEvent.Error || event is CafUnifiedEvent.Cancelled
                    ) {
                        isRunning.set(false)
                        currentListener.set(null)
                    }
                }
                return Unit
            }
        }
    }
}
