package properties

/** The analytics code names caf.properties.CafProperties so. */
typealias EventProperties = caf.properties.CafProperties
