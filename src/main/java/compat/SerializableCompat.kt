package compat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PriveToStep
import java.io.Serializable

/** Typed serializable lookups (API 33+) for the detector's parameters and steps. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object SerializableCompat {

    /** The PriveTo stored in [intent] under [key], or null. */
    @JvmStatic
    fun getPriveToExtra(intent: Intent, key: String): Serializable? =
        intent.getSerializableExtra(key, PriveTo::class.java)

    /** The PriveTo stored under "ARG_SDK_PARAM", or null. */
    @JvmStatic
    fun getPriveTo(args: Bundle): Serializable? = args.getSerializable("ARG_SDK_PARAM", PriveTo::class.java)

    /** The PriveToStep stored under "ARG_STEP", or null. */
    @JvmStatic
    fun getPriveToStep(args: Bundle): Serializable? = args.getSerializable("ARG_STEP", PriveToStep::class.java)
}
