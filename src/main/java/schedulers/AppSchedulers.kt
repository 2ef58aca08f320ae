package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The schedulers a timer runs on (computation) and reports on (the main thread). */
object AppSchedulers {
    @JvmStatic val intervalScheduler: Scheduler get() = Schedulers.computation()
    @JvmStatic val observeScheduler: Scheduler get() = AndroidSchedulers.mainThread()
}
