/*
 * Callbacks for the new-password flow: loading state, the loaded UserResponse, an ErrorMessage on
 * failure, and whether the button is enabled.
 */
package app.presenter;

import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.UserResponse;

public interface NewPasswordListener
{
    void setLoading( boolean isLoading );

    void onUserLoaded( UserResponse userResponse );

    void onError2( ErrorMessage errorMessage );

    void setButtonEnabled( boolean isEnabled );
}
