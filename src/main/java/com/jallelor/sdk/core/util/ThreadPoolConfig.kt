package com.jallelor.sdk.core.util

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Named threads and single-thread executors of the SDK, each with a priority and a policy for
 * tasks that arrive while the thread is busy.
 */
object ThreadPoolConfig {

    enum class Priority(val threadPriority: Int) {
        MEDIUM(Thread.NORM_PRIORITY),
        HIGH(Thread.MAX_PRIORITY),
    }

    /**
     * What a busy executor does with a new task: drop it, keep only the newest one, or queue all.
     */
    enum class TaskQueuePolicy {
        RUN_TASK_ONLY_IF_IDLE,
        QUEUE_MAX_ONE_TASK_REPLACING_IF_BUSY,
        QUEUE_TASKS_FIFO,
    }

    /**
     * Runs the operation named by selector + offset; noise takes no part. 0 builds an unstarted
     * thread from name, priority and runnable in args.
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
        return when (selector + offset) {
            0 -> newThread(args[0] as String, args[1] as Priority, args[2] as Runnable)
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }

    private fun newThread(name: String, priority: Priority, runnable: Runnable): Thread =
        Thread(runnable, name).apply { this.priority = priority.threadPriority }

    /**
     * A one-thread executor named [name] whose busy behaviour follows [policy].
     */
    @JvmStatic
    fun getExecutorService(name: String, priority: Priority, policy: TaskQueuePolicy): ExecutorService {
        val queue: BlockingQueue<Runnable>
        val rejection: RejectedExecutionHandler
        when (TaskPolicySwitchMaps.taskQueuePolicyMap[policy.ordinal]) {
            1 -> {
                queue = SynchronousQueue()
                rejection = ThreadPoolExecutor.DiscardPolicy()
            }
            2 -> {
                queue = ArrayBlockingQueue(1)
                rejection = ThreadPoolExecutor.DiscardOldestPolicy()
            }
            else -> {
                queue = LinkedBlockingQueue()
                rejection = ThreadPoolExecutor.AbortPolicy()
            }
        }
        val factory = ThreadFactory { runnable -> newThread(name, priority, runnable).apply { isDaemon = true } }
        return ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue, factory, rejection)
    }

    /**
     * The stack of the calling thread.
     */
    @JvmStatic
    fun stackTrace(): Array<StackTraceElement>? = Thread.currentThread().stackTrace
}
