package app.json.types

import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {

    @Test
    fun aLoginStoresItsUserAndSessionToken() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("", PreferenceStore(context).getSessionToken())

        PreferenceStore(context).saveLogin(LoginResponse().apply {
            response = LoginResponse.LoginResponse(user = User(userToken = "token-1"))
        })

        // A new store reads what the login wrote.
        val store = PreferenceStore(context)
        assertEquals("token-1", store.getSessionToken())
        assertEquals("token-1", store.getUser()?.userToken)
    }
}
