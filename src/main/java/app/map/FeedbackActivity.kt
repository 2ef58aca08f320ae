package app.map

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.json.types.PreferenceStore

/**
 * The map's feedback screen: the user writes a text and send hands it to an e-mail app,
 * addressed to the project's e-mail from the stored configuration.
 */
class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val text = EditText(this)
        val send = Button(this)
        send.text = "Enviar"
        layout.addView(text)
        layout.addView(send)
        setContentView(layout)
        send.setOnClickListener {
            val email = PreferenceStore(this).settings.emailProject ?: ""
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                .putExtra(Intent.EXTRA_TEXT, text.text.toString())
            startActivity(Intent.createChooser(intent, null))
            finish()
        }
    }
}
