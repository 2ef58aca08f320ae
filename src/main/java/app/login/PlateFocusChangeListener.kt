/*
 * Tints one region of the NewVehicleFragment's screen by focus, with the mode selecting the
 * target: 0 for the content layout and any other value for the header. Gaining focus paints it
 * with the layerBackground color and losing focus paints it with realDarkBackground, both resolved
 * from the fragment's context at each change.
 */
package app.login

import android.view.View
import br.com.renvavex.plataformamobc.R
import androidx.core.content.ContextCompat

class PlateFocusChangeListener(
    private val fragment: NewVehicleFragment,
    private val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when(mode) {
            0 -> {
                with(fragment) {
                    // requireContext() throws when the fragment is not attached, so this listener
                    // relies on focus changes arriving only while it is attached.
                    if (hasFocus) {
                        binding.layoutContent.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.layerBackground
                            )
                        )
                    } else {
                        binding.layoutContent.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.realDarkBackground
                            )
                        )
                    }
                }
            }
            else -> {
                // Same pair of colors as mode 0, applied to the header instead.
                with(fragment) {
                    if (hasFocus) {
                        binding.header.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.layerBackground
                            )
                        )
                    } else {
                        binding.header.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.realDarkBackground
                            )
                        )
                    }
                }
            }
        }
    }

}
