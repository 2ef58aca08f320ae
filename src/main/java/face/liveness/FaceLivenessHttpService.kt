/*
 * Builds and sends the POST requests that fetch a liveness transaction token and session data,
 * choosing the host from the stage unless a base URL is given. Each request method serializes a
 * parameters object into a CafEndpoint and runs HttpPostCall on the IO dispatcher. It then logs
 * the response and reports it to analytics, and either decodes a 2xx body or raises SdkException.
 * Both methods share one error path: cancellation and SdkException pass through unchanged, and
 * every other throwable becomes an SdkException that carries it as cause.
 */
package face.liveness

import errors.ErrorCode
import exception.SdkException
import fingerprint2.FingerprintResult
import caf.http.CafEndpoint
import caf.http.HttpMethod
import io.caf.sdk.common.analytics.CafAnalytics
import net.ellazo.JsonConfigLambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.Logger
import net.ellazo.HttpPostCall
import net.ellazo.HttpResponseReader
import app.executors.ErrorMessageParser
import session.CafSessionBody
import session.CafSessionParameters
import session.CafSessionResponse
import session.CafSessionSdkParameters
import stage.Stage
import app.serial.AuthTokenInfo
import app.serial.DeviceDetails
import app.serial.CafTransactionParameters
import app.serial.CafTransactionResponse

