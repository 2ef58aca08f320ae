package app.listener

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.map.MapFragment
import br.com.renvavex.plataformamobc.data.models.Vehicle
import dialogs.ErrorDialog
import dialogs.DialogButtonListener
import dialogs.DialogButtonType
import kotlin.jvm.internal.Ref

/**
 * The OK of the map's "turn Bluetooth on" dialog (kind 11): the vehicle to unlock is kept, then
 * Bluetooth is asked to be enabled; from Android 12 the BLUETOOTH_CONNECT permission is asked
 * first (BluetoothActivityCallback enables Bluetooth once it is granted).
 */
class ActionDialogListener(val kind: Int, val fragment: MapFragment, val vehicle: Ref.ObjectRef<Vehicle?>) : DialogButtonListener {

    override fun onClick(dialog: ErrorDialog, which: DialogButtonType) {
        dialog.dismiss()
        fragment.lastVehicle = vehicle.element
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) {
            fragment.settingsLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
        } else {
            fragment.permissionLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }
}
