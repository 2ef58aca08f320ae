/*
 * Firebase topic-subscription callback. Its onComplete logs whether a subscribe task succeeded. In
 * then(), it builds an operation for topic and adds that operation's serialized form to a shared
 * deque under nested locks; a newly added entry also hands an o_2 to an executor. It then
 * registers a fresh l_2 in a per-key deque and returns that source's task. If subscriber.h.a() is
 * non-null and subscriber.g is false, it first calls subscriber.f(0L).
 */
package app.ui

import android.text.TextUtils
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.internal.m_2
import I.f_2
import V5.e_2
import V5.j_2
import V5.k_2
import V5.l_2
import V5.t_2
import app.task.o_2
import app.task.r_2
import app.task.s_2
import app.task.u_2
import java.util.ArrayDeque
import java.util.concurrent.ScheduledThreadPoolExecutor

class TopicSubscriber
    constructor(private val topic: String, private val mode: Int) : e_2, m_2, j_2 {

        override fun onComplete(task: k_2) {
        // task.h() selects which outcome word is logged.
        Log.d("Plataforma", "Subscribe on topic " +
                topic +
                if (task.h()) " succeeded" else " failed")
    }

        override fun then(o: Any): k_2 {
        val subscriber = o as u_2
        // Reads FirebaseMessaging's static state before the subscription is queued.
        FirebaseMessaging.l
        val operation = r_2("S", topic)
        val store: s_2 = subscriber.h
        synchronized(store) {
            val queue: f_2 = store.a
            val serialized = operation.c
            // The entry is queued only when its serialized text is non-empty and does not contain
            // queue.c.
            if (!TextUtils.isEmpty(serialized) && !serialized.contains(queue.c as String)) {
                synchronized(queue.d as ArrayDeque<*>) {
                    // ArrayDeque.add returns true for any non-null element, so every queued entry
                    // schedules an o_2 on the executor.
                    if ((queue.d as ArrayDeque<String>).add(serialized)) {
                        (queue.e as ScheduledThreadPoolExecutor).execute(o_2(queue, 0))
                    }
                }
            }
        }
        val source = l_2()
        synchronized(subscriber.e) {
            val key = operation.c
            val pending: ArrayDeque<l_2>
            // Sources for the same key accumulate in one deque, so repeated subscriptions to a
            // topic each receive their own task.
            if (subscriber.e.containsKey(key)) {
                pending = subscriber.e[key] as ArrayDeque<l_2>
            } else {
                pending = ArrayDeque()
                subscriber.e[key] = pending
            }
            pending.add(source)
        }
        val task: t_2 = source.a
        if (subscriber.h.a() != null) {
            // subscriber.g is read under the subscriber's own lock.
            val running = synchronized(subscriber) {
                subscriber.g
            }
            if (!running) {
                subscriber.f(0L)
                return task
            }
        }
        return task
    }

        // Every mode throws the same m_2 built from topic and 7, so this method never returns
        // normally.
        override fun h(): Any {
        return when(mode){
                1 -> throw com.google.gson.m_2(topic, 7)
                2 -> throw com.google.gson.m_2(topic, 7)
                else -> throw com.google.gson.m_2(topic, 7)
            }
    }
}
