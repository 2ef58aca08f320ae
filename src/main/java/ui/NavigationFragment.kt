/*
 * Adds navigation helpers on top of LoggingFragment. Each helper launches an activity by class,
 * optionally with extras, flags or a request code, and applies the slide-in-left/slide-out-left
 * animation pair. Helpers that go through startActivity also get the pair from the final
 * startActivity override, so it is applied twice there. addFragment stacks another
 * NavigationFragment into a container with a back-stack entry.
 */
package ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.commit
import br.com.renvavex.plataformamobc.R
import app.ui.helpers.IntentKeys

abstract class NavigationFragment : LoggingFragment() {
    fun startActivityForResultWithTransition(
        activityClass: Class<*>,
        resultCode: Int
    ) {
        startActivityForResult(Intent(activity, activityClass), resultCode)
        // Applies the transition only while attached, because requireActivity throws otherwise.
        if (activity != null) {
            requireActivity().overridePendingTransition(
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left
            )
        }
    }

    fun startImplicitActivityForResult(
        activityClass: Class<*>,
        resultCode: Int,
        bundle: Bundle
    ) {
        val intent = Intent(activity, activityClass)
        intent.putExtras(bundle)
        // resolveActivity returns null when no activity matches the intent. In that case only a
        // debug line is logged and no exception is raised.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivityForResult(intent, resultCode)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        // The transition is still applied even when nothing was launched.
        if (activity != null) {
            requireActivity().overridePendingTransition(
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left
            )
        }
    }

    fun startImplicitActivity(
        bundle: Bundle,
        activityClass: Class<*>
    ) {
        val intent = Intent(activity, activityClass)
        intent.putExtras(bundle)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        if (activity != null) {
            requireActivity().overridePendingTransition(
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left
            )
        }
    }

    fun startActivityWithTransition(activityClass: Class<*>) {
        startActivity(Intent(activity, activityClass))
        if (activity != null) {
            requireActivity().overridePendingTransition(
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left
            )
        }
    }

    fun startImplicitActivityWithFlags(
        activityClass: Class<*>,
        flags: Int,
        bundle: Bundle
    ) {
        val intent = Intent(activity, activityClass)
        // Assigning flags replaces the intent's flags rather than adding to them.
        intent.flags = flags
        intent.putExtras(bundle)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        if (activity != null) {
            requireActivity().overridePendingTransition(
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left
            )
        }
    }

    /**
     * Runs after LoggingFragment has already unregistered the connectivity receiver.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().overridePendingTransition(
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left
        )
    }

    /**
     * Every startActivity(Intent) call from this fragment, including those in the helpers above,
     * gets the slide pair, and subclasses cannot remove it.
     */
    final override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left
        )
    }

    fun addFragment(
        fragment: NavigationFragment,
        tag: String = "",
        extra: Int = 0,
        containerId: Int = R.id.container_fragment
    ) {
        val fragmentManager = requireActivity().supportFragmentManager
        val bundle = Bundle()
        bundle.putInt(IntentKeys.FRAGMENT_EXTRA, extra)
        // Any arguments the fragment already had are replaced, so FRAGMENT_EXTRA is the only
        // argument it receives.
        fragment.arguments = bundle
        // allowStateLoss lets the commit run after the activity has saved its state, at the cost
        // of possibly losing the transaction on restore.
        fragmentManager.commit(allowStateLoss = true) {
            // Because the entry is named by tag, popping the back stack removes the added fragment
            // again.
            addToBackStack(tag)
            // add keeps the current fragment beneath the new one instead of replacing it.
            add(containerId, fragment, tag)
        }
    }
}
