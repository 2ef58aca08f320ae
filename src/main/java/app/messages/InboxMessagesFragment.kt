/*
 * Shows the stored inbox messages in a vertical list, or an empty-state panel when none are
 * stored. onCreateView builds a dependency component to get the preference store, inflates and
 * checks the layout, and reads the messages from that store through getInboxMessages. A click
 * opens the message, marks the matching stored entry as read, saves the list back and binds a new
 * adapter. When the host is MessageActivity, the click then asks that activity's presenter to load
 * messages for a session, or shows an error. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.messages

import android.os.Bundle
import android.support.v4.media.session.SharedOutlines
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.adapters.SpacingItemDecoration
import app.json.types.PreferenceStore
import app.ui.binding.FragmentInboxMessagesBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.TimerUtils
import app.ui.listeners.ItemClickListener
import app.auth2.UserSession
import f2.di.AppComponentBuilder
import enums.LanguageKey
import app.util.setNoItemAnimator
import modules.ActivityModule
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import ui.NavigationFragment

class InboxMessagesFragment : NavigationFragment(), ItemClickListener<InboxMessage> {

    /**
     * Set in onCreateView from the built component, so it must be filled before getInboxMessages
     * or onItemClick run.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Nulled in onDestroyView so the view hierarchy is not held once it is gone; the later !! uses
     * assume the view exists.
     */
    private var binding: FragmentInboxMessagesBinding? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MultiViewAdapter
    private val inboxMessageList: MutableList<Any?> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new component is built on each view creation, with a module wrapping this fragment's
        // context; the store comes from provideContext.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this.context)
        componentBuilder.build().also {
            appPreferenceHelper = it.provideContext()
        }

        // required child views; a missing one is reported by its resource name
        val view = inflater.inflate(R.layout.fragment_inbox_messages, parent, false)
        val root = view as ConstraintLayout
        val content = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_empty_messages)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cl_empty_messages))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_empty_messages)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_empty_messages))
        val rvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_list)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_list))
        binding = FragmentInboxMessagesBinding(root, content, rvList)
        recyclerView = rvList

        // A null result covers both no stored list and an empty one, and either case hides the
        // list and shows the empty panel.
        getInboxMessages()?.let { result ->
            binding!!.clEmptyMessages.visibility = View.GONE
            adapter = MultiViewAdapter(result, requireContext(), this)
            recyclerView.adapter = adapter

            // Each onCreateView inflates a fresh RecyclerView, so this decoration is added once
            // per view rather than piling up.
            recyclerView.addItemDecoration(
                SpacingItemDecoration(8)
            )
            recyclerView.setNoItemAnimator()
            recyclerView.setHasFixedSize(true)

            recyclerView.layoutManager = LinearLayoutManager(context)

        } ?: run {
            recyclerView.visibility = View.GONE
            binding!!.clEmptyMessages.visibility = View.VISIBLE
        }

        // looks up the stored texts for the messages button
        val languages: ScreenLanguages? =
            AppUiHelper.findScreenLanguage(appPreferenceHelper!!, LanguageKey.BUTTON_MESSAGES)
                ?.find { it?.name == "BUTTON_MESSAGES" }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Turns an empty stored list into null so callers need only one check; for example zero stored
     * messages gives null and the empty panel.
     */
    private fun getInboxMessages(): ArrayList<InboxMessage>? {
        appPreferenceHelper!!.inboxMessages?.let { result ->
            if (result.isNotEmpty()) {
                return result
            }
        }
        return null
    }

    override fun onItemClick(view: View, element: InboxMessage) {
        val message = element

        val activity: FragmentActivity = requireActivity()
        AppUiHelper.openInboxMessage(activity, message, Fragment())

        // Re-reads the list from the store instead of using the adapter's list, so the read mark
        // lands on the same list that is saved back below.
        getInboxMessages()?.let { result ->
            for (inboxMessage in result) {
                // Matches by inboxToken and marks only the first match before stopping; a null
                // entry in the list would throw here.
                if (inboxMessage!!.inboxToken == message.inboxToken) {
                    inboxMessage.markAsRead()
                    break
                }
            }

            // A new adapter replaces the old one so the list redraws with the updated read state.
            adapter = MultiViewAdapter(result, requireContext(), this)
            appPreferenceHelper!!.saveInboxMessages(result)
            recyclerView.adapter = adapter
        }


        // The network load runs only when the host is MessageActivity; under any other host the
        // click ends after marking the message read.
        if (activity is MessageActivity) {
            val inboxToken = message.inboxToken!!
            val userToken = activity.appPreferenceHelper.user?.globalId
            var accessToken: String? = ""
            // The stored userToken is preferred; the access token is used only when userToken
            // equals the empty string, and a null result becomes "" in the session.
            if (activity.appPreferenceHelper.userToken == "") {
                accessToken = activity.appPreferenceHelper.accessToken
            } else {
                accessToken = activity.appPreferenceHelper.userToken
            }
            // Any exception from the connectivity check or the load is logged and reported through
            // the empty-error message.
            try {
                if (TimerUtils.isNetworkConnected(activity)) {
                    activity.messagePresenter.loadMessages(
                        UserSession(
                            userToken = accessToken ?: "",
                            globalId = userToken ?: "",
                            inboxToken = inboxToken
                        )
                    )
                } else {
                    // When offline, no load is attempted and the connectivity error message is
                    // shown instead.
                    activity.showErrorMessage(
                        TimerUtils.createErrorMessage(
                            activity
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                activity.showErrorMessage(
                    TimerUtils.createEmptyErrorMessage(
                        activity
                    )
                )
            }
        }
    }

}
