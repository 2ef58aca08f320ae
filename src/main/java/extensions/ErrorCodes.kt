package extensions

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The code an error answer carries (503 for a lost gateway session), null when it has none. */
fun errorCode(error: ErrorMessage): Int? = error.message.errorCode
