/*
 * A no-argument callback that logs and then starts the given session each time it is invoked.
 */
package app.facecapture

import com.jallelor.sdk.api.JalleLor

class StartSessionAction(
    owner: LivenessSessionClient,
    private val session: JalleLor.Session,
) : () -> Unit {

    override fun invoke() {
        LivenessSessionClient.logDebug("whenReady: session.start()")
        session.start()
    }
}
