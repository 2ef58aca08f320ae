/*
 * A card view that inflates its layout and fills icon, title and description from XML attributes.
 * It keeps four colors, starting from resource defaults, and paints them onto the icon, the texts
 * and a bordered background. Colors are painted when XML inflation finishes and again after
 * setColorConfiguration overrides any of them, so callers should change colors through that
 * method.
 */
package io.caf.sdk.designsystem.components.card

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.designsystem.R
import app.util2.AppUtils

class CafCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * The child views are looked up lazily, so they must not be touched before inflate() in init
     * has added the layout, or the lookup finds nothing.
     */
    private val iconView: ImageView by lazy { findViewById<ImageView>(R.id.card_icon) }
    private val titleView: TextView by lazy { findViewById<TextView>(R.id.card_title) }
    private val descriptionView: TextView by lazy { findViewById<TextView>(R.id.card_description) }
    /**
     * Default colors come from resources and are kept in fields so applyColors can repaint at any
     * time.
     */
    private var primaryColor: Int
    private var contentColor: Int
    private var backgroundColor: Int
    private var mediumColor: Int

    init {
        primaryColor = ContextCompat.getColor(context, R.color.orange_50)
        contentColor = ContextCompat.getColor(context, R.color.neutral_50)
        backgroundColor = ContextCompat.getColor(context, R.color.black_100)
        mediumColor = ContextCompat.getColor(context, R.color.orange_100)
        // Inflation must come before the attribute block, since that block reaches the lazy child
        // views.
        inflate(context, R.layout.view_caf_card, this)
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CafCardView)
            val title = typedArray.getString(R.styleable.CafCardView_cardTitle)
            val desc = typedArray.getString(R.styleable.CafCardView_cardDescription)
            val iconId = typedArray.getResourceId(R.styleable.CafCardView_cardIcon, 0)
            // A resource id of 0 means the attribute was absent, so the icon from the layout is
            // kept.
            if (iconId != 0) iconView.setImageResource(iconId)
            titleView.text = title ?: ""
            descriptionView.text = desc ?: ""
            typedArray.recycle()
        }
    }

    fun applyColors() {
        iconView.setColorFilter(primaryColor)
        titleView.setTextColor(contentColor)
        descriptionView.setTextColor(contentColor)
        // mutate() gives this card its own drawable state, so setColor and setStroke do not change
        // other views loaded from the same resource; if the drawable is not a GradientDrawable,
        // the background is left as it is.
        val background =
            ContextCompat.getDrawable(context, R.drawable.drawable_view_caf_card)?.mutate() as? GradientDrawable
        background?.let {
            it.setColor(backgroundColor)
            // Converts 1dp to whole pixels, so on a density of 3.0 the stroke is 3px.
            val strokeWidthPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                context.resources.displayMetrics
            ).toInt()
            it.setStroke(strokeWidthPx, mediumColor)
            this.background = it
        }
    }

    /**
     * Paints the default or configured colors once the view's XML content is finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        applyColors()
    }

    /**
     * Loading is handed to AppUtils with an empty completion callback, so nothing reacts when
     * loading ends.
     */
    fun setCardIcon(icon: String) {
        AppUtils.loadImageIntoView(icon, iconView) { }
    }

    fun setCardTitle(title: String) {
        titleView.text = title
    }

    fun setCardDescription(description: String) {
        descriptionView.text = description
    }

    fun setCardOnClickListener(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }

    /**
     * Only non-null entries override the stored colors, so unset entries keep their earlier values
     * before everything is repainted.
     */
    fun setColorConfiguration(colorConfiguration: CafColorConfiguration?) {
        colorConfiguration?.let {
            it.primaryColor?.let { primaryColor = AppUtils.parseColor(it) }
            it.contentColor?.let { contentColor = AppUtils.parseColor(it) }
            it.backgroundColor?.let { backgroundColor = AppUtils.parseColor(it) }
            it.mediumColor?.let { mediumColor = AppUtils.parseColor(it) }
            applyColors()
        }
    }
}
