/*
 * Shows a full-screen message whose background, title, description and button take colours from an
 * optional configuration. The host sets messageResId, colorConfiguration and log before the view
 * is created, since onViewCreated reads them once. The button finishes the hosting activity.
 */
package ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.MessageBinding
import br.com.renvavex.plataformamobc.R
import app.util2.AppUtils
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafLogLevel

class MessageFragment : Fragment() {
    var messageResId: Int? = null
    /**
     * Holds the view binding only between onCreateView and onDestroyView, so the destroyed view is
     * not retained.
     */
    private var binding: MessageBinding? = null
    var colorConfiguration: CafColorConfiguration? = null
    
    var log: ((CafLogLevel, Int) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return MessageBinding.inflate(inflater, container, false)
            .also {
                binding = it
            }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The log callback is dropped too, so a recreated view logs only if the host sets it
        // again.
        log = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log?.invoke(CafLogLevel.INFO, R.string.caf_message_fragment_viewed)

        val configuration = colorConfiguration
        val binding = binding!!

        configuration?.let {
            it.backgroundColor?.let { bg ->
                binding.root.setBackgroundColor(
                    AppUtils.parseColor(bg)
                )
            }
        }

        // Each view gets the configuration even when it is null.
        binding.titleView.setColorConfiguration(configuration)
        binding.descriptionView.setColorConfiguration(configuration)
        binding.actionButton.setColorConfiguration(configuration)

        // Without a message id the description keeps its layout text.
        messageResId?.let {
            binding.descriptionView.setText(getString(it))
        }
        binding.actionButton.setButtonOnClickListener { requireActivity().finish() }

    }

}
