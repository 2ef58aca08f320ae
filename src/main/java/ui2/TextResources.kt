package ui2

import br.com.renvavex.plataformamobc.R

/** The next-step screen's default texts (string resources) for a success and for an error. */
sealed class TextResources(val title: Int, val description: Int, val buttonText: Int)

object SuccessTexts : TextResources(R.string.caf_next_step_success_title, R.string.caf_next_step_success_description, R.string.caf_next_step_button)

object ErrorTexts : TextResources(R.string.caf_next_step_error_title, R.string.caf_next_step_error_description, R.string.caf_next_step_button)
