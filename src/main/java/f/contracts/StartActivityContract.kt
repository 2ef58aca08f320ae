/*
 * Launches a caller-built Intent unchanged and hands back the result code and data Intent together
 * as an ActivityResult.
 */
package f.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResult

class StartActivityContract() : ActivityResultContract<Intent, ActivityResult>() {
    // The argument is not used; it only selects this constructor.
    constructor(variant: Int) : this()

    override fun createIntent(context: Context, input: Intent): Intent {
        // The input is returned as it is, so the caller must set its target and extras.
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // A null intent is passed through unchanged.
        return ActivityResult(resultCode, intent)
    }
}
