package caf.properties

/** The SDK's callers name model.properties.CafSDKConfigurationProperties so. */
typealias ConfigurationProperties = model.properties.CafSDKConfigurationProperties
