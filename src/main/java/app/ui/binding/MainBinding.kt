package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Binds activity_main: the tab fragments' container above MainActivity's bottom navigation.
 */
class MainBinding(
    private val rootView: LinearLayout,
    val container: FrameLayout,
    val navigation: BottomNavigationView
) : ViewBinding {

    override val root: View get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
            return MainBinding(root, root.findViewById(R.id.container_fragment), root.findViewById(R.id.navigation))
        }
    }
}
