package caf.properties

/** The SDK's callers name model.properties.CafAPIResponseProperties so. */
typealias ApiResponseProperties = model.properties.CafAPIResponseProperties
