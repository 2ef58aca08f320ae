/*
 * Builds the introduction screen: it inflates the view binding, gets a PreferenceStore from a
 * component built around this activity, and then drives each visual choice from that store and
 * from AppUtils build checks. The store must be assigned before any of the reads that follow,
 * since they all go through it. Two else-if chains, one for the logo and title and one for the
 * intro image, each apply at most one branch, and the first true check wins. After that, stored
 * texts, the login link and three click listeners are set up, and each listener is told apart by
 * an index.
 */
package br.com.renvavex.plataformamobc.ui.activities.introduction

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import androidx.core.content.ContextCompat
import modules.ActivityModule
import com.squareup.picasso.Picasso
import app.intro.IntroClickListener
import navigation.NavigationHelper
import app.problems.AgreementListener
import app.problems.TermsDialogFragment
import app.ui.binding.ActivityIntroductionBinding
import app.ui.util.ImageViewUtils
import app.util2.AppUtils
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import com.google.firebase.messaging.FirebaseMessaging
import f2.di.AppComponentBuilder

class IntroductionActivity : BaseActivity(), AgreementListener {
    companion object {
        const val defaultInt = 0
    }


    /**
     * Required by AgreementListener; neither this callback nor onTermsClosed takes any action in
     * this activity.
     */
    override fun onAgreementAccepted() {
    }

    override fun onTermsClosed() {
    }

    /**
     * Created in onCreate before setContentView, and holds the views this activity changes.
     */
    private lateinit var binding: ActivityIntroductionBinding
    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroductionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A new component is built on every onCreate, with an ActivityModule that wraps this
        // activity, and its provideContext result becomes the store read by the rest of this
        // method.
        appPreferenceHelper = AppComponentBuilder().apply { appModule = ActivityModule(this@IntroductionActivity) }.build().provideContext()

