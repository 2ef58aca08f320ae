/*
 * Screen for editing the user's address. onCreate fills the fields from the stored user and wires
 * the back and update buttons to AddressClickListener, passing code 0 for back and 1 for update.
 * The RequestPresenter receives this activity as both its view and its context. showLoading
 * switches the update button between a spinner state and its normal label, and showError replaces
 * any visible ErrorDialog. The dialog is dismissed in onDestroy so it never outlives the window.
 */
package br.com.renvavex.plataformamobc.ui.activities.address

import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.ui.binding.ProfileAddressBinding
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import listeners.AddressClickListener
import app.login.LoginModel as UpdateAddressModel
import modules.ActivityModule
import app.presenter.RequestPresenter
import app.json.types.PreferenceStore
import utils.setVisible

class ProfileAddressActivity : BaseActivity() {

    lateinit var presenterUserUpdateAddress: RequestPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Holds the dialog last built, if any, so it can be dismissed before it is replaced and when
     * the activity is destroyed.
     */
    var errorDialog: ErrorDialog? = null
    lateinit var binding: ProfileAddressBinding
    var pendingText: String = ""


    /**
     * The dialog title comes from userTitle and the body from userMessage, each empty when null.
     * The close button and footer are hidden.
     */
    fun showError(error: ErrorMessage) {
        val privacyIcon = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.text)
        val message = error.message.userTitle ?: ""
        val subMessage = error.message.userMessage ?: ""

        // Each call dismisses the earlier dialog and builds a new one.
        errorDialog?.dismiss()
        errorDialog = ErrorDialog(this)
        errorDialog?.apply {
            initialize()
            resetContent()
            icon = privacyIcon
            title = message
            this.message = subMessage

            // Monta e aplica
            prepareButtons()
            prepareLayout()
            showCloseButton = false
            showFooter = false
        }

        // Without window focus the dialog is built and kept in errorDialog but not shown.
        if (hasWindowFocus())
            errorDialog?.show()
    }

    /**
     * While loading, the button label is cleared so the progress bar stands in its place. When
     * loading ends, the button is re-enabled, relabelled with R.string.hp_button and made visible.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btUpdateEdit.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btUpdateEdit.isEnabled = true
            binding.btUpdateEdit.text = getString(R.string.hp_button)
            binding.btUpdateEdit.setVisible(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Obtenha as novas classes injetadas
        val component = AppComponentBuilder().apply {
            this.appModule = ActivityModule(this@ProfileAddressActivity)
        }.build()
        presenterUserUpdateAddress = RequestPresenter(UpdateAddressModel(0))
        appPreferenceHelper = component.provideContext()

        // Inicialize o presenter
        presenterUserUpdateAddress = RequestPresenter(
            UpdateAddressModel(0)).apply {
            this.preferences = component.provideContext()
            this.view = this@ProfileAddressActivity
            this.context = this@ProfileAddressActivity
        }

        // Carregue os dados do usuário na tela
        appPreferenceHelper.user?.address?.let {
            binding.address.setText(it.address)
            binding.state.setText(it.state)
            binding.city.setText(it.city)
            binding.number.setText(it.number)
            binding.district.setText(it.district)
            binding.zipcode.setText(it.zipcode)
            binding.additionalInformation.setText(it.additionalInformation)
        }

        binding.backButton.setOnClickListener(AddressClickListener(this, 0))

        binding.btUpdateEdit.setOnClickListener(AddressClickListener(this, 1))
    }

    /**
     * The dialog is dismissed before super.onDestroy so it does not stay attached to a window that
     * is going away.
     */
    override fun onDestroy() {
        errorDialog?.dismiss()
        errorDialog = null
        super.onDestroy()
    }
}
