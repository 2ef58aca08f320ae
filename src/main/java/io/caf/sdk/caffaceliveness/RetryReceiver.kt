/*
 * Restarts the liveness SDK when the retry broadcast arrives. It takes the FaceLivenessSdk held in
 * CallbackHolder and calls sendStartSdkEvent with that instance's stored context, URL and tokens.
 */
package io.caf.sdk.caffaceliveness

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.intent.CallbackHolder
import app.intent.FaceLivenessSdk

import logging.Logger

class RetryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.instance?.get()?.log("[RetryReceiver] - receive event and try to retry")
        // When get() returns null, the broadcast is ignored.
        val faceLivenessSdk = CallbackHolder.pendingCallback.get() as FaceLivenessSdk?

        faceLivenessSdk?.let {
            faceLivenessSdk.logger?.log("[CafFaceLivenessSDK] - Retry screen: restart SDK")
            // Each `!!` throws if its stored value is null.
            faceLivenessSdk.sendStartSdkEvent(
                faceLivenessSdk.context,
                faceLivenessSdk.apiBaseUrl!!,
                faceLivenessSdk.livenessToken!!,
                faceLivenessSdk.authToken!!,
            )
        }
    }
}
