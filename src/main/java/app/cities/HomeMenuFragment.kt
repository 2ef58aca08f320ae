package app.cities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.json.types.PreferenceStore
import app.ui.callbacks.ObserverCallback
import app.ui.helpers.HistoryViewModel
import app.ui.listeners.ItemClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import turncard.listeners.TurnCardDialogListener
import ui.NavigationFragment
import kotlin.jvm.internal.Ref

/**
 * The usage tab of MainActivity: the user's messages, with the unread count as badge, and the
 * usage history, reporting a bike problem, the user's bike passes (SubTabTicketActivity); the project's site opens from the link below the list.
 */
class HomeMenuFragment : NavigationFragment(), ItemClickListener<Option> {

    lateinit var appPreferenceHelper: PreferenceStore

    private val options = arrayListOf<Option>()
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        appPreferenceHelper = PreferenceStore(requireContext())
        val view = inflater.inflate(R.layout.fragment_home_menu_main, container, false)
        list = view.findViewById(R.id.rv_home_menu)
        view.findViewById<View>(R.id.tv_home_menu_site).setOnClickListener(BrowserOpenListener(this, 0))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        options.clear()
        options.add(Option(R.drawable.ic_menu_usage, 0, getString(R.string.home_menu_messages)))
        options.add(Option(R.drawable.ic_menu_ticket, 1, getString(R.string.home_menu_history)))
        options.add(Option(R.drawable.ic_menu_bicycle, 2, getString(R.string.comunicar_problema)))
        options.add(Option(R.drawable.ic_menu_ticket, 3, getString(R.string.home_menu_tickets)))
        list!!.layoutManager = LinearLayoutManager(requireContext())
        list!!.adapter = MultiViewAdapter(options, requireContext(), this)
        updateBadges()
        // The same signal that refreshes MainActivity's badges refreshes this list's.
        ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
            .liveData.observe(viewLifecycleOwner, ObserverCallback(this, 3))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    /**
     * The messages row shows how many stored inbox messages are unread; none leaves it empty.
     */
    fun updateBadges() {
        val unread = appPreferenceHelper.getInboxMessages()?.count { it.read != true } ?: 0
        options.firstOrNull { it.id == 0 }?.badge = if (unread > 0) unread.toString() else ""
        list?.adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(view: View, element: Option) {
        when (element.id) {
            0 -> startActivityWithTransition(MessageActivity::class.java)
            2 -> chooseProject()
            3 -> startActivityWithTransition(SubTabTicketActivity::class.java)
            else -> startActivityWithTransition(TabHistoryActivity::class.java)
        }
    }

    /** Reporting a problem: the user picks the bike project; confirming opens its problem types (ProblemsActivity). */
    fun chooseProject() {
        val projects = appPreferenceHelper.getBikeProject().projects.orEmpty()
        val selectedIndex = Ref.IntRef().apply { element = -1 }
        val projectId = Ref.ObjectRef<Int?>()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_project)
            .setSingleChoiceItems(projects.map { it.name.orEmpty() }.toTypedArray<CharSequence>(), -1, TurnCardDialogListener(projectId, projects, selectedIndex))
            .setPositiveButton(R.string.positive_confirmation_generic, TurnCardDialogListener(selectedIndex, projectId, this, 4))
            .setNegativeButton(R.string.negative_cancel_generic, null)
            .show()
    }

    fun openActivity(bundle: Bundle, activityClass: Class<*>) {
        startImplicitActivity(bundle, activityClass)
    }
}
