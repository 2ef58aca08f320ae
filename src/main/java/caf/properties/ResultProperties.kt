package caf.properties

/** The SDK's callers name model.properties.CafSDKResultProperties so. */
typealias ResultProperties = model.properties.CafSDKResultProperties
