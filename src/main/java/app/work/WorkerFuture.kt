/*
 * Adapts an underlying j_2 to b_2: listener registration, cancel, both get overloads and isDone
 * forward straight to it, while isCancelled tests the type of its field a. The constructor
 * registers an o0_2 built from c_2(this, 12) on the job via F(false, true, ...), so the job is
 * tied to this future from the start.
 */
package app.work

import G6.b_2
import Ga.c_2
import t1.a_2
import t1.j_2
import app.coroutines3.o0_2
import app.coroutines3.w0_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

public class WorkerFuture(job: w0_2) : b_2<Any?> {

    val underlying: j_2<Any?> = j_2()

    init {
        job.F(false, true, o0_2(c_2(this, 12)))
    }

    override fun a(listener: Runnable, executor: Executor) {
        underlying.a(listener, executor)
    }

    public override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return this.underlying.cancel(mayInterruptIfRunning)
    }

    public override fun get(): Any? = underlying.get()

    override fun get(timeout: Long, unit: TimeUnit): Any? {
        return underlying.get(timeout, unit)
    }

    public override fun isCancelled(): Boolean {
        return this.underlying.a is a_2
    }

    public override fun isDone(): Boolean {
        return this.underlying.isDone
    }
}
