package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LayoutCellphone

class NewPasswordResponse {

    @A7.b_2("erro")
    var erro: String? = null

    @A7.b_2("NewPasswordResponse")
    var response: NewPasswordResponse = NewPasswordResponse()

    /**
     * All three fields are vals that default to fresh instances, so they are non-null unless
     * constructed with null.
     */
    data class NewPasswordResponse(
        @A7.b_2("error")
        val error: ErrorMessage? = ErrorMessage(),
        @A7.b_2("layoutCPF")
        val layoutCPF: LayoutCPF? = LayoutCPF(),
        @A7.b_2("layoutCellphone")
        val layoutCellphone: LayoutCellphone? = LayoutCellphone()
    )
}
