/*
 * Presents a primary action button built from an inflated Button and ProgressBar. After inflation,
 * init applies the XML text and enabled flag. applyEnabledStyle and setColorConfiguration each
 * repaint the background from a private copy of one drawable resource. The label is kept in a
 * field so setLoading can hide it behind the spinner and restore it later, and enabledStyle
 * decides whether new colors show at once.
 */
package io.caf.sdk.designsystem.components.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import io.caf.sdk.commons.CafColorConfiguration
import app.util2.AppUtils
import io.caf.sdk.designsystem.R

class CafPrimaryButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Looked up lazily so findViewById runs only after init has inflated the layout into this
     * view.
     */
    private val buttonLazy = lazy { findViewById<Button>(R.id.primaryBtn) }
    private val progressBarLazy = lazy { findViewById<ProgressBar>(R.id.progressBar) }
    private var buttonText: String = ""
    /**
     * Defaults for the enabled look: secondary is the text and spinner tint, and primary is the
     * background fill.
     */
    private var secondaryColor: Int = ContextCompat.getColor(context, R.color.solid_white)
    private var primaryColor: Int = ContextCompat.getColor(context, R.color.yellow)
    /**
     * Last state passed to applyEnabledStyle; it stays true unless XML attributes or callers
     * change it.
     */
    private var enabledStyle: Boolean = true

    private val button: Button
        get() = buttonLazy.value
    private val progressBar: ProgressBar
        get() = progressBarLazy.value

    init {
        // Must come before attribute handling, since applyEnabledStyle and setButtonText reach the
        // child views.
        inflate(context, R.layout.primary_button_layout, this)
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.CafPrimaryButtonView).apply {
                val text = getString(R.styleable.CafPrimaryButtonView_buttonText)
                val isEnabled = getBoolean(R.styleable.CafPrimaryButtonView_isEnable, true)
                applyEnabledStyle(isEnabled)
                setButtonText(text.orEmpty())
                recycle()
            }
        }
    }

    // Applies text color and background tint for the enabled or disabled state.
    fun applyEnabledStyle(enabled: Boolean) {
        enabledStyle = enabled
        val backgroundColor = if (enabled) {
            button.setTextColor(secondaryColor)
            primaryColor
        } else {
            button.setTextColor(
                ContextCompat.getColor(
                    context, R.color.grey_2
                )
            )
            ContextCompat.getColor(context, R.color.primary_disable)
        }

        // mutate() gives this view its own drawable state, so setColor does not recolor other
        // views that use the same resource. If the resource is not a GradientDrawable, the
        // background and isEnabled stay as they were.
        val d = ContextCompat.getDrawable(context, R.drawable.primary_button)?.mutate() as? GradientDrawable
        if (d != null) {
            d.setColor(backgroundColor)
            button.background = d
            button.isEnabled = enabled
        }
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // Text is cleared and clicks are blocked while the spinner shows; the label survives
            // in buttonText.
            button.text = ""
            button.isEnabled = false
            progressBar.visibility = View.VISIBLE

        } else {
            button.text = buttonText
            button.isEnabled = true
            progressBar.visibility = View.GONE
        }
    }

    fun setButtonOnClickListener(listener: OnClickListener) {
        button.setOnClickListener(listener)
    }

    fun setButtonText(text: String) {
        // Stored so that setLoading(false) can put the label back after loading.
        buttonText = text
        button.text = text

    }

    fun setColorConfiguration(colorConfiguration: CafColorConfiguration?) {
        colorConfiguration?.let { configuration ->
            configuration.primaryColor?.let {
                primaryColor = AppUtils.parseColor(it)
            }
            configuration.secondaryColor?.let {
                secondaryColor = AppUtils.parseColor(it)
                // The spinner tint follows the secondary color at once, whatever the enabled
                // state.
                progressBar.indeterminateTintList = ColorStateList.valueOf(secondaryColor)
            }
            // The stored colors are also used by later applyEnabledStyle(true) calls; a disabled
            // button keeps its disabled colors until then.
            if (enabledStyle) {
                button.setTextColor(secondaryColor)

                val d = ContextCompat.getDrawable(context, R.drawable.primary_button)?.mutate() as? GradientDrawable
                if (d != null) {
                    d.setColor(primaryColor)
                    button.background = d
                }
            }
        }

    }


    fun setEnableButton(isEnable: Boolean) {
        applyEnabledStyle(isEnable)
        invalidate()
    }


}
