/*
 * Indexes CA certificates by subject name and finds which of them signed a given certificate. The
 * constructor groups the certificates by subject. findIssuerCertificate looks up the group
 * matching the subject certificate's issuer name and returns the first certificate whose public
 * key verifies its signature. equals and hashCode depend only on that map.
 */
package app.security

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class TrustAnchors(vararg caCerts: X509Certificate) : CertificateLookup {

    /**
     * The known CA certificates (trust anchors). This map is mapping each CA
     * subject name to a set of certificates, for quick access.
     */
    val certificatesByIssuer: LinkedHashMap<X500Principal, MutableSet<X509Certificate>>

    init {
        certificatesByIssuer = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

        for (cert in caCerts) {
            val subjectDN = cert.subjectX500Principal
            var existingCerts: MutableSet<X509Certificate>? =
                certificatesByIssuer.get(subjectDN)
            if (existingCerts == null) {
                // LinkedHashSet drops certificates that are equal to one already present and keeps
                // insertion order, so lookups try them in the order they were passed.
                existingCerts = LinkedHashSet()
                certificatesByIssuer.put(subjectDN, existingCerts)
            }
            existingCerts.add(cert)
        }
    }

    public override fun findIssuerCertificate(subjectCert: X509Certificate): X509Certificate? {

        var best: X509Certificate? = null

        val issuers =
            certificatesByIssuer.get(subjectCert.issuerX500Principal)
        if (issuers == null) {
            // No anchor has that subject name, so no signature check is attempted.
            return null
        }
        for (cert in issuers) {
            try {
                // verify throws if the signature does not match this key; that lands in the catch
                // below.
                subjectCert.verify(cert.publicKey)
                best = cert
                break
            } catch (e: Exception) {
                // Not signed by this certificate; try the next one.
            }
        }
        // This is still null if no candidate's key verified the signature.
        return best
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return (other is TrustAnchors
                && other.certificatesByIssuer == certificatesByIssuer)
    }

    public override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
}
