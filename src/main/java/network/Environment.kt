package network

/**
 * Analytics server of each stage; the host comes from the system property caf.analytics.url when
 * set (tests point it at this machine).
 */
enum class Environment(private val defaultUrl: String) {
    DEV("https://analytics.dev.service.example/"),
    BETA("https://analytics.stg.service.example/"),
    PROD("https://analytics.prd.service.example/");

    val baseUrl: String get() = System.getProperty("caf.analytics.url") ?: defaultUrl

    companion object {
        // A stage name that is no constant gives null.
        fun getEnvironment(stage: String): Environment? = entries.firstOrNull { it.name == stage }
    }
}
