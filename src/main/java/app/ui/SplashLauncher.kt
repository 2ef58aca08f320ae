/*
 * Runnable run by the splash screen that, depending on mode, either routes the user onward or
 * retries the session request. In mode 0, a stored session token leads to checks of the saved
 * user's flags in a fixed priority: terms dialog, token-check dialog, irregularity screen, selfie
 * screen, and otherwise the main screen. Without a token, the introduction screen opens. Mode 0
 * then starts the session and clears the info presenter's disposables. Any other mode waits five
 * seconds and retries the session with the saved session data.
 */
package app.ui

import android.os.Bundle
import disposables.DisposableBag
import app.problems.TermsDialogFragment
import app.problems.TokenValidationDialog
import navigation.NavigationHelper
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity

class SplashLauncher(private val activity: SplashActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            // Chooses the first screen after the splash.
            0 -> activity.run {
            // getSessionToken() must return non-null here, or the !! throws.
            if (appPreferenceHelper.getSessionToken()!!.length > 0) {
                this.handler.removeCallbacks(SplashLauncher(activity, 0))
                val user = appPreferenceHelper.getUser()
                if (user?.legalAgreement?.hasLegal == true) {
                    NavigationHelper.showDialog(activity, TermsDialogFragment())
                } else if (user?.checkTokenPopup?.hasCheck == true) {
                    NavigationHelper.showDialog(
                        activity,
                        TokenValidationDialog()
                    )
                } else if (user?.irregularityPopup?.irregularity?.hasIrregularity == true) {
                    // 110 is the request code under which the irregularity screen's result returns
                    // to the splash activity.
                    launchForResult(
                        IrregularityPopupActivity::class.java,
                        110
                    )
                } else if (appPreferenceHelper.getUser()?.selfieCAF?.hasSelfie == true) {
                    val bundle = Bundle()
                    bundle.putBoolean(IntentKeys.SELFIE_EXTRA, true)
                    // The bundle flags the selfie screen through IntentKeys.SELFIE_EXTRA, and 113
                    // is the request code its result comes back under.
                    launchForResultWithExtras(SelfieActivity::class.java,
                        113, bundle)
                } else {
                    launchIfResolvable(MainActivity::class.java)
                    // Finishing removes the splash from the back stack, so pressing back from the
                    // next screen does not return to it.
                    finish()
                }
            } else {
                // getSessionKey() must be non-null when this condition is evaluated, or the !!
                // throws.
                if (appPreferenceHelper.getUser()?.userToken != "0"
                    && (appPreferenceHelper.getSessionKey()!!.isEmpty()
                    || appPreferenceHelper.getSessionToken()!!.isNotEmpty())
                ) {
                    launchIfResolvable(IntroductionActivity::class.java)
                    finish()
                } else {
                    launchIfResolvable(IntroductionActivity::class.java)
                    finish()
                }
            }
            // Reached after every mode-0 path, including those that only show a dialog or wait for
            // an activity result.
            presenterSession.startSession()
            // Clears the info presenter's subscriptions.
            (presenterInfo.disposables as DisposableBag).clear()
            }
            // Retries the session request after a delay.
            else -> activity.run {
                // Blocks the thread executing this Runnable for 5000 ms before the retry is sent.
                Thread.sleep(5000L)
                presenterSession.retrySession(appPreferenceHelper.getSessionData())
            }
        }
        }
}
