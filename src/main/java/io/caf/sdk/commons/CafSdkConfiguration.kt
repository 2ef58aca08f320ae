/*
 * Top-level setup: modules run in presentationOrder with optional styling, and both flags default
 * to on.
 */
package io.caf.sdk.commons

data class CafSdkConfiguration(
    val presentationOrder: List<CafModuleType>,
    val colorConfig: CafColorConfiguration? = null,
    val nextStepContent: CafConfirmationNextStepContent? = null,
    val waitForAllServices: Boolean = true,
    val enableTransitionScreens: Boolean = true
)
