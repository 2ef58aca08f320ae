package app.priveto

import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafConfirmationNextStepContent

data class CafPriveToScreensCustomization(
    var colorConfig: CafColorConfiguration? = null,
    var nextStepContent: CafConfirmationNextStepContent? = null,
    var documentSelectionScreen: DocumentSelectionScreen? = null,
    val howValidateDocumentScreen: Any? = null,
    val documentInstructionsScreen: Any? = null,
    var isUploadEnabled: Boolean = true,
    var instructionsEnabled: Boolean = true
) {

    var extraScreens: List<DocumentItem> = emptyList()

    /**
     * Built per instance with every field null; unlike extraScreens, it cannot be reassigned.
     */
    val screens: List<DocumentItem> = listOf(
        RGFull(null, null, null, null),
        CnhFull(null, null, null, null),
        Crlv(null, null, null, null),
        RneFront(null, null, null, null),
        RneBack(null, null, null, null),
        CtpsFront(null, null, null, null),
        CtpsBack(null, null, null, null),
        Passport(null, null, null, null),
        Other(null, null, null, null)
    )

    companion object {
        // Shared instance; stays null until something assigns it.
        var instance: CafPriveToScreensCustomization? = null

        /** The same shared instance under the name the screens' accessors read. */
        var defaultInstance: CafPriveToScreensCustomization?
            get() = instance
            set(value) { instance = value }

        /** The shared instance, made on first use. */
        @JvmName("getOrCreateInstance")
        fun getInstance(): CafPriveToScreensCustomization =
            instance ?: CafPriveToScreensCustomization().also { instance = it }
    }
}

/** The screens' customization under the name the flow and the selection screen use. */
typealias PriveToScreens = CafPriveToScreensCustomization
