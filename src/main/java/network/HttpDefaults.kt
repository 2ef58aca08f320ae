package network

/**
 * Defaults of requests built without an explicit environment.
 */
object HttpDefaults {
    val stage: Environment = Environment.PROD
}
