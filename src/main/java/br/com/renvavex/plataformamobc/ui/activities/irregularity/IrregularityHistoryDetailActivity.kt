/*
 * Shows one irregularity history record passed in through intent extras, with a title taken from
 * the same extras. onCreate checks the layout for its required views and throws, naming the first
 * missing one. It then sets the toolbar and fills a one-row list. With no extras at all it shows
 * the empty state instead. The up arrow closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import androidx.viewbinding.ViewBindings

import navigation.NavigationHelper

import app.adapters.SpacingItemDecoration

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory

import com.google.android.material.appbar.AppBarLayout

import app.ui.binding.ActivityIrregularityHistoryDetailBinding

import ui.adapter.MultiTypeAdapter

import app.error2.ImageHelpers

import app.base.BaseActivity

class IrregularityHistoryDetailActivity : BaseActivity() {
    /**
     * Holds the content, empty and list views; valid only after onCreate's bind step.
     */
    private lateinit var binding: ActivityIrregularityHistoryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_irregularity_history_detail)
        val rootView = layoutInflater.inflate(R.layout.activity_irregularity_history_detail, null, false)
        // bind the layout views, remembering the id of the first one that is missing
        var missingId = R.id.appBarLayout
        // Same lookup pattern as the history list screen, without the loading and refresh views.
        // Each failed lookup returns null, and the throw below names missingId, the last id tried.
        binding = run bind@{
            if ((ViewBindings.findChildViewById(rootView, R.id.appBarLayout) as AppBarLayout?) == null) return@bind null
            missingId = R.id.clContent
            val contentLayout = (ViewBindings.findChildViewById(rootView, R.id.clContent) as ConstraintLayout?)
                ?: return@bind null
            missingId = R.id.clEmpty
            val emptyLayout = (ViewBindings.findChildViewById(rootView, R.id.clEmpty) as ConstraintLayout?)
                ?: return@bind null
            missingId = R.id.ivEmpty
            if ((ViewBindings.findChildViewById(rootView, R.id.ivEmpty) as ImageView?) == null) return@bind null
            missingId = R.id.rvIrregularity
            val recyclerView = (ViewBindings.findChildViewById(rootView, R.id.rvIrregularity) as RecyclerView?)
                ?: return@bind null
            missingId = R.id.toolbar
            if ((ViewBindings.findChildViewById(rootView, R.id.toolbar) as Toolbar?) == null) return@bind null
            missingId = R.id.tvEmpty
            if ((ViewBindings.findChildViewById(rootView, R.id.tvEmpty) as TextView?) == null) return@bind null
            ActivityIrregularityHistoryDetailBinding(
                rootView as LinearLayout,
                contentLayout,
                emptyLayout,
                recyclerView
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        // The checked tree becomes the content, so binding refers to the views on screen.
        setContentView(rootView)
        val actionBar: ActionBar? = supportActionBar
        /* Set ActionBar Home Button */
        actionBar?.setDisplayHomeAsUpEnabled(true)
        /* Get Intent Extra Values */
        val intent = intent
        val bundle = intent.extras
        // Everything below reads extras, so without them only the empty view is shown and
        // NavigationHelper never sets the title.
        if (bundle != null) {
            // add toolbar title
            val toolbarTitle = bundle.getString("titleExtra") ?: getString(R.string.button_irregularity_history)
            NavigationHelper.setupToolbar(
                this@IrregularityHistoryDetailActivity, toolbarTitle
            )
            // If the extras have no parcel under "IrregularityHistoryExtra", both layouts keep the
            // visibility set in the layout file and the list gets no adapter.
            val model: IrregularityHistory? = bundle.getParcelable("IrregularityHistoryExtra")
            if (model != null) {
                binding.contentLayout.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
                // The single record is wrapped in a one-element list, which is what the adapter is
                // given.
                val modelList = arrayListOf<IrregularityHistory>(model)
                // Spacing is added here without a count check, because this setup runs once per
                // activity instance.
                val adapter = MultiTypeAdapter(
                    this@IrregularityHistoryDetailActivity,
                    modelList
                )
                /* set adapter on recyclerview */
                binding.recyclerView.adapter = adapter
                /* add spacing decorator */
                binding.recyclerView.addItemDecoration(SpacingItemDecoration(8))
                /* ItemAnimator */
                ImageHelpers.setNoItemAnimator(binding.recyclerView)
                /* Set fixed size */
                binding.recyclerView.setHasFixedSize(true)
                /* Set layout manager */
                binding.recyclerView.layoutManager = LinearLayoutManager(this@IrregularityHistoryDetailActivity)
            }
        } else {
            /* Set not data available view */
            binding.contentLayout.visibility = View.GONE
            // Reached only when the intent carries no extras bundle.
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The up arrow finishes this screen and returns to the previous one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                // return true means, we handled the event
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }
}
