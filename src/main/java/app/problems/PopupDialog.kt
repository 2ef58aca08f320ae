/*
 * Shows a full-screen popup with an image and a close button over a transparent window. The image
 * URL comes from a Popup passed as the "popup" argument, or from the popup entry of the preference
 * store when that argument is absent. The image and the close button get click handlers that
 * receive this dialog.
 */
package app.problems

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.animation.ClickDispatcher
import client.DataStore
import f2.di.AppComponentBuilder
import com.squareup.picasso.Picasso
import app.json.types.PreferenceStore
import modules.ActivityModule
import app.presenter.ActionClickListener
import app.ui.binding.PopupBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Popup

class PopupDialog : DialogFragment() {

    lateinit var appPreferenceHelper: PreferenceStore
    var binding: PopupBinding? = null
    var dataStore: DataStore? = null
    // What the screen that opens the popup keeps for its close.
    var callback: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_popup, container, false)

        // Every view of the layout must be present, otherwise the layout is reported as broken
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btBannerClose = findRequired<Button>(R.id.btn_close)
        val ivBannerBody = findRequired<ImageView>(R.id.iv_popup)
        findRequired<ProgressBar>(R.id.progress_bar)
        findRequired<ConstraintLayout>(R.id.root_layout)

        binding = PopupBinding(
            view as ConstraintLayout,
            btBannerClose,
            ivBannerBody,
        )

        // This must come before the dialog receives its content view, which DialogFragment
        // attaches only after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists, so the popup covers the whole screen.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val popup: Popup? = arguments?.getParcelable("popup")
        dialog?.context

        // Built on each onViewCreated from the activity. Here it serves only the fallback URL.
        appPreferenceHelper = AppComponentBuilder().apply { appModule = ActivityModule(activity) }.build().providePreferenceStore()

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Read even when a popup argument exists, though it is used only when that argument is
        // missing.
        val url = appPreferenceHelper.popup?.url

        binding!!.apply {
            btBannerClose.setOnClickListener(ClickDispatcher(this@PopupDialog, 17))
            // The argument takes precedence. If neither source has a URL, Picasso receives a null
            // path.
            if (popup != null) {
                Picasso.get().load(popup.url).into(ivBannerBody)
            } else {
                Picasso.get().load(url).into(ivBannerBody)
            }
            // The popup handed to the listener is null when the dialog was opened without a
            // "popup" argument.
            ivBannerBody.setOnClickListener(ActionClickListener(11, popup, this@PopupDialog))
        }
    }
}
