/*
 * Shows the screen where the user picks a document source, camera or gallery, and passes that
 * choice on through PriveToEvents. onCreateView inflates the layout, checks that four child views
 * exist, builds the binding and reads the document list from the arguments. onViewCreated then
 * logs the page event, applies the color configuration, wires both cards to
 * ChooseSourceClickListener, and sets card visibility and the title from the document categories.
 * chooseSource either opens PriveToFragment with instruction content or emits StartPriveTo with
 * the chosen DocumentMode. The binding is non-null only between onCreateView and onDestroyView.
 */
package app.events

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import app.binding.FragmentHowValidateBinding
import app.priveto.CaptureContent
import app.priveto.DefaultContent
import app.priveto.PriveToEvents
import app.priveto.PriveToScreens
import app.priveto.DocumentGroupLabels
import app.priveto.DocumentItem
import app.priveto.DocumentMode
import app.priveto.RgDigitalCategory
import app.priveto.CnhDigitalCategory
import app.priveto.UploadContent
import app.intent.IntentExtras
import app.util2.AppUtils
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.designsystem.components.card.CafCardView
import io.caf.sdk.designsystem.components.text.CafTitleView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import priveto.PriveToSettings

class HowValidateFragment : Fragment() {
   /**
    * Set at the end of a successful onCreateView and cleared in onDestroyView, so every binding!!
    * in onViewCreated depends on onCreateView having returned normally.
    */
   private var binding: FragmentHowValidateBinding? = null
   /**
    * Lazy caches its first result, so PriveToScreens.instance is read only once, when
    * onViewCreated first asks for value; if the instance is null at that moment, the config stays
    * null for this fragment.
    */
   private val colorConfig: Lazy<CafColorConfiguration?> = lazy { PriveToScreens.instance?.colorConfig }
   private val documentConfig: Lazy<DocumentGroupLabels?> = lazy { PriveToSettings.documentGroupLabels }
   /**
    * Starts empty and is replaced only when the arguments hold a non-null list; chooseSource, the
    * card visibility and the title all read it.
    */
   var documents: List<DocumentItem> = emptyList()

   /**
    * upload is true for gallery and false for camera, matching the arguments
    * ChooseSourceClickListener passes.
    */
   fun chooseSource(upload: Boolean) {
      // Creates the shared instance when none exists, so the !! on the next line cannot fail.
      if (PriveToScreens.instance == null) {
         PriveToScreens.instance = PriveToScreens()
      }
      val screens = PriveToScreens.instance!!
      if (screens.instructionsEnabled) {
         // Open the instruction screen before capturing or uploading
         val content: DefaultContent = if (upload) UploadContent else CaptureContent
         val fragment: Fragment = PriveToFragment()
         // The instruction fragment receives the same document list plus UploadContent or
         // CaptureContent, so it knows which source was picked.
         fragment.arguments = bundleOf(
            "DOCUMENTS_INSTRUCTION" to this.documents,
            "CONTENT" to content
         )
         // addToBackStack lets the back button return to this screen after the replace.
         requireActivity().supportFragmentManager.beginTransaction()
            .replace(2131362300, fragment)
            .addToBackStack(null)
            .commit()
         // On this path no StartPriveTo is emitted here.
         return
      }
      val mode = if (upload) DocumentMode.UPLOAD else DocumentMode.CAPTURE
      val event = StartPriveTo(this.documents, mode)
      // emit runs in a new coroutine on Dispatchers.Default, so chooseSource returns without
      // waiting, and that scope is not tied to the fragment's lifecycle.
      CoroutineScope(Dispatchers.Default).launch {
         PriveToEvents.emit(event)
      }
   }

   fun logEvent(level: CafLogLevel, messageId: Int) {
      // "CafHowValidateDocument" is passed as the format argument of the string resource.
      val message = this.getString(messageId, "CafHowValidateDocument")
      val event = LogEvent(level, message)
      CoroutineScope(Dispatchers.Default).launch {
         PriveToEvents.emit(event)
      }
   }

