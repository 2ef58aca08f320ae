/*
 * Watches API responses and, on a 403, refreshes the attestation token and retries the request.
 * The refresh calls verifyAttestation on CaptureController.detectorApiClient and stores the
 * returned attestation in TokenStore and SignedTokenGenerator. For requests on the image path,
 * uploadImage is called first. It fetches a put URL, checks the stored file hash, optionally
 * stamps a signed token into the EXIF data and uploads the file. The original JSON body is then
 * resent with the new bucket and key. Any other response passes through unchanged.
 */
package app.upload

import android.media.ExifInterface
import app.analytics.AnalyticsLogger
import app.auth.TokenStore
import app.capture.CaptureController
import failures.ErrorResult
import app.exif.ExifSettings
import app.strings.StringDecryptor
import upload.UploadHelper
import app.util2.AppUtils
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.R
import com.dorlemex.priveto.controller.server.model.parameter.AttestationParam
import com.dorlemex.priveto.controller.server.model.parameter.DocumentQualityParam
import com.dorlemex.priveto.controller.server.model.parameter.UploadImageParam
import com.dorlemex.priveto.controller.server.model.response.ImageUploadParam
import com.dorlemex.priveto.controller.utils.SignedTokenGenerator
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.output.PriveToResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.io.File
import java.util.concurrent.ExecutionException

/**
 * The activity supplies the upload state (path, type, expected hash) and the result callback,
 * while the detector supplies the config, endpoint suffix and captured image.
 */
