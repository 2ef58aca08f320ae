/*
 * Builds the project home screen with the same layout binding as the main home screen, filling it
 * from the configuration's project fields. onCreateView inflates the binding, builds a component
 * to get a PreferenceStore and shows the version. onViewCreated sets the description, logo and
 * link views and gives each a HomeProjectClickListener selector. Unlike HomeFragment, it leaves
 * the host toolbar title alone. The binding is valid only between onCreateView and onDestroyView,
 * and appPreferenceHelper must be assigned before onViewCreated or any click reads it.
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
import f2.di.AppComponentBuilder
import modules.ActivityModule
import enums.LanguageKey
import ui.NavigationFragment
import com.squareup.picasso.Picasso

class HomeProjectFragment : NavigationFragment() {
    /**
     * Internal so HomeProjectClickListener can read it; accessing it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Cleared in onDestroyView so no view references outlive the fragment's view.
     */
    private var binding: FragmentHomeBinding? = null

    /**
     * Null or "" hides the view with GONE; any other value sets VISIBLE and the text, so for
     * example a projectPhone of "" removes btnPhone.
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
        // A fresh component is built on each view creation, with the fragment's context passed to
        // ActivityModule.
        appPreferenceHelper = AppComponentBuilder().apply {
            appModule = ActivityModule(
                context
            )
        }.build().preferenceHelper()
        // The package's versionName becomes the format argument of R.string.teste; a failed lookup
        // is only logged, leaving tvVersion as inflated.
        try {
            binding!!.tvVersion.text = getString(
                R.string.teste,
                this@HomeProjectFragment.activity?.packageManager?.getPackageInfo(
                    this@HomeProjectFragment.requireActivity().packageName,
                    0
                )?.versionName
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Matches by LanguageKey.HOME_PROJECT's enum name; the first match wins, and none leaves
        // tvDescription unchanged.
        val screenLanguage = appPreferenceHelper.screenLanguages?.find { item ->
            item.name == LanguageKey.HOME_PROJECT.name
        }

        screenLanguage?.let {
            binding!!.tvDescription.text = it.description
        }

        val logo = appPreferenceHelper.configuration.projectLogo
        // The projectLogo field is loaded only when non-null and non-empty; Picasso exceptions are
        // swallowed, so a bad URL leaves the image as it was.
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

            setTextOrHide(btnEmail, appPreferenceHelper.configuration.projectEmail)
            setTextOrHide(btnPhone, appPreferenceHelper.configuration.projectPhone)
            setTextOrHide(btnFacebook, appPreferenceHelper.configuration.projectFacebook)
            setTextOrHide(btnTwitter, appPreferenceHelper.configuration.projectTwitter)
            setTextOrHide(btnInstagram, appPreferenceHelper.configuration.projectInstagram)
            setTextOrHide(tvUrl, appPreferenceHelper.configuration.projectUrl)

            // The about text comes from resources, so it does not depend on any project field.
            tvAbout.text = resources.getString(R.string.title_about)

            // Selectors: 0 instagram, 1 url, 2 facebook, 3 twitter, 4 phone, 5 email, 6 website, 7
            // about, each matching a HomeProjectClickListener branch.
            btnInstagram.setOnClickListener(HomeProjectClickListener(this@HomeProjectFragment, 0))

            tvUrl.setOnClickListener(HomeProjectClickListener(this@HomeProjectFragment, 1))

            btnFacebook.setOnClickListener(HomeProjectClickListener(this@HomeProjectFragment, 2))
            btnTwitter.setOnClickListener(HomeProjectClickListener(this@HomeProjectFragment, 3))

            btnPhone.setOnClickListener(HomeProjectClickListener(this@HomeProjectFragment, 4))
            btnEmail.setOnClickListener(HomeProjectClickListener(this@HomeProjectFragment, 5))
            btnWebsite.setOnClickListener(HomeProjectClickListener(this@HomeProjectFragment, 6))

            // btnWebsite is hidden only for an empty projectWebsite; null leaves the layout's
            // visibility, and the button's text is never set from the configuration.
            appPreferenceHelper.configuration.projectWebsite?.let {
                if (it.isEmpty()) {
                    btnWebsite.visibility = View.GONE
                }
            }

            tvAbout.setOnClickListener(HomeProjectClickListener(this@HomeProjectFragment, 7))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
