package app.events

import app.priveto.PriveToLambda
import app.priveto.LoginCallbacks
import app.coroutines3.H_2
import app.coroutines3.I_2
import app.coroutines3.L_2
import app.coroutines3.X_2

/**
 * Publica um evento numa nova coroutine.
 */
class EventPublishCoroutine(
    val presenter: InstructionFragment,
    val eventSource: LoginCallbacks
) : suspend (H_2) -> Unit {
    override suspend fun invoke(p1: H_2) {
        // Builds the event from the presenter's documents and eventSource, then hands it to a new
        // coroutine via L_2.j; p1 is not used.
        val event = CreditCardBrandViewHolder(presenter.documents, eventSource)
        L_2.j(I_2.a(X_2.b), null, PriveToLambda(event, null), 3)
    }
}
