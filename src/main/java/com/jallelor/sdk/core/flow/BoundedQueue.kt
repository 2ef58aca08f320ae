package com.jallelor.sdk.core.flow

/**
 * A queue that drops off older items rather than blocking or throwing exceptions
 * when the capacity is exceeded.
 */
class BoundedQueue(private val name: String, private val capacity: Int) {

    private val items = mutableListOf<Feedback.FeedbackListener>()

    private fun enqueue(item: Feedback.FeedbackListener) {
        items += item
        // Only one item is added per call, so removing the head restores capacity. For example,
        // with capacity 3, a fourth offer evicts the first.
        if (items.size > capacity) {
            items.removeAt(0)
        }
    }

    fun offer(item: Feedback.FeedbackListener) {
        enqueue(item)
    }

    fun getItems(): MutableList<Feedback.FeedbackListener> {
        return items
    }

    fun clear() {
        items.clear()
    }
}
