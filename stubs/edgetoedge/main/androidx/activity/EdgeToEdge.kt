// Stands in for androidx.activity's enableEdgeToEdge (activity 1.8+), which the linked
// androidx.activity 1.3.1 lacks: the window draws behind the system bars.
package androidx.activity

import androidx.core.view.WindowCompat

/** Lets the content draw behind the status and navigation bars. */
fun ComponentActivity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
}
