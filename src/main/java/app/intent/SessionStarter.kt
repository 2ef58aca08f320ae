/*
 * Collects view-model events and handles each one in order as it arrives.
 */
package app.intent


class SessionStarter(
    private val session: FaceLivenessSdk,
) {
    suspend fun start() {
        session.viewModel.events.collect { event ->
            ServiceEventHandler(event, session).handle()
        }
    }
}
