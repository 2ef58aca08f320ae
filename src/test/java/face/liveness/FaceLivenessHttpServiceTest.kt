package face.liveness

import android.app.Application
import exception.SdkException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.runBlocking
import net.ellazo.HttpResponseReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stage.Stage
import stubs.identity.IdentityServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceLivenessHttpServiceTest {

    private lateinit var server: IdentityServer
    private lateinit var defaultFactory: SSLSocketFactory
    private val service = FaceLivenessHttpService(HttpResponseReader())

    @Before
    fun startServer() {
        server = IdentityServer(0).start()
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().socketFactory)
    }

    @After
    fun stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
        server.stop()
    }

    @Test
    fun sessionThenTransactionGivesSignedResponse() = runBlocking {
        val session = service.requestSessionData(Stage.Production, "token", "3.0.7", "12345678900", server.baseUrl)
        assertEquals(200, session.statusCode)
        assertEquals("caf", session.body!!.supplier.type)

        val transaction = service.requestLivenessToken(
            Stage.Production, "token", "12345678900", session.body!!.id!!, server.baseUrl, null, null, true
        )
        assertTrue(server.verify(transaction.signedResponse))
    }

    @Test
    fun transactionOfUnknownSessionFailsWithServerMessage() = runBlocking {
        try {
            service.requestLivenessToken(Stage.Production, "token", "12345678900", "nope", server.baseUrl, null, null, true)
            fail("expected SdkException")
        } catch (e: SdkException) {
            assertEquals("session not found", e.message)
        }
    }
}
