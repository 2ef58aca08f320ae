/*
 * Handles the parking-type dialog's button. When a type is chosen, it writes the renew flag and
 * that type into the shared Bundle, then opens one of three confirmation screens, chosen by build
 * checks in AppUtils. The index and the flag are IntRef cells that are read only at click time, so
 * they hold whatever was put into them before the tap. Every screen is started with
 * BUY_ZAE_REQUEST, so MapFragment receives each result under one code.
 */
package app.map

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import app.ui.helpers.IntentKeys
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import enuns.ParkingTypeEnum as ParkingType
import kotlin.jvm.internal.Ref

/**
 * State: uses [fragment] as [MapFragment] instance and [args] as Bundle passed from [MapFragment].
 */
class BuyZaeDialogListener(
    val selectedIndex: Ref.IntRef,
    val args: Bundle,
    val renewFlag: Ref.IntRef,
    val parkingTypes: ArrayList<ParkingType>,
    val fragment: MapFragment
) : DialogInterface.OnClickListener {
    /**
     * Callback for dialog buttons.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The value -1 means nothing was selected. In that case only a short toast appears and the
        // Bundle is left unchanged.
        if (selectedIndex.element != -1) {
            args.putInt("ATIVAR_RENOVAR", renewFlag.element)
            args.putParcelable("EXTRA_PARKING_TYPE_ENUM", parkingTypes[selectedIndex.element] as Parcelable)
            dialog!!.dismiss()
            // The checks run in order and the first match wins, so a build that passes several
            // checks gets the first screen that applies.
            if (AppUtils.isFortalezaBuild()) {
                fragment.startImplicitActivityForResult(ConfirmNewBuyZaeActivity::class.java, IntentKeys.BUY_ZAE_REQUEST, args)
            } else if (AppUtils.isCaraguatatubaBuild() || AppUtils.isCaruaruBuild() || AppUtils.isZaeSerraBuild() || AppUtils.isPetrolinaBuild() || AppUtils.isZaePiracicabaBuild() || AppUtils.isZaeCamacariBuild() || AppUtils.isZaeBarueriBuild() || AppUtils.isZaePalmaresBuild() || AppUtils.isZaeAracajuBuild()) {
                fragment.startImplicitActivityForResult(ConfirmNewBuyZaeMapActivity::class.java, IntentKeys.BUY_ZAE_REQUEST, args)
            } else {
                fragment.startImplicitActivityForResult(ConfirmBuyZaeActivity::class.java, IntentKeys.BUY_ZAE_REQUEST, args)
            }
        } else {
            Toast.makeText(fragment.context, fragment.getString(2131952561), Toast.LENGTH_SHORT).show()
        }
    }
}
