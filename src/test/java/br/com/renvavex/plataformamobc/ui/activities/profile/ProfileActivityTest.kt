package br.com.renvavex.plataformamobc.ui.activities.profile

import br.com.renvavex.plataformamobc.AppRule
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.json.types.AppPreferenceHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account(cpf = "52998224725")
        // Logged in: the token and the (older) user the login stores.
        val prefs = AppPreferenceHelper(RuntimeEnvironment.getApplication())
        prefs.saveUserToken("u1")
        prefs.saveUser(com.google.gson.Gson().fromJson("""{"userToken":"u1","name":"Old"}""", User::class.java))
    }

    @Test
    fun theProfileShowsTheAccountTheServerHolds() {
        // The menu's profile entry starts ProfileActivity; its fragment refreshes the user (ws27).
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.profile_tv_name)
        rule.until { name.text.toString() == "Ana" }
        assertEquals("ana@ufjf.br", activity.findViewById<TextView>(R.id.profile_tv_email).text.toString())
    }

    @Test
    fun editingTheProfileUpdatesTheAccount() {
        // The profile's edit entry opens ProfileEditActivity; saving sends the form (ws16).
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        rule.until { profile.findViewById<TextView>(R.id.profile_tv_name).text.toString() == "Ana" }
        profile.findViewById<TextView>(R.id.profile_tv_edit).performClick()
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        edit.binding.edProfileName.setText("Ana Maria")
        edit.binding.btUpdateEdit.performClick()
        rule.until { edit.isFinishing }
        assertEquals("Ana Maria", server.accounts["u1"]!!.name)
    }

    /** From the start: logged in, the map's profile picture opens the profile, once it shows the account. */
    private fun profileFromStart(): ActivityController<ProfileActivity> {
        server.accounts["u1"]!!.apply { termsAccepted = true; selfie = true }
        val main = rule.open(rule.logInFromStart()!!)
        main.findViewById<View>(R.id.iv_profile).performClick()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, rule.next(main)).setup()
        rule.until { profile.get().findViewById<TextView>(R.id.profile_tv_name).text.toString() == "Ana" }
        return profile
    }

    @Test
    fun deletingTheAccountAfterTheEditScreenReturnsToTheStart() {
        // The profile is left for its edit screen and back (it paused); then its delete entry asks
        // first, confirming deletes the account (ws71) and, once its answer is closed, the app
        // starts over without the session.
        val controller = profileFromStart()
        val profile = controller.get()
        profile.findViewById<TextView>(R.id.profile_tv_edit).performClick()
        controller.pause().stop()
        rule.open(shadowOf(profile).nextStartedActivity).onBackPressed()
        controller.restart().resume()
        profile.findViewById<TextView>(R.id.profile_tv_delete_account_dock).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.until { server.accounts["u1"]!!.deleted && ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(IntroductionActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        assertEquals("", AppPreferenceHelper(profile).userToken)
    }

    @Test
    fun theVerifyBadgesAskTheServerToSendTheirCodes() {
        // The badges of an e-mail and a phone not yet validated ask, once confirmed, for a code by
        // e-mail (ws17) and by SMS (ws18); the stand-in delivers both to the account's inbox.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        rule.until { profile.findViewById<TextView>(R.id.profile_tv_name).text.toString() == "Ana" }
        val inbox = server.accounts["u1"]!!.inbox
        for ((n, id) in listOf(R.id.profile_tv_verify_email, R.id.profile_tv_verify_phone).withIndex()) {
            profile.findViewById<TextView>(id).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            rule.until { inbox.size > n }
        }
        assertEquals(listOf("Validação de celular", "Validação de e-mail"), inbox.map { it["title"] })
    }

    @Test
    fun aPictureChosenInTheGalleryGoesToTheServer() {
        // With camera and media granted, the profile picture's options open the gallery, which
        // covers the profile (it pauses); the image picked there goes to the server as the
        // account's picture (ws19).
        shadowOf(rule.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val controller = profileFromStart()
        val profile = controller.get()
        profile.findViewById<View>(R.id.profile_image).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val pick = shadowOf(profile).nextStartedActivityForResult
        controller.pause().stop().restart()
        val image = java.io.File(rule.app.cacheDir, "picked.png")
        image.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(profile).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(image)))
        controller.resume()
        // The server's answer (ws19) reaches the screen, which closes its loading.
        val account = server.accounts["u1"]!!
        val loading = profile.supportFragmentManager.fragments.filterIsInstance<app.profile.ProfileFragment>().first().binding!!.loading.container
        rule.until { account.photo.isNotEmpty() && loading.visibility == View.GONE }
        assertEquals(listOf(true, View.GONE), listOf(account.photo.isNotEmpty(), loading.visibility))
    }
}
