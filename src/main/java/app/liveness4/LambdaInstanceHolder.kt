/*
 * Returns the colorConfig of the shared FaceLivenessScreensCustomization, creating an empty
 * instance on the first call. That colorConfig stays null unless it is set elsewhere.
 */
package app.liveness4

import app.liveness2.FaceLivenessScreensCustomization
import io.caf.sdk.commons.CafColorConfiguration

class LambdaInstanceHolder : () -> CafColorConfiguration? {

    companion object {
        /**
         * One shared holder for callers that need a () -> CafColorConfiguration? value.
         */
        val instance = LambdaInstanceHolder()
    }

    override operator fun invoke(): CafColorConfiguration? {
        // create the shared customization on first use
        if (FaceLivenessScreensCustomization.instance == null) {
            val customization = FaceLivenessScreensCustomization(null, null)
            customization.colorConfig = null
            customization.nextStepContent = null
            FaceLivenessScreensCustomization.instance = customization
        }

        return FaceLivenessScreensCustomization.instance!!.colorConfig
    }
}
