/*
 * Adds an HMAC signature header to each request that has a body. The key is chosen from
 * DetectorApiClient.environment, and the body bytes are read through an okio Buffer. The digest is
 * hex-encoded into the header value. Requests without a body are sent unchanged.
 */
package app.upload

import app.auth.TokenStore
import app.encoding.HexEncoder
import app.limits.LimitSettings
import app.network3.DetectorApiClient
import app.network3.EnvironmentType
import app.strings.StringDecryptor
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class RequestSigningInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // This default value is sent in the header whenever any signing step throws.
        var result: String = StringDecryptor.decrypt(-9478809155512L)

        val request = chain.request()
        request.body?.let {
            try {
                val environment = DetectorApiClient.environment

                // the signing key depends on the configured environment
                val secret: String
                // The else branch covers every environment other than STAGING and PROD, including
                // null.
                when (environment) {
                    EnvironmentType.STAGING -> {
                        secret = StringDecryptor.decrypt(-14499625924536L)
                    }
                    EnvironmentType.PROD -> {
                        secret = StringDecryptor.decrypt(-14813158537144L)
                    }
                    else -> {
                        secret = StringDecryptor.decrypt(-15126691149752L)
                    }
                }

                val body = try {
                    val buffer = Buffer()
                    request.body?.writeTo(buffer)

                    buffer.readByteArray()
                } catch (e: Exception) {
                    // If reading the body fails, the exception message bytes are signed instead. A
                    // null message makes body!! throw, which the outer catch handles by keeping
                    // the default value.
                    e.message?.toByteArray()
                }

                val algorithm = StringDecryptor.decrypt(-9483104122808L)

                // sign the request body with the environment key
                val mac = Mac.getInstance(algorithm)
                // The same decrypted algorithm name is used both for the Mac instance and for the
                // key spec, and the key bytes use the platform default charset.
                mac.init(SecretKeySpec(secret.toByteArray(), algorithm))

                val signature = HexEncoder.encode(mac.doFinal(body!!))
                result = signature
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return chain.proceed(request.newBuilder().run {
                val key = StringDecryptor.decrypt(-9530348763064L)
                // addHeader appends rather than replaces, so a header already present under this
                // name is kept alongside the new one.
                addHeader(key, result)

                build()
            })
        } ?: run {
            return chain.proceed(request)
        }
    }
}
