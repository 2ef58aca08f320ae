/*
 * Holds the inputs for setting up a liveness run: Android context, stage, platform, tokens,
 * optional base URLs and certificate list, and two flags. It is a plain value with structural
 * equality over every field, including the fixed sdkVersion. Nullable fields count null as equal
 * only to null and hash it as 0.
 */
package app.session.state

import android.content.Context
import environment.Stage
import platform.Platform

class LivenessParameters(
    val context: Context,
    val stage: Stage,
    val sdkPlatform: Platform,
    val screenCaptureEnabled: Boolean,
    val mobileToken: String,
    val personId: String,
    val authBaseUrl: String?,
    val livenessBaseUrl: String?,
    val certificates: List<String>?,
    val executeFaceAuth: Boolean,
) {
    /**
     * This value is the same in every instance, so it never makes two instances unequal, yet it
     * still takes part in equals, hashCode and toString.
     */
    val sdkVersion: String = "3.0.7"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LivenessParameters) return false

        if (context != other.context) return false
        if (stage != other.stage) return false
        if (sdkVersion != other.sdkVersion) return false
        if (sdkPlatform != other.sdkPlatform) return false
        if (screenCaptureEnabled != other.screenCaptureEnabled) return false
        if (mobileToken != other.mobileToken) return false
        if (personId != other.personId) return false
        if (authBaseUrl != other.authBaseUrl) return false
        if (livenessBaseUrl != other.livenessBaseUrl) return false
        // List equality compares contents in order, so the same certificates given in a different
        // order make the parameters unequal.
        if (certificates != other.certificates) return false
        if (executeFaceAuth != other.executeFaceAuth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + stage.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + sdkPlatform.hashCode()
        // True adds 1 and false adds 0, and six more fields are folded in after this one. Flipping
        // screenCaptureEnabled alone therefore shifts the final hash by 31^6 = 887503681, subject
        // to Int wraparound.
        result = 31 * result + (if (screenCaptureEnabled) 1 else 0)
        result = 31 * result + mobileToken.hashCode()
        result = 31 * result + personId.hashCode()
        result = 31 * result + (authBaseUrl?.hashCode() ?: 0)
        result = 31 * result + (livenessBaseUrl?.hashCode() ?: 0)
        result = 31 * result + (certificates?.hashCode() ?: 0)
        result = 31 * result + (if (executeFaceAuth) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The printed label differs from the class name.
        return "CafFaceLivenessViewModelParameters(" +
                "context=$context, " +
                "stage=$stage, " +
                "sdkVersion=$sdkVersion, " +
                "sdkPlatform=$sdkPlatform, " +
                "screenCaptureEnabled=$screenCaptureEnabled, " +
                "mobileToken=$mobileToken, " +
                "personId=$personId, " +
                "authBaseUrl=$authBaseUrl, " +
                "livenessBaseUrl=$livenessBaseUrl, " +
                "certificates=$certificates, " +
                "executeFaceAuth=$executeFaceAuth" +
                ")"
    }
}
