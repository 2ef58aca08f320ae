/*
 * Collects a report for one Problem. The user picks items from the problem's list and, depending
 * on the problem id and whether a "ticket" extra was passed, fills a title and/or a description.
 * Three AtomicBoolean flags, set by the two text watchers and by item clicks, feed
 * updateAdvanceButton, which alone decides whether the advance button is enabled. Pressing it
 * sends exactly one of three presenter requests with the selected items. onCreate must run first
 * because it builds the binding, the presenter and the problem that every later callback reads.
 * The activity also serves as the presenter's view through showError and showLoading.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import app.adapters.MultiViewAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import decorations.DividerDecoration as x_2
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Ticket
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.ReportProblemBinding
import app.ui.binding.AppBarBinding
import databinding.LoadingBinding
import f2.di.AppComponentBuilder
import app.ui.helpers.AppUiHelper
import listeners.ItemClickListener
import modules.ActivityModule
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.report.ReportProblemsListener
import app.errors.GatewayErrorHandler as Gateway
import utils.setEnabledStyle
import views.ViewLookup
import java.util.concurrent.atomic.AtomicBoolean

class ReportProblemsActivity : BaseActivity(), ReportProblemsListener,
  ItemClickListener<Item> {

  /**
   * In this file items are only ever added, and the contains check skips duplicates. So once
   * hasItems becomes true it stays true.
   */
  val selectedItems: MutableList<Item> = mutableListOf()
  /**
   * Replaced by the "problem" extra, which can be null. The adapter setup then throws on
   * problem!!.
   */
  private var problem: Problem? = Problem()
  /**
   * Only replaced when a "ticket" extra exists. Otherwise the default Ticket() is kept, but it is
   * sent only on the hasTicket path.
   */
  private var ticket: Ticket? = Ticket()
  private lateinit var binding: ReportProblemBinding
  private lateinit var presenterProblems: RequestPresenter2
  private lateinit var appPreferenceHelper: PreferenceStore
  private lateinit var adapter: MultiViewAdapter
  private var hasTicket = false
  private var projectId: String = ""

  private val hasDescription = AtomicBoolean(false)
  private val hasTitle = AtomicBoolean(false)
  val hasItems = AtomicBoolean(false)

  /**
   * Example: with id 1 and no ticket, a title "A", a blank description and one item give false, so
   * the button stays disabled. With id 2 the title is ignored. Any other id returns without a
   * call, so the button keeps the disabled style set in onCreate.
   */
  fun updateAdvanceButton() {
    when (problem?.id) {
      2 -> {
        binding.btnAdvance.setEnabledStyle(hasDescription.get() && hasItems.get())
      }
      1 -> {
        // Com ticket, basta haver itens selecionados
        if (hasTicket) {
          binding.btnAdvance.setEnabledStyle(hasItems.get())
        } else {
          binding.btnAdvance.setEnabledStyle(hasDescription.get() && hasTitle.get() && hasItems.get())
        }
      }
      else -> return
    }
  }

  override fun onItemClick(view: View, element: Item) {
    // Tapping an already selected item does not deselect it. It only triggers the recheck again.
    if (selectedItems.contains(element).not()) {
      selectedItems.add(element)
    }
    hasItems.set(selectedItems.isNotEmpty())
    updateAdvanceButton()
  }

  override fun showError(error: ErrorMessage) {
    // An error that arrives while the window has no focus is dropped without a dialog.
    if (hasWindowFocus())
      AppUiHelper.createDefaultErrorDialog(this, error).show()
  }

  override fun showLoading(loading: Boolean) {
    when (loading) {
      true -> binding.loading.container.visibility = View.VISIBLE
      else -> binding.loading.container.visibility = View.GONE
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The root is later cast to FrameLayout, so the layout's root must be one.
    val view = layoutInflater.inflate(2131558499, null, false)
    // Interrompe a criação quando uma view obrigatória do layout não existe
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val topView: View = ViewLookup.findChildViewById(view, 2131361806) ?: missingView(2131361806)
    val btnAdvance = ViewLookup.findChildViewById(view, 2131361960) as MaterialButton? ?: missingView(2131361960)
    // These three lookups, like the later MaterialCardView and TextView ones whose results are
    // discarded, only check presence.
    ViewLookup.findChildViewById(view, 2131362172) as ConstraintLayout? ?: missingView(2131362172)
    ViewLookup.findChildViewById(view, 2131362182) as ConstraintLayout? ?: missingView(2131362182)
    ViewLookup.findChildViewById(view, 2131362189) as ConstraintLayout? ?: missingView(2131362189)
    val cardView = ViewLookup.findChildViewById(view, 2131362253) as MaterialCardView? ?: missingView(2131362253)
    ViewLookup.findChildViewById(view, 2131362268) as MaterialCardView? ?: missingView(2131362268)
    val btnBack = ViewLookup.findChildViewById(view, 2131362639) as ImageButton? ?: missingView(2131362639)
    val loadingView: View = ViewLookup.findChildViewById(view, 2131362984) ?: missingView(2131362984)
    // Its container is the view that showLoading shows and hides.
    val loading = LoadingBinding.bind(loadingView)
    val rvList = ViewLookup.findChildViewById(view, 2131363034) as RecyclerView? ?: missingView(2131363034)
    ViewLookup.findChildViewById(view, 2131363206) as TextView? ?: missingView(2131363206)
    val firstEditText = ViewLookup.findChildViewById(view, 2131363278) as TextInputEditText?
      ?: missingView(2131363278)
    val secondEditText = ViewLookup.findChildViewById(view, 2131363280) as TextInputEditText?
      ?: missingView(2131363280)
    val firstInputLayout = ViewLookup.findChildViewById(view, 2131363286) as TextInputLayout?
      ?: missingView(2131363286)
    val secondInputLayout = ViewLookup.findChildViewById(view, 2131363287) as TextInputLayout?
      ?: missingView(2131363287)
    val appBarView: View = ViewLookup.findChildViewById(view, 2131363301) ?: missingView(2131363301)
    AppBarBinding.bind(appBarView)
    val tvTitle = ViewLookup.findChildViewById(view, 2131363632) as TextView? ?: missingView(2131363632)
    val bottomView: View = ViewLookup.findChildViewById(view, 2131363721) ?: missingView(2131363721)
    val layout = view as FrameLayout
    // The arguments are positional and must follow the binding's constructor order.
    binding = ReportProblemBinding(layout, topView, btnAdvance, cardView, btnBack, loading, rvList,
      firstEditText, secondEditText, firstInputLayout, secondInputLayout, tvTitle, bottomView)
    setContentView(layout)

    val componentBuilder = AppComponentBuilder()
    componentBuilder.appModule = ActivityModule(this)
    val appComponent = componentBuilder.build()
    appPreferenceHelper = appComponent.provideContext()

    presenterProblems = RequestPresenter2(2)
    val presenter = RequestPresenter2(Gateway(5), 0.toByte())
    presenter.appPreferenceHelper = appComponent.provideContext()
    // From here presenterProblems is the same object as presenter, so the view and interactor set
    // next reach the instance that sends the requests (its context keeps the Gateway).
    presenterProblems = presenter
    presenter.view = this
    presenterProblems.interactor = this

    // With no extras at all, this block is skipped. No watchers are attached, so the title and
    // description flags stay false, and problem keeps its default Problem().
    intent.extras?.let {
      val problem = it.getParcelable<Problem>("problem")
      this.problem = problem
      // If the extra is null, the string is formatted with a null title.
      binding.tvTitle.text = getString(R.string.page_report_reminder, problem?.title)

      if (intent.hasExtra("projectId")) {
        projectId = intent.getStringExtra("projectId").toString()
      }

      // For id 2 the description field is where the report title is asked for, and
      // setReportProblems sends only that field's text.
      when (problem?.id) {
        2 -> binding.inputDescription.hint = getString(R.string.enter_report_title)
        else -> binding.inputDescription.hint = getString(R.string.enter_report_description)
      }

      // If the layout has no EditText inside inputTitle, no watcher is attached and hasTitle never
      // becomes true.
      binding.inputTitle.editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
          // Text made only of whitespace counts as missing.
          hasTitle.set(!s.isNullOrBlank())
          updateAdvanceButton()
        }
      })

      binding.inputDescription.editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
          hasDescription.set(!s.isNullOrBlank())
          updateAdvanceButton()
        }
      })

      // With a ticket, id 1 hides the card and any other id hides the title input (id 2 asks its
      // title in the description field, which its button needs). The !! throws when the "ticket"
      // extra is present but null.
      if (intent.hasExtra("ticket")) {
        hasTicket = true
        ticket = intent.getParcelableExtra<Ticket>("ticket")!!
        when (problem?.id) {
          1 -> binding.cardView.visibility = View.GONE
          else -> binding.inputTitle.visibility = View.GONE
        }
      }
    }

    val recyclerView = binding.rvList
    // The problem's items are copied into a new list for the adapter.
    adapter = MultiViewAdapter(ArrayList(problem!!.items), this, this@ReportProblemsActivity)
    recyclerView.addItemDecoration(x_2(this))
    recyclerView.itemAnimator = DefaultItemAnimator()
    recyclerView.setHasFixedSize(true)
    recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
    recyclerView.adapter = adapter

    binding.btnBack.setOnClickListener {
      finish()
    }

    // Starts disabled, and only updateAdvanceButton can enable it.
    binding.btnAdvance.setEnabledStyle(false)
    binding.btnAdvance.setOnClickListener {
      // Reads problem at click time. Ids other than 1 and 2 send nothing.
      when (problem?.id) {
        1 -> {
          if (hasTicket) {
            // The ticket path sends only the ticket and the selected items, with no title or
            // description.
            presenterProblems.setFinishInventory(
              projectId,
              ticket,
              selectedItems,
              problem?.id.toString()
            )
          } else {
            // If either input has no EditText, toString() on the null text sends "null".
            presenterProblems.setReportLoss(
              projectId,
              binding.inputTitle.editText?.text.toString(),
              binding.inputDescription.editText?.text.toString(),
              selectedItems,
              problem?.id.toString()
            )
          }
        }
        2 -> {
          presenterProblems.setReportProblems(
            projectId,
            binding.inputDescription.editText?.text.toString(),
            selectedItems,
            problem?.id.toString()
          )
        }
      }
    }
  }
}
