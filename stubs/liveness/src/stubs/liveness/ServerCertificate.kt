// Part of the streaming liveness server stand-in (LivenessServer): its TLS identity, so it can serve
// wss as the real server does. A self-signed certificate for 127.0.0.1 that keytool makes at start
// (as stubs/identity's server does); pin is what SessionConfig.keys carries for it (the Base64
// SHA-256 of its public key), and trustStore a file clients can trust it from (the platform's trust
// store, javax.net.ssl.trustStore, type PKCS12, password PASSWORD).
package stubs.liveness

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class ServerCertificate {

    val trustStore: File = File.createTempFile("liveness", ".p12").apply { delete(); deleteOnExit() }
    private val keyStore: KeyStore

    init {
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "liveness", "-keyalg", "EC", "-groupname", "secp256r1",
            "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
            "-storetype", "PKCS12", "-keystore", trustStore.path, "-storepass", PASSWORD, "-keypass", PASSWORD
        ).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool failed: $output" }
        keyStore = KeyStore.getInstance("PKCS12").apply { trustStore.inputStream().use { load(it, PASSWORD.toCharArray()) } }
    }

    /** The pin of this certificate's public key, as SessionConfig.keys holds pins (no "sha256/"). */
    val pin: String = Base64.getEncoder().encodeToString(
        MessageDigest.getInstance("SHA-256").digest(keyStore.getCertificate("liveness").publicKey.encoded)
    )

    /** A server socket on this machine that speaks TLS with this certificate. */
    fun serverSocket(port: Int): ServerSocket {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore, PASSWORD.toCharArray())
        val context = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        return context.serverSocketFactory.createServerSocket(port, 50, InetAddress.getLoopbackAddress())
    }

    companion object {
        const val PASSWORD = "liveness"
    }
}
