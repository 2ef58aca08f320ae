package listeners

import android.view.View

/**
 * Takes the taps on a view that lies over the scanner (the status card, the top bar) so they do not
 * reach the views under it; it starts nothing. kind is the variant the caller passes.
 */
class CarViewNoopClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
