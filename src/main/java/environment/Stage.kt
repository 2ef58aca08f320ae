package environment

/**
 * Server stage of the SDK; CafEnvironment names map onto it by name.
 */
enum class Stage {
    DEV,
    BETA,
    PROD
}
