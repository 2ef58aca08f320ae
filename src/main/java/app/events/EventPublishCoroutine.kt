package app.events

import app.priveto.PriveToLambda
import app.priveto.LoginCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Publica um evento numa nova coroutine.
 */
class EventPublishCoroutine(
    val presenter: InstructionFragment,
    val eventSource: LoginCallbacks
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Builds the event from the presenter's documents and eventSource, then hands it to a new
        // coroutine via launch; p1 is not used.
        val event = CreditCardBrandViewHolder(presenter.documents, eventSource)
        CoroutineScope(Dispatchers.Default).launch(block = PriveToLambda(event, null))
    }
}
