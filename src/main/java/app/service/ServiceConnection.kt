package app.service

import android.os.IBinder
import com.google.android.gms.common.ConnectionResult

/** The answer to an AccountRequest: the account accessor and the connection result. */
class ServiceConnection(
    @JvmField val version: Int,
    @JvmField val accountAccessor: IBinder?,
    @JvmField val connectionResult: ConnectionResult?,
    @JvmField val saveDefaultAccount: Boolean,
    @JvmField val fromCrossClientAuth: Boolean
)
