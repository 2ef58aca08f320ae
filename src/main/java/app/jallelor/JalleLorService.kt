package app.jallelor

import app.facecapture.LivenessSessionClient

/** The streaming liveness provider's service: the client that runs its sessions. */
class JalleLorService(val client: LivenessSessionClient)
