/*
 * Shows a Street View panorama at a position passed in through the launching intent. onCreate
 * binds one button by hand, reads the "latlng" extra and then asks the panorama fragment for its
 * panorama. The ready callback moves the panorama to that position, so the extra must be read
 * before the request is made.
 */
package br.com.renvavex.plataformamobc.ui.activities.streetview

import android.os.Bundle
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import app.animation.ClickDispatcher
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import app.ui.binding.IconRowBinding
import views.ViewFinder

class StreetViewActivity : BaseActivity(),
    OnStreetViewPanoramaReadyCallback {

    lateinit var latLng: LatLng
    lateinit var binding: IconRowBinding

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558508, null, false)
        // If the button is missing from the layout, this throws with the resource name instead of
        // failing later.
        val imageButton = ViewFinder.findChildViewById(view, 2131361932) as ImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361932)
            )
        binding = IconRowBinding(view as ConstraintLayout, imageButton)
        setContentView(view)

        // This throws if the extra is absent, and it must be assigned before the async request
        // because the callback reads it.
        latLng = intent.getParcelableExtra<LatLng>("latlng")!!

        binding.rowLayout.setOnClickListener(ClickDispatcher(this, 9))

        // If the layout has no panorama fragment, no request is made and the screen shows without
        // a panorama.
        val streetViewPanoramaFragment =
            supportFragmentManager.findFragmentById(R.id.streetviewpanorama)
                as SupportStreetViewPanoramaFragment?

        // Requests the panorama now if the fragment is ready, otherwise queues this callback
        // Play services calls back once the panorama is ready (queued until the fragment's view exists).
        streetViewPanoramaFragment?.getStreetViewPanoramaAsync(this)
    }

    /** Shows the street at the place the caller passed. */
    override fun onStreetViewPanoramaReady(panorama: StreetViewPanorama) {
        panorama.setPosition(latLng)
    }
}
