package br.com.renvavex.plataformamobc.ui.fragments.ticket

/** A screen hosting the loading dialog: told when the dialog's action button is pressed. */
interface DialogActionListener {
    fun onDialogAction()
}
