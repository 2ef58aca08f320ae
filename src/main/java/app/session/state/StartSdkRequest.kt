/*
 * Internal liveness event that repeats the setup inputs of LivenessParameters, adds a session id
 * and has the same fixed sdkVersion. Equality and hashing run over every field in declaration
 * order, with null URLs and certificates hashing as 0. Two requests match only when all inputs,
 * the session id included, agree.
 */
package app.session.state

import android.content.Context
import environment.Stage
import platform.Platform

/**
 * Declared internal, so it is visible only inside its module, unlike the public
 * LivenessParameters.
 */
internal class StartSdkRequest(
    val context: Context,
    val stage: Stage,
    val sessionId: String,
    val sdkPlatform: Platform,
    val screenCaptureEnabled: Boolean,
    val mobileToken: String,
    val personId: String,
    val authBaseUrl: String?,
    val livenessBaseUrl: String?,
    val certificates: List<String>?,
    val executeFaceAuth: Boolean,
) : LivenessEvent {
    /**
     * This repeats the fixed version string in LivenessParameters, and changing one does not
     * change the other.
     */
    val sdkVersion: String = "3.0.7"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartSdkRequest) return false

        if (context != other.context) return false
        if (stage != other.stage) return false
        if (sessionId != other.sessionId) return false
        if (sdkVersion != other.sdkVersion) return false
        if (sdkPlatform != other.sdkPlatform) return false
        if (screenCaptureEnabled != other.screenCaptureEnabled) return false
        if (mobileToken != other.mobileToken) return false
        if (personId != other.personId) return false
        if (authBaseUrl != other.authBaseUrl) return false
        if (livenessBaseUrl != other.livenessBaseUrl) return false
        if (certificates != other.certificates) return false
        if (executeFaceAuth != other.executeFaceAuth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + stage.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + sdkPlatform.hashCode()
        result = 31 * result + (if (screenCaptureEnabled) 1 else 0)
        result = 31 * result + mobileToken.hashCode()
        result = 31 * result + personId.hashCode()
        // A null authBaseUrl adds 0, the same as a URL whose hashCode is 0. Such pairs collide in
        // hash, but equals still tells them apart.
        result = 31 * result + (authBaseUrl?.hashCode() ?: 0)
        result = 31 * result + (livenessBaseUrl?.hashCode() ?: 0)
        result = 31 * result + (certificates?.hashCode() ?: 0)
        result = 31 * result + (if (executeFaceAuth) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The printed label is RequestStartSdk rather than the class name.
        return "RequestStartSdk(" +
                "context=$context, " +
                "stage=$stage, " +
                "sessionId=$sessionId, " +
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
