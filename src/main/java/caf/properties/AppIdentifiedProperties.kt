package caf.properties

/** The SDK's callers name model.properties.CafAppIdentifiedProperties so. */
typealias AppIdentifiedProperties = model.properties.CafAppIdentifiedProperties
