/*
 * Describes a lock-free list update that swaps in newNode only while owner's state is still
 * expectedState by identity. prepare reports RESUMED otherwise, and complete either installs
 * newNode or restores next with a compare-and-set.
 */
package app.coroutines3

import app.compat.Symbol
import app.coroutines3.internal.ListNode
import app.coroutines3.internal.OpDescriptor
import app.coroutines3.internal.ResumeHelper

class ContinuationNode(
    val newNode: HandlerNode,
    val owner: Cancellable,
    val expectedState: Any?
) : OpDescriptor() {

    var next: LinkNode? = null

    override fun prepare(affected: Any): Symbol? {
        return if (owner.state === expectedState) {
            null
        } else {
            ResumeHelper.RESUMED
        }
    }

    override fun complete(affected: Any, failure: Any?) {
        val affectedNode = affected as ListNode
        val success = (failure == null)
        val replacement = if (success) newNode else next
        // The compare-and-set succeeds only if this descriptor still sits in affectedNode.
        if (replacement != null && ListNode.updater.compareAndSet(affectedNode, this, replacement)) {
            if (success) {
                newNode.replaceWith(next!!)
            }
        }
    }
}
