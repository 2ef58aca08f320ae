/*
 * Shows a fixed image screen under a toolbar that serves as the action bar, titled from the
 * image_bu string, with the Up arrow closing it. Four children are required at inflation, but only
 * the toolbar is kept. No code sets either image, so both come from the layout itself.
 */
package br.com.renvavex.plataformamobc.ui.fragments.dialog

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ToolbarBinding
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import com.google.android.material.appbar.AppBarLayout

class ImageBUActivity : AppCompatActivity() {

    private lateinit var binding: ToolbarBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_image_bu, null, false)
        // Inflation fails when a required child view is missing from the layout
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        ViewBindings.findChildViewById(view, R.id.app_bar) as AppBarLayout?
            ?: missingView(R.id.app_bar)
        ViewBindings.findChildViewById(view, R.id.image_primary) as ImageView?
            ?: missingView(R.id.image_primary)
        ViewBindings.findChildViewById(view, R.id.image_secondary) as ImageView?
            ?: missingView(R.id.image_secondary)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: missingView(R.id.toolbar)
        // The toolbar must be bound before setSupportActionBar, and the action bar must be set
        // before setTitle, so the title appears on this toolbar.
        binding = ToolbarBinding(view as ConstraintLayout, toolbar)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        
        setTitle(R.string.image_bu)
    }

    /**
     * Only the Up (home) item is handled here, by finishing. Every other item falls through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
