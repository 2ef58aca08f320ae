package utils

import app.ui.helpers.AppUiHelper
import com.google.android.material.button.MaterialButton

/** Enables the button and gives it the enabled look, or disables and dims it. */
fun MaterialButton.setEnabledStyle(enabled: Boolean) = AppUiHelper.setSecondaryButtonState(context, this, !enabled)
