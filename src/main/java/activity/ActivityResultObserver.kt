/*
 * Binds one key, contract and callback to a lifecycle. ON_START puts the pair into the registry's
 * keyToCallback and delivers any result already waiting under the key. ON_STOP removes only that
 * callback entry. ON_DESTROY unregisters the key, so the key's handling ends with the owner.
 */
package activity

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.maps.listeners.CaptureRequest2

internal class ActivityResultObserver<I, O>(
    private val registry: ActivityResultRegistry,
    private val key: String,
    private val callback: ActivityResultCallback<O>,
    private val contract: ActivityResultContract<I, O>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_START == event) {
            registry.run {
                keyToCallback[key] = ContractCallbackPair(contract, callback)
                // A result already parsed into O is removed before delivery, so it reaches the
                // callback once.
                if (parsedPendingResults.containsKey(key)) {
                    @Suppress("UNCHECKED_CAST")
                    val resultContainer = parsedPendingResults.get(key) as O
                    parsedPendingResults.remove(key)
                    callback.onActivityResult(resultContainer)
                }
                // A raw ActivityResult still in pendingResults is removed, then its data and
                // resultCode go through contract.c, and the returned value is handed to the
                // callback; both checks run, so a key found in both maps is delivered from each.
                val activityResult = CaptureRequest2.getParcelable(pendingResults, key) as ActivityResult?
                activityResult?.let {
                    pendingResults.remove(key)
                    callback.onActivityResult(contract.c(it.data, it.resultCode))
                }
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            // The key itself stays registered, so a later ON_START can attach the callback again.
            registry.keyToCallback.remove(key)
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(key)
        }
    }
}
