package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/** The about screen's views (fragment_home): logo, description, version and the contact links. */
class FragmentHomeBinding(override val root: View) : ViewBinding {
    val ivLogoProject: ImageView = root.findViewById(R.id.iv_logo_project)
    val tvDescription: TextView = root.findViewById(R.id.tv_description)
    val tvVersion: TextView = root.findViewById(R.id.tv_version)
    val btnEmail: TextView = root.findViewById(R.id.btn_email)
    val btnPhone: TextView = root.findViewById(R.id.btn_phone)
    val btnFacebook: TextView = root.findViewById(R.id.btn_facebook)
    val btnTwitter: TextView = root.findViewById(R.id.btn_twitter)
    val btnInstagram: TextView = root.findViewById(R.id.btn_instagram)
    val tvUrl: TextView = root.findViewById(R.id.tv_url)
    val btnWebsite: TextView = root.findViewById(R.id.btn_website)
    val tvAbout: TextView = root.findViewById(R.id.tv_about)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentHomeBinding =
            FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, false))
    }
}
