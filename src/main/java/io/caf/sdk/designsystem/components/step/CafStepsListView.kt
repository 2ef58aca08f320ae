/*
 * A vertical list of numbered steps in a RecyclerView that marks them one by one. setStepsList
 * builds StepItems with the colors stored at that moment, swaps in a new adapter and posts one
 * delayed callback per step. Each callback asks the adapter to rebind its row, and the last one
 * notifies lastStepCompletedListener. Pending callbacks are tracked so a new list or detaching
 * from the window cancels them. Colors must be set before the list, because existing items are not
 * recolored.
 */
package io.caf.sdk.designsystem.components.step

import ui.adapter.MultiTypeAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.designsystem.R
import steps.StepItem
import app.util2.AppUtils

class CafStepsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Null colors are passed straight into each StepItem.
     */
    private var primaryColor: Int? = null
    private var secondaryColor: Int? = null
    private var contentColor: Int? = null

    var lastStepCompletedListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_caf_step_list, this)
    }

    /**
     * This initializer runs after the first init block in declaration order, so the inflated
     * layout already holds the RecyclerView.
     */
    private val recyclerView: RecyclerView = findViewById(R.id.recycler_list_steps)
    private var adapter: MultiTypeAdapter? = null

    private val steps = mutableListOf<StepItem>()
    /**
     * Holds every posted runnable so it can be removed later; without it, old callbacks would
     * notify a replaced adapter or call the listener after detach.
     */
    private val pendingCallbacks = mutableListOf<Runnable>()

    /**
     * Only the layout preview reads a string array of steps from attributes; at runtime the list
     * comes from setStepsList.
     */
    init {
        if (isInEditMode) {
            attrs?.let {
                val typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.CafStepsListView)
                // DEFAULT_INDEX (0) stands for "attribute not set", since 0 is not a valid
                // resource id.
                val stepsList = typedArray.getResourceId(R.styleable.CafStepsListView_cafStepList, DEFAULT_INDEX)
                typedArray.recycle()
                if (stepsList != DEFAULT_INDEX) {
                    val values = context.resources.getStringArray(stepsList).toList()
                    setStepsList(values)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingCallbacks.forEach(::removeCallbacks)
        pendingCallbacks.clear()
    }

    /**
     * Steps are numbered from 1, so ["Scan", "Verify"] becomes StepItem(1, "Scan", …) and
     * StepItem(2, "Verify", …).
     */
    fun setStepsList(list: List<String>) {
        val values = list.mapIndexed { i, step ->
            StepItem(i + 1, step, contentColor, primaryColor, secondaryColor)
        }
        // Cancels the schedule of any earlier list before its indices would point into the new
        // one.
        pendingCallbacks.forEach(::removeCallbacks)
        pendingCallbacks.clear()
        steps.clear()
        steps.addAll(values)

        val adapter = MultiTypeAdapter(ArrayList(values))
        this.adapter = adapter
        recyclerView.adapter = this.adapter

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        completeStep()
    }

    // Completes the steps one after another, one second apart.
    private fun completeStep() {
        // Delays grow by one second per step, so three steps fire at 0, 1000 and 2000 ms, and the
        // listener runs with the last; an empty list posts nothing and never calls the listener.
        if (!isInEditMode) {
            val initialTime = 0L
            val time = 1000L
            var lastTime = initialTime
            steps.forEachIndexed { index, _ ->
                val lastStepCompleted = index == steps.size - 1
                val callback = Runnable {
                    adapter?.notifyItemChanged(index)
                    if (lastStepCompleted) {
                        lastStepCompletedListener?.invoke()
                    }
                }.also(pendingCallbacks::add)

                // The runnable goes to this view's message queue and runs on the UI thread.
                postDelayed(callback, lastTime)
                lastTime += time
            }
        }
    }

    /**
     * The var property already generates a JVM setter named setLastStepCompletedListener with the
     * same signature, so this function needs another JVM name.
     */
    @JvmName("setLastStepCompletedCallback")
    fun setLastStepCompletedListener(listener: () -> Unit) {
        lastStepCompletedListener = listener
    }

    /**
     * Unlike the card, a missing entry resets that color to null; the new colors reach only lists
     * set afterwards.
     */
    fun setColorConfiguration(colorConfiguration: CafColorConfiguration?) {
        colorConfiguration?.let {
            contentColor = it.contentColor?.let { c -> AppUtils.parseColor(c) }
            primaryColor = it.primaryColor?.let { c -> AppUtils.parseColor(c) }
            secondaryColor = it.secondaryColor?.let { c -> AppUtils.parseColor(c) }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
