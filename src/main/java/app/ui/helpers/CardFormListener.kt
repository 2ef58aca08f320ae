package app.ui.helpers

/**
 * A form with masked fields (MaskedTextWatcher, ValidatingMaskedTextWatcher): told to update its submit
 * button after a field's validity changed.
 */
interface CardFormListener {
    fun updateLoginButton()
}
