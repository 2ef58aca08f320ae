package app.network3

/** The document server's environment, which picks the key requests are signed with. */
enum class EnvironmentType {
    STAGING,
    PROD
}
