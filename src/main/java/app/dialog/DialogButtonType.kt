package app.dialog

/** The message dialog's buttons. */
enum class DialogButtonType {
    POSITIVE,
    NEGATIVE
}
