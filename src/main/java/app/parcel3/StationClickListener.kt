package app.parcel3

import android.os.Parcelable
import android.view.View
import app.map.MapFragment
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity

/**
 * Click listener shared by several screens; [kind] selects how [owner] and [item] are handled.
 */
class StationClickListener(val owner: Any, val item: Parcelable, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind must match owner and item: 0 expects StationEletricaView, 1 StationView, any other
        // value IrregularityPopupActivity with a Vehicle. A mismatch throws ClassCastException.
        when (kind) {
            0 -> (owner as StationEletricaView).let { holder ->
                val station = item as CytaDor
                // buttonCallback must be a MapFragment or the cast below throws.
                val callback = holder.buttonCallback
                // Throws if checkBinding was never assigned. The checkbox state is read at click
                // time.
                val checked = holder.checkBinding!!.checkBox.isChecked
                (callback as MapFragment).reportStation(checked, station)
            }
            1 -> (owner as StationView).let { holder ->
                val station = item as CytaDor
                val callback = holder.buttonCallback
                val checked = holder.checkBinding!!.checkBox.isChecked
                (callback as MapFragment).reportStation(checked, station)
            }
            else -> (owner as IrregularityPopupActivity).let { activity ->
                val vehicle = item as Vehicle
                val identifier = vehicle.cancelToken
                // A Vehicle without a cancel token is ignored.
                if (identifier != null) {
                    activity.startPayment(identifier)
                }
            }
        }
    }
}
