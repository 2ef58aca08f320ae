package app.service

import com.dorlemex.priveto.controller.server.model.parameter.AttestationParam
import com.dorlemex.priveto.controller.server.model.parameter.DocumentQualityParam
import com.dorlemex.priveto.controller.server.model.parameter.UploadImageParam
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.document.DocumentImages
import stubs.document.DocumentServer

/** The document server's calls as the detector makes them: upload a picture, check its quality. */
class UploadServiceTest {

    private val server = DocumentServer(0).start()
    private val service = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build().create(UploadService::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun aCnhFrontPassesAsCnhAndFailsAsRg() {
        // Refused without an attestation token, served with one
        assertEquals(403, service.requestImageUpload(null, UploadImageParam("image/png")).execute().code())
        val token = service.verifyAttestation(server.baseUrl + "attestation", AttestationParam(null)).execute().body()!!.attestation

        val target = service.requestImageUpload(token, UploadImageParam("image/png")).execute().body()!!
        val image = DocumentImages.png(1280, 800, "CNH_FRONT", mapOf("name" to "MARIA SILVA"))
        val put = Request.Builder().url(target.putUrl).put(image.toRequestBody()).build()
        assertTrue(OkHttpClient().newCall(put).execute().use { it.isSuccessful })

        val asCnh = service.upload(token, server.baseUrl + "quality",
            DocumentQualityParam(target.bucket, target.key, "CNH_FRONT", null, null, null)).execute().body()!!
        assertEquals(true, asCnh.isQualityOk)
        assertEquals(true, asCnh.isDocTypeOk)
        assertNotNull(asCnh.signedResponse)

        val asRg = service.upload(token, server.baseUrl + "quality",
            DocumentQualityParam(target.bucket, target.key, "RG_FRONT", null, null, asCnh.signedResponse)).execute().body()!!
        assertFalse(asRg.isDocTypeOk!!)
        assertEquals("CNH_FRONT", asRg.type)
    }
}
