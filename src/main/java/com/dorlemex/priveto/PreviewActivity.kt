package com.dorlemex.priveto

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.detector.ui.loadPreviewBitmap
import app.detector.ui.previewClickAccept
import app.detector.ui.previewClickRetry
import app.detector.ui.previewDetector
import app.detector.ui.previewShowRetry
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PreviewSettings
import kotlinx.coroutines.launch
import strings.StringDecryptor

/**
 * Shows a captured or picked document image. Accept returns RESULT_OK, retry RESULT_CANCELED,
 * both with the launching intent (PriveToActivity.openPreview starts it with request code 122).
 */
class PreviewActivity : AppCompatActivity() {

    /** The preview screen's views. */
    class Binding(
        val root: View,
        val ivDocument: View,
        val tvTitle: TextView,
        val tvSubtitle: TextView,
        val btConfirm: Button,
        val btRetry: Button
    )

    lateinit var binding: Binding

    /** The decoded image, once shown. */
    var previewBitmap: Bitmap? = null

    /** The detector's parameters, read from the intent on first use. */
    val detector: Any = lazy { previewDetector }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_priveto)
        binding = Binding(
            findViewById(R.id.preview_root),
            findViewById(R.id.preview_document),
            findViewById(R.id.preview_title),
            findViewById(R.id.preview_subtitle),
            findViewById(R.id.preview_confirm),
            findViewById(R.id.preview_retry)
        )
        // Texts come from the detector's preview settings; without them the defaults stand.
        val settings = ((detector as Lazy<*>).value as PriveTo?)?.previewSettings() ?: PreviewSettings(true)
        binding.tvTitle.text = settings.getTitle(this)
        binding.tvSubtitle.text = settings.getSubtitle(this)
        binding.btConfirm.text = settings.getConfirmLabel(this)
        binding.btRetry.text = settings.getRetryLabel(this)
        binding.btRetry.visibility = previewShowRetry
        binding.btRetry.setOnClickListener(previewClickRetry())
        binding.btConfirm.setOnClickListener(previewClickAccept())

        val path = intent.getStringExtra(StringDecryptor.decrypt(-1614724036536L))
        if (path != null) {
            lifecycleScope.launch { loadPreviewBitmap(path) }
        }
    }
}
