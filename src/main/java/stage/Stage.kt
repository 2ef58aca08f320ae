package stage

/**
 * Host of the face-liveness servers: development, quality (staging) or production.
 */
enum class Stage {
    Development,
    Quality,
    Production
}
