/*
 * Shows the project's reportable problems in a list dialog and opens the report screen for the one
 * tapped. onCreate builds the dependency component to reach the preference store and reads the
 * ticket from the arguments. onCreateView checks the layout and keeps the binding. onViewCreated
 * fills the header texts and the list from stored data. A row tap returns through onItemClick,
 * which passes the chosen problem and the ticket to ReportProblemsActivity.
 */
package app.problems

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.animation.ClickDispatcher
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import f2.di.AppComponentBuilder
import app.ui.helpers.IntentKeys
import app.ui.listeners.ItemClickListener
import modules.ActivityModule
import app.json.types.PreferenceStore
import androidx.viewbinding.ViewBindings
import app.ui.binding.ProblemListBinding

class ProblemListFragment : DialogFragment(), ItemClickListener<Any?> {

    /**
     * Copy of the project's problem list, replaced in onViewCreated; it is also the list the
     * adapter displays.
     */
    private var problems = arrayListOf<Problem>()

    /**
     * Overwritten in onCreate with the ticket from the arguments, and forwarded with every problem
     * chosen.
     */
    private var ticket = Ticket()

    private lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ProblemListBinding? = null

    override fun onItemClick(view: View, item: Any?) {

        // Rows come from the problems list, so each item passed here is a Problem.
        val problem = item as Problem

        val intent = Intent(requireContext(), ReportProblemsActivity::class.java)
        // The report screen gets both the problem and the ticket as extras under the keys
        // "problem" and "ticket".
        intent.putExtra("problem", problem)
        intent.putExtra("ticket", ticket)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val componentBuilder = AppComponentBuilder()
        val appModule = ActivityModule(context)
        componentBuilder.appModule = appModule
        // appPreferenceHelper must be set here, before onViewCreated reads from it.
        appPreferenceHelper = componentBuilder.build().appPreferenceHelper()

        // The arguments must hold a Ticket under IntentKeys.TICKET, or the !! throws and creation
        // fails.
        ticket = arguments?.getParcelable<Ticket>(IntentKeys.TICKET)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_problem_list, container, false)

        // Tracks the id of the view being looked up, for the error message
        var id = 2131361961
        // Each required child is looked up in turn, and id is updated before each lookup, so the
        // first missing view's id is left for the exception below.
        val button = ViewBindings.findChildViewById(view, id) as Button?
        if (button != null) {
            id = 2131363034
            val rvList = ViewBindings.findChildViewById(view, id) as RecyclerView?
            if (rvList != null) {
                id = 2131363573
                val title = ViewBindings.findChildViewById(view, id) as TextView?
                if (title != null) {
                    id = 2131363616
                    val description = ViewBindings.findChildViewById(view, id) as TextView?
                    if (description != null) {
                        val root = view as ConstraintLayout
                        binding = ProblemListBinding(root, button, rvList, title, description)
                        return root
                    }
                }
            }
        }

        // Reached only when a lookup fails; the message names the missing view's resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView returns only after setting binding, so it is non-null here.
        val bind = binding!!

        val list = bind.mainView as RecyclerView

        val login = appPreferenceHelper.getScreenLanguages()
        // Takes the first screen-language entry named REPORTED_PROBLEM; when there is none or no
        // list, the layout's own texts stay.
        val language = login?.firstOrNull { it.name == "REPORTED_PROBLEM" }

        if (null != language) {
            (bind.headerView as TextView).text = language.title
            (bind.textView as TextView).text = language.description
        }

        val project = appPreferenceHelper.getBikeProject()

        // A null problem list becomes an empty one, so the adapter then shows no rows.
        problems = ArrayList(project.problems.orEmpty())

        // This fragment is passed as the item listener, so row taps arrive in onItemClick.
        val adapter = MultiViewAdapter(problems as ArrayList<Any>, requireContext(), this, 15)
        list.adapter = adapter
        list.itemAnimator = DefaultItemAnimator()
        list.setHasFixedSize(true)
        list.layoutManager = LinearLayoutManager(requireContext())

        (bind.button as Button).setOnClickListener(ClickDispatcher(this, 18))
    }

}
