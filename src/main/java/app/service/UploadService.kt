package app.service

import com.dorlemex.priveto.controller.server.model.parameter.AttestationParam
import com.dorlemex.priveto.controller.server.model.parameter.DocumentQualityParam
import com.dorlemex.priveto.controller.server.model.parameter.UploadImageParam
import com.dorlemex.priveto.controller.server.model.response.AttestationVerification
import com.dorlemex.priveto.controller.server.model.response.DocumentQuality
import com.dorlemex.priveto.controller.server.model.response.ImageUploadParam
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The document server's calls (DetectorApiClient builds it): an upload URL for an image, the
 * quality check of an uploaded image, and a new attestation token when a call is refused (403).
 */
interface UploadService {

    /** Asks where to PUT an image of the given content type; answers bucket, key and putUrl. */
    @POST("upload-url")
    fun requestImageUpload(
        @Header(TOKEN_HEADER) token: String?,
        @Body param: UploadImageParam
    ): Call<ImageUploadParam>

    /** Checks the quality, type and side of the image stored under bucket and key at [url]. */
    @POST
    fun upload(
        @Header(TOKEN_HEADER) token: String?,
        @Url url: String,
        @Body param: DocumentQualityParam
    ): Call<DocumentQuality>

    /** Trades the previous attestation for a new one at [url]. */
    @POST
    fun verifyAttestation(@Url url: String, @Body param: AttestationParam): Call<AttestationVerification>

    companion object {
        /** Header that carries the attestation token. */
        const val TOKEN_HEADER = "Authorization"
    }
}
