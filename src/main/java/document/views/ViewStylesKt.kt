/*
 * Extension helpers that restyle dialogs, text and buttons from the colors in a
 * CafColorConfiguration, turn hex strings into color ints, and pick a step illustration from a URL
 * or a drawable name. The content, primary and secondary helpers leave the view untouched when
 * their color is null. The hex parser never throws; it returns black or white instead. The image
 * loader fetches remote bitmaps off the main thread and falls back to the step's own drawable when
 * a fetch or a name lookup yields nothing.
 */
package document.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import br.com.renvavex.plataformamobc.R
import com.dorlemex.priveto.input.PriveToStep
import images.BitmapRequest
import io.caf.sdk.commons.CafColorConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Matched with contains, so a URL scheme anywhere in the string counts, not only at its start.
 */
val HTTP_PATTERN = Regex("https?://")

fun View.applyDialogStyle(cfg: CafColorConfiguration) {
    // mutate() gives this view its own drawable state, so recoloring it does not change other
    // views that load the same resource.
    val bg = ContextCompat.getDrawable(context, R.drawable.dialog_rounded_bg)?.mutate() as? GradientDrawable
    if (bg != null) {
        cfg.dialogBackgroundColor?.let {
            try { bg.setColor(it.parseColorOrDefault()) } catch (_: Exception) {}
        }
        cfg.dialogBorderColor?.let {
            try { bg.setStroke(4, it.parseColorOrDefault()) } catch (_: Exception) {
                bg.setStroke(4, Color.parseColor("#1FD660")) // fallback
            }
        } ?: run { bg.setStroke(4, Color.parseColor("#1FD660")) }
        background = bg
    } else {
        // Reached when the resource is missing or is not a GradientDrawable.
        setBackgroundColor(Color.WHITE)
    }
}

fun TextView.applyContentColor(cfg: CafColorConfiguration) {
    cfg.contentColor?.let { try { setTextColor(it.parseColorOrDefault()) } catch (_: Exception) {} }
}

fun Button.applyPrimaryColor(cfg: CafColorConfiguration) {
    cfg.primaryColor?.let {
        try {
            val color = it.parseColorOrDefault()
            // The color is applied both as a tint and as the fill of a rounded shape.
            backgroundTintList = android.content.res.ColorStateList.valueOf(color)
            val shapeDrawable = ContextCompat.getDrawable(context, R.drawable.dialog_primary_button)?.mutate() as? GradientDrawable
                ?: GradientDrawable().apply { cornerRadius = 20f }
            shapeDrawable.setColor(color)
            background = shapeDrawable
        } catch (_: Exception) {}
    }
}

fun Button.applySecondaryColor(cfg: CafColorConfiguration) {
    cfg.secondaryColor?.let { try { setTextColor(it.parseColorOrDefault()) } catch (_: Exception) {} }
}

/** Aceita '#00C853', '00C853' ou ARGB (#AARRGGBB); outros formatos viram preto. */
fun String.parseColorOrDefault(): Int {
    return try {
        // Blank input becomes #000000 and a missing '#' is added, so '00C853' becomes '#00C853'
        // (length 7). Any other length, such as '#FFF', is swapped for black, while a 7- or
        // 9-character string with non-hex digits makes Color.parseColor throw and returns
        // Color.WHITE.
        val hex = this.ifBlank { "#000000" }
        val normalized = if (hex.startsWith("#")) hex else "#$hex"
        Color.parseColor(normalized.takeIf { it.length == 7 || it.length == 9 } ?: "#000000")
    } catch (_: Exception) { Color.WHITE }
}

/**
 * GONE also frees the view's layout space, unlike INVISIBLE.
 */
fun visibilityFor(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

fun ImageView.loadStepImage(context: Context, step: PriveToStep) {
    val stringIllustration = step.stringIllustration
    // A null illustration string counts as not HTTP.
    val isHttp = stringIllustration?.let { it.contains(HTTP_PATTERN) } == true
    if (isHttp) {
        // When the context is not a LifecycleOwner, no coroutine starts and the image is left
        // unchanged.
        val owner = context as? LifecycleOwner
        owner?.lifecycleScope?.launch {
            // The fetch runs on the IO dispatcher, the bitmap is set back on the lifecycle scope's
            // main-thread dispatcher, and the job is cancelled when the owner is destroyed.
            val bmp = withContext(Dispatchers.IO) { BitmapRequest(step).requestBitmap() }
            if (bmp != null) {
                setImageBitmap(bmp)
            } else {
                // A failed fetch falls back to the step's drawable resource.
                setImageDrawable(ContextCompat.getDrawable(context, step.illustration))
            }
        }
    } else {
        val resId = if (stringIllustration != null) {
            // getIdentifier returns 0 when no drawable has that name, which selects
            // step.illustration instead.
            context.resources.getIdentifier(stringIllustration, "drawable", context.packageName)
                .takeIf { it != 0 } ?: step.illustration
        } else {
            step.illustration
        }
        setImageDrawable(ContextCompat.getDrawable(context, resId))
    }
}

fun applyRoundedBackground(view: View?, colorRes: Int) {
    if (view == null) return
    val shape = GradientDrawable().apply {
        // Checked in order, so a Button, being a TextView, gets 20, and any other view gets square
        // corners.
        cornerRadius = when (view) {
            is ImageView, is ProgressBar -> 40F
            is TextView -> 20F
            else -> 0F
        }
        // colorRes is a color resource id, resolved to a color int here.
        setColor(ContextCompat.getColor(view.context, colorRes))
    }
    view.background = shape
}