        // Any exception while requesting the messaging token is caught and dropped, so screen
        // setup goes on; the success listener takes no action with the token.
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener {

            }
        } catch (e: Exception) {
        }


        // The terms dialog is shown only when a user is stored and its legalAgreement reports
        // hasLegal as true; a null user or a null legalAgreement shows nothing.
        appPreferenceHelper.user?.let {
            if (it.legalAgreement?.hasLegal == true) {
                val dialog = TermsDialogFragment()
                NavigationHelper.showFragment(this@IntroductionActivity, dialog)
            }

        }


        // Only one branch of this chain runs, because the first true build check wins; builds that
        // match none of these checks load the logo from the stored configuration instead.
        if(AppUtils.isFortalezaBuild()) {
            binding.tvTitle.visibility = View.GONE
            binding.tvSubtitle.visibility = View.GONE
            binding.imgLogoZaeIntro.setImageResource(R.drawable.zapplication_name_logo)
        }else if(AppUtils.isBikeBhBuild()){
            binding.tvTitle.visibility = View.INVISIBLE
            binding.tvSubtitle.visibility = View.INVISIBLE
            binding.ivLogoTop.visibility = View.INVISIBLE
            binding.imgLogoZaeIntro.setImageResource(R.drawable.zapplication_name_logo)
            // The dp margin is converted with the system display density, so at a density of 2.0
            // the 38 dp top margin becomes 76 pixels; toInt drops any fraction.
            binding.imgLogoZaeIntro.layoutParams.apply {
                val params = this as ConstraintLayout.LayoutParams

                // Calcular o valor em dp
                val density = Resources.getSystem().displayMetrics.density
                val marginTopDp = 38 // Defina o valor da margem superior em dp
                val marginTopPixels = (marginTopDp * density).toInt()

                // Definir as margens em pixels
                params.setMargins(0, marginTopPixels, 0, 0) // Defina as margens superior em pixel

            }
        }
        else if(AppUtils.isIntegraUfrjBuild()){
            binding.tvTitle.visibility = View.GONE
            binding.tvSubtitle.visibility = View.GONE
            binding.ivLogoTop.visibility = View.GONE
            // Both sides of the logo are fixed to 280 dp, which at a density of 3.0 gives 840 by
            // 840 pixels, and the top margin is set to 30 dp, or 90 pixels.
            binding.imgLogoZaeIntro.apply {
                layoutParams.apply {
                    val params = this as ConstraintLayout.LayoutParams

                    // Calcular o valor em dp para altura e largura
                    val density = Resources.getSystem().displayMetrics.density
                    val height = (280 * density).toInt() // Defina a altura em dp como 280
                    val width = (280 * density).toInt() // Defina a largura em dp como 280

                    // Definir a altura e largura
                    params.height = height
                    params.width = width

                    val marginTopDp = 30 // Defina o valor da margem superior em dp
                    val marginTopPixels = (marginTopDp * density).toInt()

                    // Atualizar a margem superior
                    params.topMargin = marginTopPixels



                }
            }
        }
        else {
            // The URL is loaded only when it is non-null and non-empty; otherwise, or when Picasso
            // throws, the logo keeps its current image.
            val logoUrl = appPreferenceHelper.configuration.urlImageProjectLogin
            if (logoUrl?.isNotEmpty() == true) {
                try {
                    Picasso.get().load(logoUrl)
                        .into(binding.imgLogoZaeIntro)
                } catch (e: Exception) {

                }
            }
        }

        // This second chain, for the intro image, follows the same first-match rule, so a build
        // can fall into both this chain and the logo chain above. Builds that match none of its
        // checks leave the intro image as the layout set it.
        if(AppUtils.isPelotasBuild()){
            binding.iconRow.rowLayout.visibility = View.VISIBLE
        }else if(AppUtils.isBikeNiteroiBuild() || AppUtils.isBicicletarBuild() || AppUtils.isBikeSantosBuild() || AppUtils.isBikeVitoriaBuild() || AppUtils.isBikesBuild() || AppUtils.isUfjfBuild()){
            binding.ivIntroImage.visibility = View.GONE
        }else if(AppUtils.isBikeBhBuild()){
            // Margins here and in the next branch use the same dp-to-pixel rule: at density 2.0,
            // 16 dp becomes 32 px and 110 dp becomes 220 px. Visibility is then forced to VISIBLE,
            // so the image shows even if the layout hides it.
            binding.ivIntroImage.apply {
                setImageResource(R.drawable.bh_bike_man)
                layoutParams.apply {
                    val params = this as ConstraintLayout.LayoutParams

                    // Calcular o valor em dp para as margens
                    val density = Resources.getSystem().displayMetrics.density
                    val marginStartDp = 16 // Defina o valor da margem inicial em dp
                    val marginTopDp = 110 // Defina o valor da margem superior em dp
                    val marginEndDp = 16 // Defina o valor da margem final em dp

                    val marginStartPixels = (marginStartDp * density).toInt()
                    val marginTopPixels = (marginTopDp * density).toInt()
                    val marginEndPixels = (marginEndDp * density).toInt()

                    // Atualizar as margens
                    params.setMarginStart(marginStartPixels) // Defina a margem inicial em pixels
                    params.topMargin = marginTopPixels       // Defina a margem superior em pixels
                    params.setMarginEnd(marginEndPixels)     // Defina a margem final em pixels

                }
            }
            binding.ivIntroImage.visibility = View.VISIBLE
        } else if(AppUtils.isIntegraUfrjBuild()){
            binding.ivIntroImage.apply {
                layoutParams.apply {
                    val params = this as ConstraintLayout.LayoutParams

                    // Calcular o valor em dp para as margens
                    val density = Resources.getSystem().displayMetrics.density
                    val marginStartDp = 24 // Defina o valor da margem inicial em dp
                    val marginTopDp = 40 // Defina o valor da margem superior em dp
                    val marginEndDp = 24 // Defina o valor da margem final em dp

                    val marginStartPixels = (marginStartDp * density).toInt()
                    val marginTopPixels = (marginTopDp * density).toInt()
                    val marginEndPixels = (marginEndDp * density).toInt()

                    // Atualizar as margens
                    params.setMarginStart(marginStartPixels) // Defina a margem inicial em pixels
                    params.topMargin = marginTopPixels       // Defina a margem superior em pixels
                    params.setMarginEnd(marginEndPixels)     // Defina a margem final em pixels

                }
            }
            binding.ivIntroImage.visibility = View.VISIBLE
        }

        // The two side images show only for the São José dos Campos build check; for every other
        // build they are removed from the layout.
        binding.ivStart.visibility = if(AppUtils.isSaoJoseDosCamposBuild()) View.VISIBLE else View.GONE
        binding.ivEnd.visibility = if(AppUtils.isSaoJoseDosCamposBuild()) View.VISIBLE else View.GONE

        // The multiply filter, tinted with bossModeDarkBlue, is applied to the background only
        // when every listed build check is false.
        if (!AppUtils.isRecifeBuild() &&
            !AppUtils.isFortalezaBuild() &&
            !AppUtils.isSaoJoseDosCamposBuild() &&
            !AppUtils.isSjcBuild() &&
            !AppUtils.isZaePelotasBuild() &&
            !AppUtils.isZaeFozDoIguacuBuild() &&
            !AppUtils.isZaePiracicabaBuild() &&
            !AppUtils.isZaeBarretosBuild() &&
            !AppUtils.isZaePalmaresBuild() &&
            !AppUtils.isZaeCamacariBuild() &&
            !AppUtils.isZaeBarueriBuild() &&
            !AppUtils.isCratoBuild() &&
            !AppUtils.isZaeBarbalhaBuild() &&
            !AppUtils.isPetrolinaBuild() &&
            !AppUtils.isZaeSerraBuild() &&
            !AppUtils.isBikeVitoriaBuild() &&
            !AppUtils.isBikesBuild() &&
            !AppUtils.isUfjfBuild() &&
            !AppUtils.isBikeSanjaBuild() &&
            !AppUtils.isBikeNiteroiBuild() &&
            !AppUtils.isBikeBhBuild() &&
            !AppUtils.isBikeSantosBuild() &&
            !AppUtils.isZaeAracajuBuild() &&
            !AppUtils.isIntegraUfrjBuild() &&
            !AppUtils.isCaruaruBuild()
        ) {
            ImageViewUtils.applyMultiplyFilter(
                binding.ivBackground,
                ContextCompat.getColor(this, R.color.bossModeDarkBlue)
            )
        }
        // Only the first screen language named INTRO_LABEL is used; if there is none, or the list
        // is null, the title and subtitle keep their layout text. The text is set even when a
        // branch above hid these views.
        appPreferenceHelper.screenLanguages?.firstOrNull { it.name == "INTRO_LABEL" }
            ?.let {
                binding.tvTitle.text = it.title
                binding.tvSubtitle.text = it.description
            }

        val loginLink = appPreferenceHelper.currentInfo?.response?.screenLoginLink?.description
        // A null or empty description hides the link.
        if (loginLink.isNullOrEmpty()) {
            binding.tvLoginLink.visibility = View.GONE
        } else {
            binding.tvLoginLink.text =
                appPreferenceHelper.currentInfo?.response?.screenLoginLink?.description

            // The stored color must be non-null, or the !! throws, and must be in a format
            // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
            binding.tvLoginLink.setTextColor(
                Color.parseColor(
                    appPreferenceHelper.currentInfo?.response?.screenLoginLink?.color!!
                )
            )
            binding.tvLoginLink.visibility = View.VISIBLE
        }

        // The listener is attached even when the link is hidden; index 2 tells it apart from the
        // two buttons below, which use 0 and 1.
        binding.tvLoginLink.setOnClickListener(IntroClickListener(this,2))

        // The primary button's text color changes only when the build flavor name equals the
        // literal compared here; the color is read with resources.getColor, without a theme.
        if(BuildConfig.FLAVOR == "marica"){
            binding.buttonPrimary.setTextColor(resources.getColor(R.color.bossModeDarkBlue))
        }

        binding.buttonPrimary.setOnClickListener(IntroClickListener(this,0))
        binding.buttonSecondary.setOnClickListener(IntroClickListener(this,1))
    }
}
