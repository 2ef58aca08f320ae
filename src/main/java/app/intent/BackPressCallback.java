/*
 * Handles back presses for several kinds of screen, chosen by kind. Kind 0 logs the press, sends a
 * retry event and finishes the retry activity. Every other kind disables this callback and then
 * calls the host activity's onBackPressed. Before that, kinds other than 0 and 1 ask a
 * NewPasswordActivity host to update its selected type.
 */
package app.intent;

import androidx.fragment.app.FragmentActivity;

import androidx.activity.OnBackPressedCallback;
import logging.Logger;
import app.problems.CodeEntryFragment;
import app.problems.ForgotPasswordDialog;
import app.problems.PasswordFragment;

import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;

import io.caf.sdk.caffaceliveness.CafFaceLivenessRetryActivity;

public final class BackPressCallback extends OnBackPressedCallback {

    // Selects which kind of screen the target is.
    public final int kind;

    public final Object target;

    /**
     * Passing true makes the callback active from construction. The target must be the class that
     * matches kind, or handleOnBackPressed throws ClassCastException.
     */
    public BackPressCallback(Object o, int kind) {
        super(true);

        this.kind = kind;
        this.target = o;
    }

    @Override
    public final void handleOnBackPressed() {

        switch (this.kind){
            case 0:
                CafFaceLivenessRetryActivity retryActivity = (CafFaceLivenessRetryActivity) this.target;

                int f = CafFaceLivenessRetryActivity.defaultCode;

                Logger retryInstantiator = retryActivity.getLogger();

                // The logger may be absent, so logging is skipped when it is null.
                if (retryInstantiator != null) {
                    retryInstantiator.log("[CafFaceLivenessRetryActivity] - OnBackPressed");
                }

                retryActivity.sendRetryEvent();

                retryActivity.finish();

                return;
            case 1:
                CodeEntryFragment codeins = (CodeEntryFragment) this.target;

                boolean enabled = isEnabled();

                // The callback is disabled before re-dispatching, so the activity's back dispatch
                // passes over it to the next handler instead of calling this method again.
                if (enabled){
                    setEnabled(false);

                    codeins.requireActivity().onBackPressed();
                }

                return;

            case 2:

                PasswordFragment fragpwd = (PasswordFragment) this.target;

                FragmentActivity fpwdActv = fragpwd.getActivity();

                boolean item = fpwdActv instanceof NewPasswordActivity;

                // getActivity returns null once the fragment is detached, and instanceof is false
                // for null, so the update runs only for an attached NewPasswordActivity host.
                if (item){
                    NewPasswordActivity ins = (NewPasswordActivity) fragpwd.getActivity();

                    if (ins != null){
                        ins.updateSelectedType();
                    }
                }

                boolean enabled2 = isEnabled();

                // Same disable-then-re-dispatch step as kind 1.
                if (enabled2){
                    setEnabled(false);

                    fragpwd.requireActivity().onBackPressed();
                }

                return;

            // Any kind other than 0, 1 or 2 lands here.
            default:
                ForgotPasswordDialog fragfpwd = (ForgotPasswordDialog) this.target;

                FragmentActivity fpwdActv2 = fragfpwd.getActivity();

                boolean item2 = fpwdActv2 instanceof NewPasswordActivity;

                if (item2){
                    NewPasswordActivity ins2 = (NewPasswordActivity) fragfpwd.getActivity();

                    if (ins2 != null){
                        ins2.updateSelectedType();
                    }
                }

                boolean enabled3 = isEnabled();

                if (enabled3){
                    setEnabled(false);

                    fragfpwd.requireActivity().onBackPressed();
                }
        }
    }
}
