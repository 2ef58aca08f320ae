package properties

/** The analytics code names caf.properties.CafCrashlyticsProperties so. */
typealias CrashlyticsProperties = caf.properties.CafCrashlyticsProperties
