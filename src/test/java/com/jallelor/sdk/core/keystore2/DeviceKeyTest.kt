package com.jallelor.sdk.core.keystore2

import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.session.SessionFactory
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.keystore.SoftwareKeyStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceKeyTest {

    @Before
    fun setUp() = SoftwareKeyStore.install()

    @Test
    fun theSessionsSignerIsTheDeviceKeyInTheKeyStore() {
        // The signer a session asks its factory for: not an instant app, so the key store's.
        val signer = SessionFactory(RuntimeEnvironment.getApplication()).getClock()
        val data = "session-token".toByteArray()
        val publicKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(signer.publicKey.der))
        val verifies = Signature.getInstance("SHA256withECDSA").run {
            initVerify(publicKey)
            update(data)
            verify(signer.sign(data))
        }
        assertTrue(signer.keyFormat == ConnectionState.SOFTWARE && verifies)
    }
}
