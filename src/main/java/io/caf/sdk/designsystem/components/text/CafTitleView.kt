/*
 * A title view that inflates its own layout, takes its text from the title attribute or setText,
 * and takes its text color from the configuration's content color.
 */
package io.caf.sdk.designsystem.components.text

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.designsystem.R
import app.util2.AppUtils

class CafTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Public so callers can style the inner TextView directly.
     */
    val titleText: TextView

    init {
        inflate(context, R.layout.view_caf_title, this)

        titleText = findViewById(R.id.titleText)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CafTitleView)
            titleText.text = typedArray.getString(R.styleable.CafTitleView_title)
            typedArray.recycle()
        }
    }

    /**
     * A null configuration or contentColor leaves the current text color unchanged.
     */
    fun setColorConfiguration(colorConfiguration: CafColorConfiguration?) {
        colorConfiguration?.let { config ->
            config.contentColor?.let { textColor ->
                titleText.setTextColor(AppUtils.parseColor(textColor))
            }
        }
    }

    fun setText(title: String) {
        titleText.text = title
    }
}
