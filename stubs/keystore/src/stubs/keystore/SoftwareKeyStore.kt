// Stand-in for the device's AndroidKeyStore, the platform's key store provider, which Robolectric
// lacks. The streaming liveness SDK keeps its device key there: keystore/KeyGenerator opens the key
// store named "AndroidKeyStore" and keystore/KeyPairFactory makes an EC pair through that provider
// from a KeyGenParameterSpec. This provider answers under the same name with software keys: the
// JDK's KeyPairGenerator makes the pair on the spec's curve, kept in memory under the spec's alias
// with a certificate that carries its public key; its key info tells a software key (not in secure
// hardware, security level SOFTWARE). Tests install it with SoftwareKeyStore.install().
package stubs.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactorySpi
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.KeySpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap

class SoftwareKeyStore : Provider(NAME, "1.0", "AndroidKeyStore stand-in: software keys in memory") {

    init {
        putService(Service(this, "KeyStore", NAME, Store::class.java.name, null, null))
        putService(Service(this, "KeyPairGenerator", "EC", Generator::class.java.name, null, null))
        putService(Service(this, "KeyFactory", "EC", Info::class.java.name, null, null))
    }

    /** One key pair of the store, with its certificate and the time it was made. */
    private class Entry(val pair: KeyPair, val certificate: Certificate, val created: Date)

    /** The certificate of a stored pair: it only carries the public key (no signature to verify). */
    private class KeyCertificate(private val key: PublicKey) : Certificate("software") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) = throw SignatureException("A software key's certificate is not signed")
        override fun verify(key: PublicKey, sigProvider: String) = verify(key)
        override fun toString(): String = "KeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    /** The "AndroidKeyStore" key store: the pairs made by [Generator], by alias. */
    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.pair?.private
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.certificate
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            entries[alias]?.let { arrayOf(it.certificate) }
        override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.created
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineSize(): Int = entries.size
        override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { it.value.certificate == cert }?.key
        // Keys enter the store only through its generator.
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Keys are made by the store's generator")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Keys are made by the store's generator")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("Keys are made by the store's generator")
        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("The store lives in memory")
    }

    /** The "EC" generator of the store: a KeyGenParameterSpec names the alias and the curve. */
    class Generator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun initialize(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("Initialize with a KeyGenParameterSpec")

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }

        override fun generateKeyPair(): KeyPair {
            val spec = spec ?: throw IllegalStateException("Not initialized")
            // The JDK's own EC generator (this provider comes after the JDK's).
            val pair = KeyPairGenerator.getInstance("EC").apply {
                initialize(spec.algorithmParameterSpec ?: ECGenParameterSpec("secp256r1"))
            }.generateKeyPair()
            entries[spec.keystoreAlias] = Entry(pair, KeyCertificate(pair.public), Date())
            return pair
        }
    }

    /** The "EC" key factory of the store: the KeyInfo of a stored private key. */
    class Info : KeyFactorySpi() {
        override fun <T : KeySpec> engineGetKeySpec(key: Key, keySpec: Class<T>): T {
            val entry = entries.entries.firstOrNull { it.value.pair.private == key }
                ?: throw InvalidKeySpecException("Not a key of this store")
            // Made here in software: no secure hardware, no user authentication, unlimited use.
            return keySpec.cast(KeyInfo(entry.key, false, KeyProperties.ORIGIN_GENERATED, 256, null, null, null,
                KeyProperties.PURPOSE_SIGN, arrayOf(), arrayOf(), arrayOf(KeyProperties.DIGEST_SHA256), arrayOf(),
                false, 0, 0, false, false, false, false, false, false, KeyProperties.SECURITY_LEVEL_SOFTWARE, -1))
        }
        override fun engineGeneratePublic(keySpec: KeySpec) = throw InvalidKeySpecException("Keys are made by the store's generator")
        override fun engineGeneratePrivate(keySpec: KeySpec) = throw InvalidKeySpecException("Keys are made by the store's generator")
        override fun engineTranslateKey(key: Key) = throw InvalidKeyException("Keys are made by the store's generator")
    }

    companion object {
        const val NAME = "AndroidKeyStore"

        private val entries = ConcurrentHashMap<String, Entry>()

        /**
         * Registers the store under the platform store's name, after the JDK's providers; one that
         * another test sandbox registered (its classes from another loader) is replaced.
         */
        @JvmStatic
        fun install() {
            val present = Security.getProvider(NAME)
            if (present?.javaClass == SoftwareKeyStore::class.java) return
            if (present != null) Security.removeProvider(NAME)
            Security.addProvider(SoftwareKeyStore())
        }
    }
}
