package app.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the requests run on: io (also named background and ioScheduler) for the network
 * calls, main (mainThread) for the answers, which the observers show on screen.
 */
object SchedulerProvider {
    @JvmStatic
    val io: Scheduler
        get() = Schedulers.io()
    @JvmStatic
    val background: Scheduler
        get() = Schedulers.io()
    @JvmStatic
    val ioScheduler: Scheduler
        get() = Schedulers.io()
    @JvmStatic
    val main: Scheduler
        get() = AndroidSchedulers.mainThread()
    @JvmStatic
    val mainThread: Scheduler
        get() = AndroidSchedulers.mainThread()
}
