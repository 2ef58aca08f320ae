package br.com.renvavex.plataformamobc.utils.enuns

/**
 * A payment method the payment screens offer and hand back (as a Serializable extra). key names it
 * in the label maps ("credit", "debit" ...); abbreviation is the letter the forms send (C card,
 * D debit, X PIX, P wallet, B boleto, S balance).
 */
enum class TypePaymentEnum(val key: String, val abbreviation: String) {
    CREDIT("credit", "C"),
    DEBIT("debit", "D"),
    PIX("pix", "X"),
    OBMERIX("obmerix", "P"),
    BOLETO("boleto", "B"),
    BALANCE("balance", "S");

    // The screens read the key and the letter under these names too
    val STR: String get() = key
    val code: String get() = key
    val pos: String get() = key
    val value: String get() = abbreviation
}
