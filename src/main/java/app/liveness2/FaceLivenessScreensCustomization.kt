/*
 * Groups the color and next-step content used to customize the liveness screens, and keeps a
 * mutable shared instance in its companion. instructionsScreen is typed Any? and defaults to null,
 * so callers can leave it out.
 */
package app.liveness2

import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafConfirmationNextStepContent

public data class FaceLivenessScreensCustomization(
    public var colorConfig: CafColorConfiguration?,
    public var nextStepContent: CafConfirmationNextStepContent?,
    public val instructionsScreen: Any? = null,
) {

    override fun toString(): String =
        "CafFaceLivenessScreensCustomization(colorConfig=" + colorConfig + ", nextStepContent=" + nextStepContent +
            ", instructionsScreen=" + instructionsScreen + ")"

    public companion object {
        public var instance: FaceLivenessScreensCustomization? = null
    }
}
