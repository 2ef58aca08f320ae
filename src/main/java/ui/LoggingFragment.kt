/*
 * Base fragment that logs each lifecycle callback under the "Plataforma" tag, prefixed with the
 * runtime class name. It also keeps a connectivity-change receiver registered with the host
 * activity from onCreateView until onDestroyView. onDestroy, onDetach and onSaveInstanceState are
 * final, so subclasses cannot override them and always log them.
 */
package ui

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.helpers.EmptyBroadcastReceiver

open class LoggingFragment : Fragment() {
    private var connectivityReceiver: EmptyBroadcastReceiver? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("Plataforma", simpleName + ".onActivityCreated().")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("Plataforma", simpleName + ".onCreate().")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i("Plataforma", simpleName + ".onCreateView().")
        // A new receiver instance is registered on every view creation and unregistered in
        // onDestroyView.
        val receiver = EmptyBroadcastReceiver()
        connectivityReceiver = receiver
        // The receiver is registered on the activity, so it must be unregistered through the
        // activity too, as onDestroyView does.
        requireActivity().registerReceiver(
            receiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        // A subclass that supplies its own view must still call super here, or the receiver is
        // never registered.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onDestroy() {
        super.onDestroy()
        Log.i("Plataforma", simpleName + ".onDestroy().")
    }

    override fun onDestroyView() {
        // Unregistering and then nulling the field pairs each registration with exactly one
        // unregister. A second onDestroyView without a new onCreateView does nothing.
        connectivityReceiver?.let { requireActivity().unregisterReceiver(it) }
        connectivityReceiver = null
        super.onDestroyView()
        Log.i("Plataforma", simpleName + ".onDestroyView().")
    }

    final override fun onDetach() {
        super.onDetach()
        Log.i("Plataforma", simpleName + ".onDetach().")
    }

    override fun onPause() {
        super.onPause()
        Log.i("Plataforma", simpleName + ".onPause().")
    }

    override fun onResume() {
        super.onResume()
        Log.i("Plataforma", simpleName + ".onResume().")
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i("Plataforma", simpleName + ".onSaveInstanceState().")
    }

    override fun onStart() {
        super.onStart()
        Log.i("Plataforma", simpleName + ".onStart().")
    }

    override fun onStop() {
        super.onStop()
        Log.i("Plataforma", simpleName + ".onStop().")
    }

    /**
     * Resolved at runtime, so a subclass named X logs lines such as "X.onStart().".
     */
    val simpleName: String
        get() = this.javaClass.simpleName
}
