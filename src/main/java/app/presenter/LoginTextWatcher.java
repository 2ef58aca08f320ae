/*
 * Watches a login text field and, on each change, records whether it holds non-blank text, then
 * refreshes the login button. Mode 0 stores that flag in the activity's validating holder, and any
 * other mode passes it to setFormValid. Only onTextChanged acts on the text.
 */
package app.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;

import kotlin.text.StringsKt;

public final class LoginTextWatcher implements TextWatcher
{
    public final int mode;
    public final LoginActivity activity;

    public LoginTextWatcher( LoginActivity loginActivity, int i )
    {
        this.mode = i;
        this.activity = loginActivity;
    }

    private final void afterUsernameChanged( Editable editable ) {}

    private final void afterPasswordChanged( Editable editable ) {}

    private final void onUsernameChanged( int i, int i2, int i3, CharSequence charSequence )
    {
    }

    private final void onPasswordChanged( int i, int i2, int i3, CharSequence charSequence )
    {
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        int mode = this.mode;
    }

    @Override
    public final void beforeTextChanged( CharSequence charSequence, int i, int i2, int i3 )
    {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged( CharSequence charSequence, int i, int i2, int i3 )
    {
        // Blank means empty or whitespace only: "" and "   " give false, while " a " gives true.
        switch( this.mode )
        {
            case 0x0 /*0*/:
            {
                boolean hasText;
                LoginActivity loginActivity;
                // A null sequence is treated as no text, and StringsKt.isBlank is not called for it.
                if( charSequence == null || StringsKt.isBlank( charSequence ) )
                {
                    hasText = false;
                }
                else
                {
                    hasText = true;
                }
                loginActivity = this.activity;
                // The flag is stored first and the login button is refreshed after it, on every
                // keystroke.
                loginActivity.getValidating().set( hasText );
                loginActivity.updateLoginButton();
                return;
            }
            default:
            {
                boolean hasText;
                LoginActivity loginActivity;
                if( charSequence == null || StringsKt.isBlank( charSequence ) )
                {
                    hasText = false;
                }
                else
                {
                    hasText = true;
                }
                loginActivity = this.activity;
                // The blank test is the same as in mode 0, but the result goes to setFormValid, so
                // the two fields feed separate flags.
                loginActivity.setFormValid( hasText );
                loginActivity.updateLoginButton();
                return;
            }
        }
    }
}
