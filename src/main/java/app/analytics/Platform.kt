package app.analytics

/** The SDK glue names platform.Platform so. */
typealias Platform = platform.Platform
