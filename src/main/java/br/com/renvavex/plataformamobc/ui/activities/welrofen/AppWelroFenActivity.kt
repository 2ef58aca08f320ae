package br.com.renvavex.plataformamobc.ui.activities.welrofen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.base.BaseActivity
import com.squareup.picasso.Picasso
import app.json.types.PreferenceStore
import app.ui.helpers.AppUiHelper
import app.util.unmask
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.AddWelroFenRequest
import welrofen.WelroFenInteractor
import welrofen.WelroFenPresenter
import welrofen.WelroFenView

/**
 * Registers a transport card (ws78): its number and a name for it, under the example picture and
 * texts the list screen passes ("imageUrl", "textCardExample", "textButtonAdd", "title"). The
 * screen closes once the server keeps the card, with the user's cards stored.
 */
class AppWelroFenActivity : BaseActivity(), WelroFenView {

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: WelroFenPresenter
    lateinit var numberInput: EditText
    lateinit var nameInput: EditText
    lateinit var addButton: Button
    lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_welro_fen)
        numberInput = findViewById(R.id.et_welro_fen_number)
        nameInput = findViewById(R.id.et_welro_fen_name)
        addButton = findViewById(R.id.bt_welro_fen_add)
        progress = findViewById(R.id.pb_welro_fen)

        // The list screen's texts; without them the screen's own
        findViewById<TextView>(R.id.tv_welro_fen_title).text = intent.getStringExtra("title") ?: getString(R.string.add_card_billet)
        findViewById<TextView>(R.id.tv_welro_fen_example).text = intent.getStringExtra("textCardExample") ?: ""
        addButton.text = intent.getStringExtra("textButtonAdd")?.takeIf { it.isNotEmpty() } ?: getString(R.string.add_card_billet)
        intent.getStringExtra("imageUrl")?.takeIf { it.isNotEmpty() }?.let {
            Picasso.get().load(it).into(findViewById<ImageView>(R.id.iv_welro_fen_example))
        }
        findViewById<View>(R.id.bt_welro_fen_back).setOnClickListener { finish() }

        appPreferenceHelper = PreferenceStore(this)
        presenter = WelroFenPresenter(WelroFenInteractor())
        presenter.context = this
        presenter.view = this
        presenter.appPreferenceHelper = appPreferenceHelper

        addButton.setOnClickListener { register() }
    }

    // A card call still running is dropped with the screen.
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    /** Sends the card unless its number is empty, which the field reports instead. */
    fun register() {
        val number = unmask(numberInput.text.toString())
        if (number.isEmpty()) {
            numberInput.error = getString(R.string.invalid_card_number)
            return
        }
        // An empty userToken falls back to accessToken, as on the list screen
        val userToken = if (appPreferenceHelper.userToken.isNullOrEmpty()) appPreferenceHelper.accessToken ?: "" else appPreferenceHelper.userToken!!
        presenter.addCard(AddWelroFenRequest(userToken, appPreferenceHelper.user?.globalId ?: "", number, nameInput.text.toString().trim()))
    }

    override fun setLoading(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
        addButton.isEnabled = !show
    }

    override fun onError2(error: ErrorMessage) {
        AppUiHelper.createDefaultErrorDialog(this, error).show()
    }

    override fun onWelroFenLoaded(response: WelroFenResponse) {
        appPreferenceHelper.saveCardBillets(response.response?.cards)
        setResult(RESULT_OK)
        finish()
    }
}
