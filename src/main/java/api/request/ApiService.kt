package api.request

import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse
import ec.d_2
import ec.e_2
import ec.o_2
import H9.b_2

/**
 * Every method shares the same path, annotations and single Map<String, String> parameter; they
 * differ only in name and declared response type.
 */
interface ApiService {
    @e_2
    @o_2("getRequest.aspx")
    fun checkWs(@d_2 parameters: Map<String, String>): b_2<WsResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun validateToken(@d_2 parameters: Map<String, String>): b_2<ValidateTokenResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun requestNewPassword(@d_2 parameters: Map<String, String>): b_2<NewPasswordResponse>

    /**
     * loginWithCpf, loginWithEmail, login and loginByCode all produce LoginResponse from identical
     * declarations.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun loginWithCpf(@d_2 parameters: Map<String, String>): b_2<LoginResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun loginWithEmail(@d_2 parameters: Map<String, String>): b_2<LoginResponse>

    /**
     * reportFailure, reportRejection, reportWarning and reportError are declared identically and
     * all return ErrorResponse; only the method name tells them apart.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun reportFailure(@d_2 parameters: Map<String, String>): b_2<ErrorResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun reportRejection(@d_2 parameters: Map<String, String>): b_2<ErrorResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun reportWarning(@d_2 parameters: Map<String, String>): b_2<ErrorResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun lookupZipcode(@d_2 parameters: Map<String, String>): b_2<ZipcodeResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchUser(@d_2 parameters: Map<String, String>): b_2<UserResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun login(@d_2 parameters: Map<String, String>): b_2<LoginResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun loginByCode(@d_2 parameters: Map<String, String>): b_2<LoginResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun validateCode(@d_2 parameters: Map<String, String>): b_2<ValidateCodeResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun changePassword(@d_2 parameters: Map<String, String>): b_2<ChangePasswordResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun reportError(@d_2 parameters: Map<String, String>): b_2<ErrorResponse>
}
