/*
 * Hosts the international-flow detector screen. The activity inflates its layout and, only on
 * first creation, reads the serialized flow configuration from the intent. It asks that
 * configuration to build the detector fragment, which is placed into android.R.id.content. On
 * recreation the fragment manager restores the existing fragment, so the configuration is not read
 * again.
 */
package io.caf.sdk.priveto.internationalflow

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import databinding.LayoutInternationalFlowBinding
import io.caf.sdk.priveto.R

internal class CafInternationalFlowPriveToActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = LayoutInternationalFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace(android.R.id.content, createDetectorFragment())
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun createDetectorFragment(): Fragment {
        // A null intent, a missing extra or an extra of another type all lead to the throw below,
        // so the activity fails on creation.
        val config = intent?.run {
            // API 33 adds the type-checked getSerializableExtra; older versions fall back to the
            // deprecated untyped call, hence the suppression.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("CONFIGURATION_KEY", CafInternationalFlowConfiguration::class.java)
            } else {
                this.getSerializableExtra("CONFIGURATION_KEY")
            }
        } as? CafInternationalFlowConfiguration
            ?: throw IllegalArgumentException(getString(R.string.error_invalid_configuration))

        return config.buildDetectorFragment(supportFragmentManager)
    }
}
