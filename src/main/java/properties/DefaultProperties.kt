package properties

/** The analytics code names caf.properties.CafDefaultProperties so. */
typealias DefaultProperties = caf.properties.CafDefaultProperties
