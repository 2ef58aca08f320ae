/*
 * Lists the problems stored in the bike project that the PreferenceStore returns and opens
 * ReportProblemsActivity for the one the user taps, passing the project id along. onCreate
 * inflates and checks the layout, builds the binding and the store, fills the header from the
 * REPORTED_PROBLEM screen language entry and gives the adapter a copy of the problems. It sets
 * projectId, the only state shared with onItemClick. When the report screen returns RESULT_OK,
 * this activity finishes as well.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import app.adapters.MultiViewAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.SharedOutlines
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Problem
import com.google.android.material.button.MaterialButton
import f.contracts.StartActivityContract
import core.CoreModule
import f2.di.AppComponentBuilder
import enums.LanguageKey
import app.ui.binding.ProblemsListBinding
import app.ui.helpers.AppUiHelper
import androidx.activity.result.contract.ActivityResultContracts
import listeners.ItemClickListener
import modules.ActivityModule
import app.json.types.PreferenceStore
import views.ViewLookup

class ProblemsActivity : BaseActivity(), ItemClickListener<Problem> {

  /**
   * Registered as a field initializer so the registration happens before the activity starts, as
   * the Activity Result API requires. Any other result code, such as a cancel from the back
   * button, leaves the list open.
   */
  private val reportLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        finish()
      }
    }
  private lateinit var binding: ProblemsListBinding
  private lateinit var appPreferenceHelper: PreferenceStore
  /**
   * Stays "" when the intent has no "projectId" extra, and that empty string is forwarded to the
   * report screen.
   */
  private var projectId: String = ""

  override fun onItemClick(view: View, element: Problem) {
    val intent = Intent(this, ReportProblemsActivity::class.java)
    // The "problem" key must match the one ReportProblemsActivity reads with getParcelable, so
    // Problem has to be Parcelable.
    intent.putExtra("problem", element)
    intent.putExtra("projectId", projectId)
    reportLauncher.launch(intent)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val inflater = layoutInflater
    // The root is cast to ConstraintLayout further down, so a layout with another root type throws
    // ClassCastException there.
    val view = inflater.inflate(2131558486, null, false)
    // Interrompe a criação quando uma view obrigatória do layout não existe
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val actionButton = ViewLookup.findChildViewById(view, 2131361993) as MaterialButton? ?: missingView(2131361993)
    // This lookup and the next only check that the view exists; their results are not kept.
    ViewLookup.findChildViewById(view, 2131362200) as ConstraintLayout? ?: missingView(2131362200)
    ViewLookup.findChildViewById(view, 2131362537) as ImageView? ?: missingView(2131362537)
    val backButton = ViewLookup.findChildViewById(view, 2131362639) as ImageButton? ?: missingView(2131362639)
    val listView = ViewLookup.findChildViewById(view, 2131363034) as RecyclerView? ?: missingView(2131363034)
    val firstText = ViewLookup.findChildViewById(view, 2131363573) as TextView? ?: missingView(2131363573)
    val secondText = ViewLookup.findChildViewById(view, 2131363616) as TextView? ?: missingView(2131363616)
    val layout = view as ConstraintLayout
    // The constructor arguments are positional, so reordering the found views would bind the wrong
    // widgets.
    binding = ProblemsListBinding(layout, actionButton, backButton, listView, firstText, secondText)
    setContentView(layout)

    val componentBuilder = AppComponentBuilder()
    componentBuilder.coreModule = CoreModule()
    componentBuilder.appModule = ActivityModule(this)
    this.appPreferenceHelper = componentBuilder.build().provideContext()

    val recyclerView = binding.rvList
    with(appPreferenceHelper) {
      val screenLanguagesEnum = AppUiHelper.findScreenLanguage(appPreferenceHelper,
        LanguageKey.REPORTED_PROBLEM)
      // If no entry is named REPORTED_PROBLEM, or the helper returns null, both texts keep what
      // the layout defines.
      val reportedProblem = screenLanguagesEnum?.firstOrNull { it?.name == "REPORTED_PROBLEM" }

      reportedProblem?.let {
        binding.titleView.text = it.title
        binding.recyclerView.text = it.description
      }
      binding.rootLayout.setOnClickListener {
        finish()
      }

      // A null problem list becomes an empty list, and ArrayList copies it, so the adapter never
      // shares the project's own list.
      recyclerView.adapter = MultiViewAdapter(ArrayList(getBikeProject().problems.orEmpty()), this@ProblemsActivity,
        this@ProblemsActivity, 15)
    }

    binding.imageView.setOnClickListener {
      finish()
    }

    if (intent.hasExtra("projectId")) {
      // Runs after the adapter is set, which is harmless because onItemClick reads projectId only
      // on a later tap. An extra that is present but null becomes the text "null" through
      // toString().
      projectId = intent.getStringExtra("projectId").toString()
    }

    recyclerView.itemAnimator = DefaultItemAnimator()
    // Tells RecyclerView that changes to its items do not change its own size, so it can skip
    // re-measuring itself.
    recyclerView.setHasFixedSize(true)
    recyclerView.layoutManager = LinearLayoutManager(this)
  }
}
