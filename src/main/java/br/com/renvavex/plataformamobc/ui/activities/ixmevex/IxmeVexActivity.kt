/*
 * Lists the passes kept in the preference store and returns the one the user picks. onCreate gets
 * the store first, builds the binding from the inflated layout and sets the toolbar as the action
 * bar with an up arrow. It then takes the title and description from a named screen-language
 * entry, and fills the adapter or shows the empty layout. A tap returns the rate with the tariff
 * payment flag as RESULT_OK, while the up arrow leaves without a result.
 */
package br.com.renvavex.plataformamobc.ui.activities.ixmevex

import app.adapters.MultiViewAdapter
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decorations.DividerDecoration as x_2
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Rate
import com.google.android.material.appbar.AppBarLayout
import app.ui.helpers.IntentKeys
import app.ui.binding.PassListBinding
import f2.di.AppComponentBuilder
import ui.adapter.RateClickListener
import modules.ActivityModule
import app.json.types.PreferenceStore
import types.PaymentFlag
import views.ViewLookup

class IxmeVexActivity : BaseActivity(), RateClickListener<Any?> {
    lateinit var binding: PassListBinding
    lateinit var adapter: MultiViewAdapter
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)
        appPreferenceHelper = componentBuilder.build().providePreferenceHelper()

        val view = layoutInflater.inflate(2131558439, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup throws with the resource name when its view is missing, even for views that
        // are checked and not kept.
        val listView = ViewLookup.findChildViewById(view, 2131362005) as RecyclerView? ?: missingView(2131362005)
        ViewLookup.findChildViewById(view, 2131362189) as AppBarLayout? ?: missingView(2131362189)
        ViewLookup.findChildViewById(view, 2131362190) as ConstraintLayout? ?: missingView(2131362190)
        val emptyLayout = ViewLookup.findChildViewById(view, 2131362210) as ConstraintLayout? ?: missingView(2131362210)
        ViewLookup.findChildViewById(view, 2131362559) as ImageView? ?: missingView(2131362559)
        val toolbar = ViewLookup.findChildViewById(view, 2131363297) as Toolbar? ?: missingView(2131363297)
        val titleText = ViewLookup.findChildViewById(view, 2131363409) as TextView? ?: missingView(2131363409)
        val root = view as ConstraintLayout
        binding = PassListBinding(root, listView, emptyLayout, toolbar, titleText)
        setContentView(root)

        val langPayment =
            appPreferenceHelper.screenLanguages?.firstOrNull { it.name == "BIKE_CARD_ASSINATURA" }

        setSupportActionBar(binding.secondaryView)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // The texts are replaced only when the entry exists and has a title. A null description
        // then clears the text view.
        if (langPayment?.title != null) {
            title = langPayment.title
            binding.tertiaryView.text = langPayment.description
        }

        with(binding.primaryView) {
            // The adapter is built with an empty ArrayList, which the code below clears and
            // refills in place, so the list must stay mutable.
            adapter = MultiViewAdapter(ArrayList<Any>(), applicationContext, this@IxmeVexActivity).also {
                this@IxmeVexActivity.adapter = it
            }

            addItemDecoration(x_2(this@IxmeVexActivity))
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }

        // The source of the passes depends on the build flavor
        val passes =
            if ("campus" == "cycleclub") appPreferenceHelper.rates?.bikeRates ?: ArrayList()
            else appPreferenceHelper.bikeProject.rate ?: ArrayList()

        with(adapter) {
            (items as ArrayList<Any?>).clear()
            notifyDataSetChanged()
        }

        if (passes.isNotEmpty()) {
            binding.primaryView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE

            adapter.let {
                (it.items as ArrayList<Any?>).run {
                    clear()
                    addAll(passes)
                }
                it.notifyDataSetChanged()
            }
        } else {
            binding.primaryView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * The result is sent with the intent that launched this activity, so its original extras go
     * back to the caller along with the selected rate and the payment flag. The item must be a
     * Rate or the cast throws.
     */
    override fun onItemClick(view: View, item: Any?) = with(intent) {
        setResult(Activity.RESULT_OK, putExtra(IntentKeys.SELECTED_RATE, item as Rate).putExtra(
            IntentKeys.PAYMENT_TYPE,
            PaymentFlag.TARIFF
        ))
        finish()
    }

    /**
     * Home is the up arrow enabled in onCreate. Finishing without setResult gives the caller
     * RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
