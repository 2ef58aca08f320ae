package app.service

import android.accounts.Account
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope

/** A request to connect to a Play services service, as ParcelableCreator reads and writes it. */
class ServiceRequest(
    @JvmField val version: Int,
    @JvmField val serviceId: Int,
    @JvmField val clientLibraryVersion: Int,
    @JvmField val callingPackage: String?,
    @JvmField val accountAccessor: IBinder?,
    @JvmField val scopes: Array<Scope>?,
    @JvmField val extras: Bundle?,
    @JvmField val account: Account?,
    @JvmField val defaultFeatures: Array<Feature>?,
    @JvmField val apiFeatures: Array<Feature>?,
    @JvmField val supportsConnectionInfo: Boolean,
    @JvmField val requestId: Int,
    @JvmField val requestingTelemetry: Boolean,
    @JvmField val attributionTag: String?
) {
    companion object {
        /** Scopes and features of a request that names none. */
        @JvmField val DEFAULT_SCOPES: Array<Scope> = arrayOf()
        @JvmField val DEFAULT_FEATURES: Array<Feature> = arrayOf()
    }
}
