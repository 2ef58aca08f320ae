/*
 * Callbacks for the login flow: a loading toggle, the LoginResponse on success and an ErrorMessage
 * on failure.
 */
package app.presenter;

import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse;

public interface LoginListener
{
    void setLoading( boolean isLoading );

    void onLoginSuccess( LoginResponse loginResponse );

    void onError2( ErrorMessage errorMessage );
}
