package ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer

/** Shows the four loading views together while loading is true and hides them otherwise. */
class LoadingObserver(
    val progressBar: ProgressBar,
    val textView: TextView,
    val imageView: ImageView,
    val textView2: TextView
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val visibility = if (value) View.VISIBLE else View.GONE
        progressBar.visibility = visibility
        textView.visibility = visibility
        imageView.visibility = visibility
        textView2.visibility = visibility
    }
}
