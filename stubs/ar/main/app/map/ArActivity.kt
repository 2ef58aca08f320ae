// Stand-in for the map's augmented-reality tour (an AR engine that is not in the build): a plain
// screen that names the tour and closes on a tap, so the map's tour button runs.
package app.map

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class ArActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = "Tour"
        text.setOnClickListener { finish() }
        setContentView(text)
    }
}
