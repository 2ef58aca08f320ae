/*
 * Chooses which of three deployment environments the SDK targets.
 */
package io.caf.sdk.commons

enum class CafEnvironment {
    PROD,
    BETA,
    DEV
}