class FaceLivenessHttpService(
    private val httpClient : HttpResponseReader) {

    companion object {
        private const val BaseDev = "https://web.us.dev.service.example/"
        private const val BaseStg = "https://web.us.stg.service.example/"
        private const val BaseProd = "https://web.us.prd.service.example/"
        private const val LivenessEndpoint = "bff/transactions"
        private const val SessionEndpoint = "bff/sessions"
        private const val LogTag = "[CafFaceLivenessHttpService] - "
    }

    /**
     * Log lines are silently dropped when Logger.instance or its get() result is null, because
     * both lookups are null-safe.
     */
    fun log(content: String){
        Logger.instance?.get()?.log(LogTag + content)
    }

    /**
     * Throws SdkException on a non-2xx status and on decode or transport failures, but lets
     * coroutine cancellation through unchanged.
     */
    @Throws(SdkException::class)
    suspend fun requestLivenessToken(
        stage: Stage,
        authHeader : String,
        personId : String,
        sessionId : String,
        baseUrl : String?,
        deviceDetailsJson : String?,
        fingerprintResult: FingerprintResult?,
        isMobile: Boolean
    ) : CafTransactionResponse{

        var deviceDetailsLegacy: DeviceDetails? = null
        try{
            // Any decode failure, including a null input, leaves the legacy details null instead
            // of aborting the token request.
            deviceDetailsLegacy = Json.decodeFromString(DeviceDetails.serializer(), deviceDetailsJson?: "")
        }catch (e: Exception){
            //No device details, mute
        }

        try{

            // This when has no else branch, so it must cover every Stage, and a new stage needs a
            // host here and in requestSessionData.
            val url = when (stage) {
                Stage.Development -> BaseDev
                Stage.Quality -> BaseStg
                Stage.Production -> BaseProd
            }

            // A caller-supplied base URL overrides the stage host, and because the name is
            // shadowed, the analytics key below also uses the chosen one.
            val baseUrl = baseUrl ?: url
            (HttpMethod.POST)

            // Device details keep the decoded legacy fields but always take isMobile from the
            // argument, and with nothing decoded only isMobile is set. AuthTokenInfo is sent only
            // when the fingerprint result has a request id.
            val endPoint = CafEndpoint(
                baseUrl = baseUrl,
                path = LivenessEndpoint,
                authHeader = authHeader,
                body = Json.encodeToString(serializer = CafTransactionParameters.serializer(),value = CafTransactionParameters(
                    sessionId,
                    personId,
                    fingerprintResult?.requestId?.let{ requestId -> AuthTokenInfo(requestId) },
                    deviceDetailsLegacy?.let { details -> details.copy(
                        isMobile = isMobile,
                    ) } ?: DeviceDetails(isMobile = isMobile)
                )))

            log("[getLivenessSignedToken] Sending request to $endPoint")
            // The blocking HTTP call runs off the caller's dispatcher, and the function resumes
            // with its result.
            val response = withContext(Dispatchers.IO) { HttpPostCall(endPoint, httpClient).execute() }
            log("[getLivenessSignedToken] Response: $response")
            // Analytics is reported before the status check, so failed calls are recorded too, and
            // a null body is reported as an empty string.
            CafAnalytics.logApiResponseEvent(baseUrl + LivenessEndpoint, response.statusCode.toString(), response.elapsedTime.toString(), response.body ?: "")
            if (response.statusCode in 200..299) {
                return Json.decodeFromString(CafTransactionResponse.serializer(), response.body ?: "")
            } else {
                // Parsed error text wins; otherwise status and raw body are joined, e.g. a 404
                // with body x and no parsed text gives "404 - x" with errorCode 404.
                throw SdkException(
                    message = ErrorMessageParser.parse(response.rawFormatError) ?: (response.statusCode.toString() + " - " + response.body),
                    errorCode = response.statusCode
                )
            }

        }
        catch (e : CancellationException){
            // Rethrown untouched so coroutine cancellation still propagates instead of being
            // wrapped by the generic handler.
            throw e
        }
        catch (e : SdkException){
            throw e
        }
        catch (throwable : Throwable){
            // Any other throwable from the block is rethrown as SdkException with the GenericException
            // code and the original as cause.
            throw SdkException(
                message = throwable.message,
                cause = throwable,
                errorCode = ErrorCode.GenericException.code
            )
        }


    }

    @Throws(SdkException::class)
    suspend fun requestSessionData(
        stage: Stage,
        authHeader : String,
        version: String,
        personId : String,
        baseUrl : String?,
    ) : CafSessionResponse{
        try{

            val url = when (stage) {
                Stage.Development -> BaseDev
                Stage.Quality -> BaseStg
                Stage.Production -> BaseProd
            }

            val baseUrl = baseUrl ?: url
            (HttpMethod.POST)

            val endPoint = CafEndpoint(
                baseUrl = baseUrl,
                path = SessionEndpoint,
                authHeader = authHeader,
                body = Json.encodeToString(
                        CafSessionParameters.serializer(),
                        CafSessionParameters(
                            personId = personId,
                            sdkParameters = CafSessionSdkParameters(version)
                        )
                    )
            )


            log("[getSessionData] Sending request to $endPoint")

            val response = withContext(Dispatchers.IO) { HttpPostCall(endPoint, httpClient).execute() }

            CafAnalytics.logApiResponseEvent(baseUrl + SessionEndpoint, response.statusCode.toString(), response.elapsedTime.toString(), response.body ?: "")

            log("[getSessionData] Response received: $response")

            if (response.statusCode in 200..299) {
                // Session bodies decode with the JsonConfigLambda configuration, unlike the plain
                // Json used for transaction responses, and status and message are copied from the
                // HTTP response.
                return CafSessionResponse(
                    statusCode = response.statusCode,
                    message = response.message,
                    body = Json(builderAction = JsonConfigLambda.instance)
                            .decodeFromString(CafSessionBody.serializer(), response.body ?: "")
                )
            } else {
                throw SdkException(
                    message = ErrorMessageParser.parse(response.rawFormatError) ?: (response.statusCode.toString() + " - " + response.body),
                    errorCode = response.statusCode
                )
            }


        }catch (e : CancellationException){
            throw e
        }catch (e : SdkException){
            throw e
        }catch (throwable : Throwable){
            log("Error: $throwable")
            // No error code is passed here, unlike the token request, so the wrapped exception
            // uses SdkException's default errorCode.
            throw SdkException(
                message = throwable.message,
                cause = throwable,
            )
        }


    }

}
