/*
 * Turns incoming Config values into a progress report. The update branch of dispatch re-enters
 * dispatch with render's keys. The render branch asks the Counter, through Counter.dispatch,
 * whether to report, and if so fetches a Float progress. It then calls onProgress on the Config
 * with that progress and the layer's label.
 */
package com.jallelor.sdk.core.callback

import config.Config
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.checkpoint.Counter

internal class TextLayer(
    label: String,
    private val renderer: Counter,
    activities: Set<Capability> = Capability.values().toSet()
) : BaseCheck(label, activities) {
    override fun onValue(data: Config?) {
        dispatch(
            arrayOf<Any?>(this, data),
            1050814137, -1050814137, System.identityHashCode(this)
        )
    }

    private fun render(dataRenderer: Config) {
        dispatch(
            arrayOf<Any?>(this, dataRenderer),
            120221103, -120221102, System.identityHashCode(this)
        )
    }

    companion object {
        // The key pair selects the operation: update when it does not evaluate to 1, render otherwise.
        @JvmStatic
        fun dispatch(args: Array<Any?>, xRef: Int, oRef: Int, vConst: Int): Any? {
            val notORef = oRef.inv()
            val notVConst = vConst.inv()
            val either = notORef or notVConst
            if (((xRef or notVConst).inv() or ((notORef or xRef).inv() or either.inv())) * 50
                + (((xRef.inv() or notORef or vConst).inv() or (either or xRef).inv()) * 50
                        + ((xRef or vConst) * -50 + (oRef * -49 + xRef * 51))) != 1
            ) {
                val csem_this = args[0] as TextLayer
                // A null data fails this cast with an exception, so onValue's nullable argument
                // must be non-null to reach the report.
                val dataRenderer = args[1] as Config
                // Re-enters with the same keys render uses, so the update path ends in the same
                // report as a direct render call.
                dispatch(
                    arrayOf<Any?>(csem_this, dataRenderer),
                    120221103, -120221102, System.identityHashCode(csem_this)
                )
                return null
            }
            val csem_this = args[0] as TextLayer
            val dataRenderer = args[1] as Config
            val renderer = csem_this.renderer
            // Both queries go through Counter.dispatch with the renderer's identity hash, and
            // progress is read only when this first query returns true.
            if (Counter.dispatch(arrayOf<Any?>(renderer), -1756479338, 1756479338, System.identityHashCode(renderer)) as Boolean) {
                val label = csem_this.label
                val progress = Counter.dispatch(arrayOf<Any?>(renderer), 1498618119, -1498618118, System.identityHashCode(renderer)) as Float
                dataRenderer.onProgress(progress, label)
            }
            return null
        }
    }
}