class DocumentUploadInterceptor(
    private val activity: PriveToActivity,
    private val detector: PriveTo
) : Interceptor {

    companion object {
        private val TAG = StringDecryptor.decrypt(-9083672164280L)

        init {
            StringDecryptor.decrypt(-9130916804536L)
        }
    }

    /**
     * The request is always sent once. Only a 403 enters the refresh branch; every other status
     * code is returned as received.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        if (response.code == 403) {
            AnalyticsLogger.log(
                request.url.toString(),
                response.code.toString(),
                (response.receivedResponseAtMillis - response.sentRequestAtMillis).toString(),
                StringDecryptor.decrypt(-8473786808248L)
            )

            // The attestation currently sent in the request header is posted back to the
            // verification endpoint; a missing header gives null.
            val attestation: String? = request.header(StringDecryptor.decrypt(-8533916350392L))
            val url = StringDecryptor.decrypt(-8594045892536L) + detector.endpointSuffix()
            val requestLog = AttestationParam(attestation)

            val startTimeAttestation = System.currentTimeMillis()
            val apiClient = CaptureController.detectorApiClient
            // Without an API client no refresh is possible, and control falls through to return
            // the 403 unchanged.
            if (apiClient != null) {
                val data = try {
                    apiClient.service.verifyAttestation(url, requestLog).execute()
                } catch (e: Exception) {
                    // The 403 is closed before the exception is rethrown so its body and
                    // connection are released.
                    response.close()
                    throw e
                }
                val elapsedTimeAttestation = System.currentTimeMillis() - startTimeAttestation
                val requestData = data.body()
                val responseLog = data.raw()

                // A refresh counts only when the HTTP call succeeded and produced a parsed body;
                // an error status or empty body returns the original 403.
                if (responseLog.isSuccessful && requestData != null) {
                    AnalyticsLogger.log(
                        request.url.toString(),
                        responseLog.code.toString(),
                        elapsedTimeAttestation.toString(),
                        requestData.toJson()
                    )

                    TokenStore.token = requestData.attestation
                    // This secret is the one SignedTokenGenerator later uses in uploadImage, so it
                    // must be set before uploadImage runs.
                    SignedTokenGenerator.secret = TokenStore.token

                    // retry the request with the refreshed attestation
                    val responseRequest = response.request
                    val path = responseRequest.url.toUrl().path
                    // The 403 is closed here, before any retry, so every path after this line
                    // returns a newly proceeded response.
                    response.close()

                    if (path.contains(StringDecryptor.decrypt(-8628405630904L))) {
                        try {
                            // request image put URL
                            val responseImageUpload = uploadImage()

                            // re-send signature
                            val buffer = Buffer()
                            // The body is copied into a Buffer so it can be parsed as JSON while
                            // the original request still holds its own copy.
                            request.body?.writeTo(buffer)
                            val body = buffer.readUtf8()
                            var requestImageLog = Gson().fromJson(
                                body,
                                TypeToken.get(DocumentQualityParam::class.java)
                            ) as DocumentQualityParam
                            // Fields that identify the document, person and tracking session are
                            // copied from the original body. Only bucket and key are swapped for
                            // those of the fresh upload.
                            requestImageLog = DocumentQualityParam(
                                responseImageUpload!!.bucket,
                                responseImageUpload.key,
                                requestImageLog.expectedDocument,
                                requestImageLog.peopleId,
                                requestImageLog.trackingId,
                                requestImageLog.previousSignedResponse
                            )

                            val newRequestSignature =
                                request.newBuilder().apply {
                                    val key = StringDecryptor.decrypt(-8667060336568L)
                                    this.header(key, TokenStore.token)

                                    val jsonObject = Gson().toJson(requestImageLog)

                                    val mediaType = StringDecryptor.decrypt(-8727189878712L)
                                    // An unparseable media type string gives null, and the new
                                    // body is then sent without a content type.
                                    val mediaTypeData: MediaType? = try {
                                        mediaType.toMediaType()
                                    } catch (e: IllegalArgumentException) {
                                        null
                                    }
                                    val body = jsonObject.toRequestBody(mediaTypeData)

                                    // The original HTTP method is kept, so a PUT is retried as a
                                    // PUT with the rebuilt body.
                                    method(responseRequest.method, body)
                                }.build()

                            val retryResponse = chain.proceed(newRequestSignature)

                            return retryResponse
                        } catch (e: Exception) {
                            // Any failure in the image path, including exceptions uploadImage lets
                            // through, is only printed. Control then falls through to the plain
                            // retry below.
                            e.printStackTrace()
                        }
                    }

                    // header replaces any existing value under that name, so the stale token is
                    // not sent alongside the new one.
                    val newRequestSignature = request.newBuilder().run {
                        val key = StringDecryptor.decrypt(-8864628832184L)
                        header(key, TokenStore.token)
                    }.build()

                    return chain.proceed(newRequestSignature)
                }

                // When verification fails, the original 403 response is returned.
                return response
            }
        }

        // Reached for non-403 responses and when no API client is available.
        return response
    }

    /**
     * Requests an upload URL, checks the stored file hash, writes the EXIF signature when the
     * condition holds, then uploads. Returns null when the URL request fails, the hash differs or the
     * upload fails.
     */
    fun uploadImage(): ImageUploadParam? {
        // The decrypted value goes into UploadImageParam as the request payload for the put URL.
        val url = StringDecryptor.decrypt(-8924758374328L)

        val req = CaptureController.detectorApiClient

        // request image put URL
        val startTimeGetPutUrl = System.currentTimeMillis()
        val requestLog = UploadImageParam(url)

        // The call runs synchronously on the thread that is running the interceptor.
        val data = req!!.service.requestImageUpload(
            TokenStore.token,
            requestLog
        ).execute()

        val elapsedTimeGetPutUrl = System.currentTimeMillis() - startTimeGetPutUrl
        val requestData = data.body()
        val responseLog = data.raw()

        var responseLogResult: ImageUploadParam? = null
        // Only a successful response with a body fills responseLogResult. Otherwise it stays null,
        // and the upload calls below dereference it with !!.
        if (responseLog.isSuccessful && requestData != null) {
            responseLogResult = requestData
            AnalyticsLogger.log(
                responseLogResult.putUrl,
                responseLog.code.toString(),
                elapsedTimeGetPutUrl.toString(),
                responseLogResult.toJson()
            )
        }

        // validate image hash
        val hashImage = AppUtils.computeFileHash(activity.uploadViewModel.uploadState.path)
        // The hash is taken before the EXIF write below, so the file on disk changes after it has
        // been validated.
        val expectedHash = activity.uploadViewModel.uploadState.expectedHash
        // A null hash skips the check. A mismatch finishes the activity with error 900, and the
        // method returns null.
        if (hashImage != null && hashImage != expectedHash) {
            activity.finishWithResult(
                PriveToResult(
                    ErrorResult(
                        activity.getString(R.string.cf_error_image_hash),
                        900
                    )
                )
            )
            return null
        }

        // include signature to exif metadata
        if (!detector.config().exifEnabled) {
            val exif = activity.uploadViewModel.uploadState.path
            val file = File(exif)
            try {
                val exifInterface = ExifInterface(file.canonicalPath)
                // Mode 0 is MODE_PRIVATE; if the stored key is absent the token is null, and that
                // null is passed to the signer.
                val token =
                    activity.getSharedPreferences(
                        StringDecryptor.decrypt(-5626223491000L),
                        0
                    )
                        .getString(StringDecryptor.decrypt(-5759367477176L), null)
                val signedPreviousResponse = SignedTokenGenerator.generateSignedToken(token)
                exifInterface.setAttribute(
                    StringDecryptor.decrypt(-12592660445112L), signedPreviousResponse
                )
                // saveAttributes rewrites the image file in place, so the upload sends the file
                // with the new attribute.
                exifInterface.saveAttributes()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // send image to services
        try {
            detector.config()
            val type = StringDecryptor.decrypt(-8972003014584L)
            // The stored upload type chooses between a direct bucket upload of the file path and a
            // server upload that also sends the detector's captured image.
            if (activity.uploadViewModel.uploadState.type.equals(type)) {
                UploadHelper.uploadToBucket(
                    activity.uploadViewModel.uploadState.path,
                    responseLogResult!!.putUrl,
                    detector,
                    activity,
                    StringDecryptor.decrypt(-8989182883768L)
                )
            } else {
                UploadHelper.uploadToServer(
                    detector.capturedImage(),
                    activity.uploadViewModel.uploadState.path,
                    responseLogResult!!.putUrl,
                    detector,
                    activity,
                    StringDecryptor.decrypt(-9036427524024L)
                )
            }
        } catch (e: ExecutionException) {
            // Only ExecutionException and InterruptedException turn into a null result. Other
            // exceptions propagate to the caller, which in intercept is the catch around the image
            // path.
            e.printStackTrace()
            return null
        } catch (e: InterruptedException) {
            e.printStackTrace()
            return null
        }

        // The put URL response is returned so intercept can take its bucket and key.
        return responseLogResult
    }
}
