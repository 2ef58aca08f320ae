package stage

/**
 * Host of the face-liveness servers: development, quality (staging) or production.
 */
enum class Stage {
    Development,
    Quality,
    Production
}

/** The host of an SDK stage: DEV, BETA and PROD stand in the order of the hosts. */
fun environment.Stage.toHostStage(): Stage = Stage.values()[ordinal]
