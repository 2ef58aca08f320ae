package app.intent

import xa.T_2

class SessionStarter(
    private val session: FaceLivenessSdk,
) {
    /**
     * Every event from viewModel.events gets its own ServiceEventHandler.
     */
    suspend fun start() {
        T_2.g(session.viewModel.events) { event ->
            ServiceEventHandler(event, session).handle()
        }
    }
}
