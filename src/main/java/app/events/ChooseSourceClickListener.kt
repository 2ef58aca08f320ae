/*
 * Turns a tap on a source card into calls on HowValidateFragment: type 0 logs the camera event and
 * calls chooseSource(false), while any other type logs the gallery event and calls
 * chooseSource(true).
 */
package app.events

import android.view.View
import com.dorlemex.priveto.R
import io.caf.sdk.commons.CafLogLevel

class ChooseSourceClickListener(val f: HowValidateFragment, val type: Int) : View.OnClickListener {
   override fun onClick(view: View) {
      if (this.type == 0) {
         this.f.logEvent(CafLogLevel.USAGE, R.string.event_how_validate_camera)
         this.f.chooseSource(false)
      } else {
         val fragment = this.f
         fragment.logEvent(CafLogLevel.USAGE, R.string.event_how_validate_gallery)
         fragment.chooseSource(true)
      }
   }
}
