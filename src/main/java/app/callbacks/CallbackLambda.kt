package app.callbacks

import br.com.renvavex.plataformamobc.data.models.Vehicle
import kotlin.jvm.internal.Ref

/**
 * Callback of RequestPresenter2: built with the vehicle placeholder (kind 6) it marks the placeholder
 * selected once the ticket stream ends.
 */
class CallbackLambda(private val ref: Ref.ObjectRef<Vehicle>, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        ref.element.selectVehicle = true
    }
}
