/*
 * A Kotlin no-argument callback that finishes the NewPasswordActivity it holds and returns Unit.
 * Both branches do the same, so the mode does not change the outcome.
 */
package app.presenter;

import app.base.BaseActivity;

import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewPasswordFinishAction implements Function0 {
    public final int mode;
    public final NewPasswordActivity activity;

    public NewPasswordFinishAction( NewPasswordActivity newPasswordActivity, int i )
    {
        this.mode = i;
        this.activity = newPasswordActivity;
    }

    @Override
    public final Object invoke()
    {
        int i = this.mode;
        BaseActivity baseActivity = this.activity;
        switch( i )
        {
            case 0x0 /*0*/:
            {
                int requestCode = NewPasswordActivity.requestCode;
                // Unit.INSTANCE is returned because Function0 must yield a value even when it only
                // closes the screen.
                baseActivity.finish();
                return Unit.INSTANCE;
            }
            default:
            {
                int requestCode = NewPasswordActivity.requestCode;
                baseActivity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
