package app.detector.ui

import android.view.View
import android.widget.TextView
import com.dorlemex.priveto.R
import kotlin.jvm.internal.Lambda

/**
 * Puts one of the upload view model's states on the loading popup. Kind 1 resets it to loading;
 * 2 shows or hides the progress; 3 to 6 (validation under way) show the progress with the
 * validation text; 7 (validation over) shows the confirm button; 8 hides the cancel text; 9 and 0
 * (network / server error) show the error with the confirm button as retry.
 */
class LoadingStateHandler(val fragment: LoadingDialogFragment, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding ?: return
        val on = value == true
        val title = binding.titleView as TextView
        when (kind) {
            1 -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.imageView.visibility = View.GONE
                binding.confirmButton.visibility = View.GONE
                title.setText(R.string.priveto_loading_message)
            }
            2 -> binding.progressBar.visibility = if (on) View.VISIBLE else View.GONE
            3, 4, 5, 6 -> if (on) {
                binding.progressBar.visibility = View.VISIBLE
                title.setText(R.string.priveto_validating)
            }
            7 -> if (!on) binding.confirmButton.visibility = View.VISIBLE
            8 -> binding.cancelView.visibility = if (on) View.GONE else View.VISIBLE
            else -> if (on) {
                binding.progressBar.visibility = View.GONE
                binding.imageView.visibility = View.VISIBLE
                binding.confirmButton.visibility = View.VISIBLE
                title.setText(if (kind == 9) R.string.priveto_network_error else R.string.unknown_error)
            }
        }
    }
}
