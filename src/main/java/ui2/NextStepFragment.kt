/*
 * Shows a success or error screen, chosen by isSuccess. The host sets isSuccess, nextStepContent,
 * colorConfiguration, onButtonTapped and log before the view is created, and onViewCreated reads
 * them once to colour the views, pick the image and texts, and wire the button. Custom content
 * applies only on success; the error screen always uses the default texts.
 */
package ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.NextStepBinding
import br.com.renvavex.plataformamobc.R
import app.util2.AppUtils
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafConfirmationNextStepContent
import io.caf.sdk.commons.CafLogLevel

class NextStepFragment : Fragment() {
    var onButtonTapped: (() -> Unit)? = null
    private var binding: NextStepBinding? = null
    var colorConfiguration: CafColorConfiguration? = null
    var nextStepContent: CafConfirmationNextStepContent? = null

    var isSuccess: Boolean = false

    var log: ((CafLogLevel, Int) -> Unit)? = null
    /**
     * Picks the SuccessTexts or ErrorTexts set whose title, description and buttonText ids supply
     * the default strings.
     */
    private fun getTexts(): TextResources {
        return if (isSuccess) SuccessTexts else ErrorTexts
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return NextStepBinding.inflate(inflater, container, false)
            .also {
                binding = it
            }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        log = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log?.invoke(CafLogLevel.INFO, if(isSuccess) R.string.caf_success_fragment_viewed else R.string.caf_error_fragment_viewed)
        
        binding!!.apply {
            // Unlike MessageFragment, a null configuration leaves the title, description and
            // button colours untouched rather than passing null to them.
            with(colorConfiguration) {
                this?.let {
                    it.backgroundColor?.let { bg ->
                        root.setBackgroundColor(
                            AppUtils.parseColor(bg)
                        )
                    }
                    titleView.setColorConfiguration(it)
                    descriptionView.setColorConfiguration(it)
                    button.setColorConfiguration(it)
                }
            }

            
            with(nextStepContent) {
                // When isSuccess is true and the content image is null, the check drawable's id as
                // text is used; an error screen always uses it.
                val image = if (isSuccess) this?.image?: R.drawable.check.toString() else R.drawable.check.toString()
                val title = if (isSuccess) this?.title ?: getString(getTexts().title) else getString(getTexts().title)
                val description = if (isSuccess) this?.description ?: getString(getTexts().description) else getString(getTexts().description)
                val buttonText = if (isSuccess) this?.buttonText ?: getString(getTexts().buttonText) else getString(getTexts().buttonText)

                // A blank image name skips loading; a load failure only prints a stack trace
                // through StackTraceLogger.
                if (image.isNotBlank()) AppUtils.loadImageIntoView(
                    imageName = image,
                    imageView = imageView,
                    onLoadFailure = StackTraceLogger
                )
            

                titleView.setText(title)
                descriptionView.setText(description)
                // onButtonTapped is read at tap time, so a callback set later still runs; a null
                // callback makes the tap do nothing.
                button.setButtonOnClickListener { onButtonTapped?.invoke() }
                button.setButtonText(buttonText)
            }
        }
    }

}
