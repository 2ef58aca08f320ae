/*
 * Shows a caller-chosen layout as a bottom sheet dialog. The layout resource passed in arguments
 * under content_layout is inflated into a container from the sheet's own layout, and
 * onContentReady then receives the inflated view. The window gets a transparent background, full
 * width, content height, bottom gravity and an animation style, and taps outside cancel it.
 * applyColorConfiguration can apply colors afterwards.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import app.presenter.TouchHandler
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.R
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView

class ContentBottomSheet : DialogFragment() {
    var maxHeight: Float = 0f
    var dismissible: Boolean = false
    /**
     * Must be set before the view is created; it runs once per onViewCreated with the inflated
     * content view.
     */
    var onContentReady: ((View) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Window sizing happens in onStart, once the dialog window exists.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.BottomSheetAnimation)
        }

    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val frame = view.findViewById<FrameLayout>(R.id.container)

        // Missing arguments throw; a Bundle without content_layout yields 0 from getInt.
        val contentLayout = (this.arguments
            ?: throw IllegalArgumentException("É necessário informar o layout do conteúdo"))
            .getInt("content_layout")

        val contentView = layoutInflater.inflate(contentLayout, frame, false)
        frame.addView(contentView)

        onContentReady?.invoke(contentView)

        view.setOnTouchListener(TouchHandler(this, 3))
    }

    @SuppressLint("ResourceType")
    fun applyColorConfiguration(config: CafColorConfiguration?) {
        // Does nothing for a null config, and with no backgroundColor neither the tint nor the
        // button colors are applied.
        config ?: return

        config.backgroundColor?.let {
            // view is null before onCreateView, so calling this too early silently skips both
            // updates.
            view?.findViewById<LinearLayout>(R.id.container_bottomSheetDialog)?.let { layout ->
                DrawableCompat.setTint(layout.background, AppUtils.parseColor(it))
            }
            view?.findViewById<CafPrimaryButtonView>(R.id.close_bottomSheetDialog)
                ?.setColorConfiguration(config)
        }
    }
}