   public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      val view: View = inflater.inflate(R.layout.fragment_how_validate, container, false)
      // Id of the view currently being looked up, reported if it is missing
      var missingId: Int = R.id.image_view
      // The lookups are nested so that missingId still holds the id of the first view found
      // missing; for example, if only the title is absent, missingId is R.id.title_view when the
      // exception is built.
      val imageView: ImageView? = ViewBindings.findChildViewById<ImageView>(view, missingId)
      if (imageView != null) {
         missingId = R.id.layout_card_view
         val cardView: CafCardView? = ViewBindings.findChildViewById<CafCardView>(view, missingId)
         if (cardView != null) {
            missingId = R.id.recycler_view
            val recyclerView: CafCardView? = ViewBindings.findChildViewById<CafCardView>(view, missingId)
            if (recyclerView != null) {
               missingId = R.id.title_view
               val titleView: CafTitleView? = ViewBindings.findChildViewById<CafTitleView>(view, missingId)
               if (titleView != null) {
                  // The cast requires the root of the inflated layout to be a ConstraintLayout.
                  this.binding = FragmentHowValidateBinding(view as ConstraintLayout, imageView, cardView, recyclerView, titleView)
                  val arguments: Bundle? = this.arguments
                  if (arguments != null) {
                     val list: List<DocumentItem>?
                     if (Build.VERSION.SDK_INT >= 33) {
                        // From API 33 the list is read through IntentExtras, and on older versions
                        // it is read directly under the key DOCUMENTS_HOW_VALIDATE.
                        list = IntentExtras.getDocumentsHowValidate(arguments) as List<DocumentItem>?
                     } else {
                        list = arguments.getParcelableArrayList<DocumentItem>("DOCUMENTS_HOW_VALIDATE")
                     }

                     // A null list leaves documents unchanged, which is the empty default on first
                     // creation.
                     if (list != null) {
                        this.documents = list
                     }
                  }

                  return this.binding!!.rootLayout
               }
            }
         }
      }

      // Reached only when one of the four lookups returned null, and the message names that view's
      // resource.
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
   }

   public override fun onDestroyView() {
      super.onDestroyView()
      // Drops the view references once the view is destroyed; binding must not be touched again
      // until the next onCreateView.
      this.binding = null
   }

   public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      this.logEvent(CafLogLevel.INFO, R.string.event_how_validate_page)
      val colors: Lazy<CafColorConfiguration?> = this.colorConfig
      // Each read of colors.value gives back the same cached result.
      val secondaryConfig: CafColorConfiguration? = colors.value
      if (secondaryConfig != null) {
         val secondaryColor: String? = secondaryConfig.secondaryColor
         if (secondaryColor != null) {
            // Only the image tint uses secondaryColor; if the config or the color is null, the
            // image keeps its layout tint.
            this.binding!!.imageView.setColorFilter(AppUtils.parseColor(secondaryColor))
         }
      }

      val backgroundConfig: CafColorConfiguration? = colors.value
      if (backgroundConfig != null) {
         val backgroundColor: String? = backgroundConfig.backgroundColor
         if (backgroundColor != null) {
            this.binding!!.rootLayout.setBackgroundColor(AppUtils.parseColor(backgroundColor))
         }
      }

      // setColorConfiguration is called even when colors.value is null.
      this.binding!!.titleView.setColorConfiguration(colors.value)
      this.binding!!.cardView.setColorConfiguration(colors.value)
      this.binding!!.recyclerView.setColorConfiguration(colors.value)
      if (PriveToScreens.instance == null) {
         PriveToScreens.instance = PriveToScreens()
      }
      PriveToScreens.instance!!
      // cardView selects the camera and recyclerView the gallery, following
      // ChooseSourceClickListener's type check.
      this.binding!!.cardView.setOnClickListener(ChooseSourceClickListener(this, 0))
      this.binding!!.recyclerView.setOnClickListener(ChooseSourceClickListener(this, 1))

      // The first card is only shown when some document is neither an RG nor a CNH
      val hasOtherDocument: Boolean = this.documents.any {
         // Example: [RgDigital, another category] gives true, while [RgDigital, CnhDigital] and an
         // empty list both give false.
         it.category != CnhDigitalCategory && it.category != RgDigitalCategory
      }
      if (hasOtherDocument) {
         this.binding!!.cardView.setVisibility(View.VISIBLE)
      } else {
         this.binding!!.cardView.setVisibility(View.GONE)
         // With cardView gone, recyclerView is attached below titleView with a 24 pixel top margin
         // so it moves up into the card's place.
         val layoutParams = this.binding!!.recyclerView.layoutParams as ConstraintLayout.LayoutParams
         layoutParams.topToBottom = this.binding!!.titleView.id
         layoutParams.topMargin = 24
         this.binding!!.recyclerView.setLayoutParams(layoutParams)
      }

      // If any other category is present, the title keeps its text from the layout.
      if (this.documents.any { it.category != CnhDigitalCategory && it.category != RgDigitalCategory }) {
         return
      }

      val hasRgDigital: Boolean = this.documents.any { it.category == RgDigitalCategory }
      val hasCnhDigital: Boolean = this.documents.any { it.category == CnhDigitalCategory }
      val labels: Lazy<DocumentGroupLabels?> = this.documentConfig
      val title: String
      // RgDigitalCategory wins over CnhDigitalCategory when both are present; an empty list falls
      // back to the generic message.
      if (hasRgDigital) {
         title = labels.value?.rgDigital?.title ?: "RG Digital"
      } else if (hasCnhDigital) {
         title = labels.value?.cnhDigital?.title ?: "CNH Digital"
      } else {
         title = this.getString(R.string.how_validate_message)
      }

      this.binding!!.titleView.setText(title)
   }
}
