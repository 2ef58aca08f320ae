package app.service

import android.accounts.Account
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/** A request to resolve the account a Play services client signs in with. */
class AccountRequest(
    @JvmField val version: Int,
    @JvmField val account: Account?,
    @JvmField val sessionId: Int,
    @JvmField val signInAccount: GoogleSignInAccount?
)
