/*
 * Builds the main home screen: onCreateView inflates the binding, gets a PreferenceStore from a
 * newly built AppComponentBuilder and shows the app version. onViewCreated then fills the
 * description, logo and contact or link views from the stored configuration. It gives each view a
 * HomeClickListener with its own selector. The binding lives only from onCreateView to
 * onDestroyView, and the many !! accesses depend on that window. appPreferenceHelper is internal
 * so the listeners can read it; it must be assigned in onCreateView before onViewCreated or any
 * click uses it.
 */
package app.home

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.json.types.PreferenceStore
import app.home.FragmentHomeBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.renvavex.RenvavexActivity
import f2.di.AppComponentBuilder
import modules.ActivityModule
import enums.LanguageKey
import ui.NavigationFragment
import com.squareup.picasso.Picasso

class HomeFragment : NavigationFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Nullable and cleared in onDestroyView so the fragment holds no views once its view is torn
     * down.
     */
    private var binding: FragmentHomeBinding? = null

    /**
     * Null or "" sets GONE, so the view takes no layout space; for example, an email of "" hides
     * btnEmail. Otherwise it sets VISIBLE as well as the text, so a view hidden earlier shows
     * again.
     */
    private fun setTextOrHide(view: TextView, value: String?) {
        if (value.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = value
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container)
        // A new component is built each time the view is created, using the fragment's context for
        // ActivityModule.
        appPreferenceHelper = AppComponentBuilder().apply {
            appModule = ActivityModule(
                context
            )
        }.build().preferenceHelper()
        // The installed versionName of this package is passed as the format argument of
        // R.string.teste. If the package lookup fails, the error is only logged and tvVersion
        // keeps its layout text.
        try {
            binding!!.tvVersion.text = getString(
                R.string.teste,
                this@HomeFragment.activity?.packageManager?.getPackageInfo(
                    this@HomeFragment.requireActivity().packageName, 0
                )?.versionName
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only when the host is a RenvavexActivity; the cast assumes that activity's binding.body
        // is a ToolbarBinding.
        if (activity is RenvavexActivity) {
            ((activity as RenvavexActivity).binding.body as app.ui.binding.ToolbarBinding).toolbar.title =
                getString(br.com.renvavex.plataformamobc.R.string.title_home)
        }

        // Takes the first entry whose name equals LanguageKey.HOME's enum name; with no match or a
        // null list, tvDescription keeps its layout text.
        val screenLanguage = appPreferenceHelper.screenLanguages?.find { item ->
            item.name == LanguageKey.HOME.name
        }

        screenLanguage?.let {
            binding!!.tvDescription.text = it.description
        }

        val logo = appPreferenceHelper.configuration.logo
        // Null or empty logos skip loading entirely, and any exception from Picasso is swallowed,
        // so ivLogoProject keeps whatever it already showed.
        logo?.also {
            val iv = binding!!.ivLogoProject
            if (it.isNotEmpty()) {
                try {
                    Picasso.get().load(it).into(iv)
                } catch (e: Exception) {
                }
            }
        }

        binding!!.apply {

            setTextOrHide(btnEmail, appPreferenceHelper.configuration.email)
            setTextOrHide(btnPhone, appPreferenceHelper.configuration.phone)
            setTextOrHide(btnFacebook, appPreferenceHelper.configuration.facebook)
            setTextOrHide(btnTwitter, appPreferenceHelper.configuration.twitter)
            setTextOrHide(btnInstagram, appPreferenceHelper.configuration.instagram)
            setTextOrHide(tvUrl, appPreferenceHelper.configuration.url)

            // The about label comes from resources rather than the configuration, so it does not
            // depend on stored values.
            tvAbout.text = resources.getString(R.string.title_about)

            // Selectors: 0 instagram, 1 url, 2 facebook, 3 twitter, 4 phone, 5 email, 6 website, 7
            // about (HomeClickListener's else branch).
            btnInstagram.setOnClickListener(HomeClickListener(this@HomeFragment, 0))

            tvUrl.setOnClickListener(HomeClickListener(this@HomeFragment, 1))

            btnFacebook.setOnClickListener(HomeClickListener(this@HomeFragment, 2))
            btnTwitter.setOnClickListener(HomeClickListener(this@HomeFragment, 3))

            btnPhone.setOnClickListener(HomeClickListener(this@HomeFragment, 4))
            btnEmail.setOnClickListener(HomeClickListener(this@HomeFragment, 5))
            btnWebsite.setOnClickListener(HomeClickListener(this@HomeFragment, 6))

            // Only a non-null empty website hides the button; for null it keeps its layout
            // visibility, and its text is never set from the configuration.
            appPreferenceHelper.configuration.website?.let {
                if (it.isEmpty()) {
                    btnWebsite.visibility = View.GONE
                }
            }

            tvAbout.setOnClickListener(HomeClickListener(this@HomeFragment, 7))
        }
    }
}
