package app.debit

/** A ws25 card debit form, the credit purchase's or a parking purchase's: its fields by key. */
interface DebitForm {
    val params: HashMap<String, String>
}
