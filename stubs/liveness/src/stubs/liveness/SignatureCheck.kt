// Part of the streaming liveness server stand-in (LivenessServer): checks the signatures a client
// sends with the public key it presents. A client_start carries "public_key" (Base64 of the device
// key's DER) and "signature" (Base64 SHA256withECDSA over its "token"); each video frame carries the
// signature of its "data" in "label", checked with the key its client_start presented.
package stubs.liveness

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import org.json.JSONObject

object SignatureCheck {

    /** Whether [message] is signed by the key that [clientStart] (the session's first message) presented. */
    fun verifies(message: JSONObject, clientStart: JSONObject?): Boolean = runCatching {
        val decoder = Base64.getDecoder()
        val key = KeyFactory.getInstance("EC")
            .generatePublic(X509EncodedKeySpec(decoder.decode(clientStart!!.getString("public_key"))))
        val video = message.optString("type") == "video"
        val data = if (video) decoder.decode(message.getString("data")) else message.getString("token").toByteArray()
        Signature.getInstance("SHA256withECDSA").run {
            initVerify(key)
            update(data)
            verify(decoder.decode(message.getString(if (video) "label" else "signature")))
        }
    }.getOrDefault(false)
}
