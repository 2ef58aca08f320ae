/*
 * A text view whose text comes from an XML attribute or setText and whose color comes from the
 * content color of a CafColorConfiguration. Apart from its layout, attribute set and field name,
 * it matches the title view.
 */
package io.caf.sdk.designsystem.components.text

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.designsystem.R
import app.util2.AppUtils

class CafDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Public so callers can style the inner TextView directly.
     */
    val textView: TextView

    init {
        // Infla el diseño desde XML
        inflate(context, R.layout.view_caf_description, this)

        // Referencia al TextView del XML inflado
        textView = findViewById(R.id.text_description)

        // Procesa atributos personalizados
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CafDescriptionView)
            textView.text = typedArray.getString(R.styleable.CafDescriptionView_text)
            typedArray.recycle()
        }
    }

    /**
     * Only contentColor is read; a null configuration or color leaves the current text color.
     */
    fun setColorConfiguration(colorConfiguration: CafColorConfiguration?) {
        colorConfiguration?.let { config ->
            config.contentColor?.let { textColor ->
                textView.setTextColor(AppUtils.parseColor(textColor))
            }
        }
    }

    fun setText(title: String) {
        textView.text = title
    }
}
