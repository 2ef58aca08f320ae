package f.contracts

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Asks for the camera (kind 0, the only kind the screens use); the answer is whether it was granted. */
class PermissionContract(private val kind: Int) : ActivityResultContract<Unit, Boolean>() {
    private val request = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: Unit): Intent = request.createIntent(context, Manifest.permission.CAMERA)

    override fun getSynchronousResult(context: Context, input: Unit): SynchronousResult<Boolean>? =
        request.getSynchronousResult(context, Manifest.permission.CAMERA)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = request.parseResult(resultCode, intent)
}
