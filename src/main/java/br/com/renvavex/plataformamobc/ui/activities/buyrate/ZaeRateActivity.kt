/*
 * Shows a selectable list of zone rates for the vehicle passed in the launching intent, and
 * returns the chosen rate to the caller. onCreate builds the binding from the inflated layout,
 * gets the preference store and wires up the list. onResume then calls updateRateList, which fills
 * the shared adapter or shows the empty layout. The binding, adapter and appPreferenceHelper
 * fields are lateinit, so updateRateList must not run before onCreate has set them.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.cytador.ui.ClickDispatcher
import app.adapters.MultiViewAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import callbacks.ItemClickListener
import app.ui.helpers.IntentKeys
import databinding.FragmentTabsBinding
import f2.di.AppComponentBuilder
import app.presenter.CheckedChangeHandler
import modules.ActivityModule
import app.json.types.PreferenceStore
import views.ViewLookup

class ZaeRateActivity : BaseActivity(), ItemClickListener {
    lateinit var binding: FragmentTabsBinding
    /**
     * Read from the intent extras in onCreate. It stays null when there are no extras, and then
     * the filter keeps only rates whose type is null.
     */
    var vehicle: Vehicle? = null
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var adapter: MultiViewAdapter

    fun updateRateList() {
        // These flavors take the rates from the vehicle, the others filter the stored zone rates by vehicle type
        val rates = if ("campus" == "metro" || "campus" == "coastal" || "campus" == "valley") {
            vehicle?.rates
        } else {
            // The conditions above compare fixed strings and are all false, so this branch runs.
            // With a vehicle of type "car", only zone rates whose type equals "car" are kept. The
            // stored rates and their zone list must both be non-null here.
            appPreferenceHelper.rates!!.zaeRates!!.filter {
                val vehicleType = vehicle?.type
                it.type == vehicleType
            }
        }
        if (rates!!.isNotEmpty()) {
            binding.secondaryView.visibility = View.VISIBLE
            (binding.emptyView as ConstraintLayout).visibility = View.GONE

            adapter.let {
                (it.items as MutableList<Any?>).run {
                    clear()
                    addAll(rates)
                }
                it.notifyDataSetChanged()
            }
        } else {
            binding.secondaryView.visibility = View.GONE
            (binding.emptyView as ConstraintLayout).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each view is looked up in turn. A missing view throws with its resource name, even a
        // view that is only checked and not kept.
        val view = layoutInflater.inflate(2131558515, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        ViewLookup.findChildViewById(view, 2131362201) as ConstraintLayout? ?: missingView(2131362201)
        val emptyLayout = ViewLookup.findChildViewById(view, 2131362209) as ConstraintLayout? ?: missingView(2131362209)
        ViewLookup.findChildViewById(view, 2131362559) as ImageView? ?: missingView(2131362559)
        val backButton = ViewLookup.findChildViewById(view, 2131362639) as ImageButton? ?: missingView(2131362639)
        val listView = ViewLookup.findChildViewById(view, 2131363034) as RecyclerView? ?: missingView(2131363034)
        val switchView = ViewLookup.findChildViewById(view, 2131363138) as Switch? ?: missingView(2131363138)
        ViewLookup.findChildViewById(view, 2131363632) as TextView? ?: missingView(2131363632)
        val root = view as ConstraintLayout
        binding = FragmentTabsBinding(root, emptyLayout, backButton, listView, switchView)
        setContentView(root)

        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)
        // This must happen before onResume, since updateRateList reads the rates through this
        // store.
        appPreferenceHelper = componentBuilder.build().provideAppPreferenceHelper()

        val recyclerView = binding.secondaryView

        intent.extras?.let {
            vehicle = it.getParcelable(IntentKeys.VEHICLE)
        }

        // The activation flag is read but not used
        if (intent.hasExtra("ATIVAR_RENOVAR")) {
            intent.getIntExtra("ATIVAR_RENOVAR", 0)
        }

        with(recyclerView) {
            // Inside with(recyclerView), the bare adapter is the list's own property. The also
            // call stores the same instance in the activity field that updateRateList fills.
            adapter = MultiViewAdapter(ArrayList<Any>(), this@ZaeRateActivity, this@ZaeRateActivity).also {
                this@ZaeRateActivity.adapter = it
            }

            addItemDecoration(DividerItemDecoration(this@ZaeRateActivity, DividerItemDecoration.VERTICAL))
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, 1, false)
        }

        binding.primaryView.setOnClickListener(ClickDispatcher(this@ZaeRateActivity, 1))

        // Both comparisons use fixed strings and are true, so the switch is hidden. Its listener
        // below is still attached.
        if ("campus" != "metro" && "campus" != "coastal") {
            binding.tertiaryView.visibility = View.GONE
        }

        binding.tertiaryView.setOnCheckedChangeListener(CheckedChangeHandler(this@ZaeRateActivity, 5))
    }

    override fun onResume() {
        super.onResume()
        updateRateList()
    }

    /**
     * The item must be a Rate or the cast throws. The result code is IntentKeys.RESULT_ZAE_RATE
     * rather than RESULT_OK, so the caller has to check for that code.
     */
    override fun onItemClick(view: View, item: Any) {
        val intent = Intent()
        intent.putExtra(IntentKeys.ZAE_RATE, item as Rate)
            .putExtra(IntentKeys.VEHICLE, vehicle)
        setResult(IntentKeys.RESULT_ZAE_RATE, intent)
        finish()
    }

    companion object {
        @JvmField
        val DEFAULT_ACTIVATION = 0
    }
}
