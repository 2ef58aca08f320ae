package app.map

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import enums.CarAction

/**
 * Kind 2 handles the unlock result and shows the Bluetooth unlock dialog of [fragment].
 * Any other kind handles the permission results and asks to enable Bluetooth.
 */
class BluetoothActivityCallback(
    val fragment: MapFragment,
    val kind: Int
) : OnFailureListener, ActivityResultCallback<Any> {

    /**
     * Handles the result from the launched request.
     */
    override fun onActivityResult(result: Any) {
        // The kind decides how the result is read. Kind 2 expects an ActivityResult and any other kind a map
        // of permission name to granted flag; a mismatched result throws at the cast.
        when (kind) {
            2 -> {
                val r = result as ActivityResult
                // Any result code other than RESULT_OK does nothing.
                if (r.resultCode == Activity.RESULT_OK) {
                    // The text comes from the BIKE_OPEN marker, and each missing marker or null
                    // field falls back to a string resource.
                    val sBikeOpen = fragment.screenLanguagesList?.find { it.screen == "BIKE_OPEN" }
                    val title = sBikeOpen?.title ?: fragment.getString(2131952688)
                    val desc = sBikeOpen?.message ?: fragment.getString(2131952689)

                    fragment.showVehicleDialog(
                        title,
                        desc,
                        fragment.lastVehicle,
                        CarAction.UNLOCK_BLUETOOTH
                    )
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val permissions = result as Map<String, Boolean>
                // Denied entries and granted permissions other than BLUETOOTH_CONNECT are ignored.
                for (entry in permissions.entries) {
                    val permissionName = entry.key
                    val isGranted = entry.value
                    if (isGranted) {
                        if (permissionName == Manifest.permission.BLUETOOTH_CONNECT) {
                            // Permission is granted, turn on Bluetooth
                            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            fragment.permissionLauncher.launch(enableBtIntent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the failure to enable Google Location Services/Settings.
     */
    override fun onFailure(e: Exception) {
        // Only ResolvableApiException leads to a resolution, and other exceptions are dropped. Code 122 identifies
        // the result in the activity's onActivityResult. Nothing starts while the fragment has no
        // activity.
        if (e is ResolvableApiException) {
            try {
                val activity = fragment.activity
                if (activity != null) {
                    val pendingIntent = e.resolution
                    if (pendingIntent != null) {
                        activity.startIntentSenderForResult(
                            pendingIntent.intentSender,
                            122,
                            null, 0, 0, 0
                        )
                    }
                }
            } catch (sendException: IntentSender.SendIntentException) {
                // The resolution could not be started; nothing else is done.
            }
        }
    }
}
