/*
 * Static helpers for futures: building immediate and non-cancelable futures, wiring a future's
 * outcome into a completer, reading done futures without honoring interrupts, and chaining an
 * async transform. addListener relies on DispatchTask mode 0 to deliver the result or failure on
 * the given executor, and getCompleted is the read that branch performs once the future is done.
 */
package app.futures;

import app.executors.ErrorMessageParser;
import app.callback.CancellationFuture;
import app.callback.Completer;
import app.cancel.CancelTask;
import app.executor.TaskExecutor;
import app.listenable.MeasurementFuture;
import app.navigation.NavigationHelper;
import app.util.ViewUtils;
import app.holder.MultiHolder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class FutureUtils {
    public static ImmediateFuture immediateValue(Object obj) {
        if (obj == null) {
            // Null values all share one preset instance instead of allocating a new future.
            return ImmediateFuture.NULL_FUTURE;
        }
        return new ImmediateFuture(obj, 0);
    }

    public static MeasurementFuture withoutCancellation(MeasurementFuture listenableFuture) {
        listenableFuture.getClass();
        // A done future is returned as is; otherwise it is wrapped through a FutureResolver.
        if (listenableFuture.isDone()) {
            return listenableFuture;
        }
        return ErrorMessageParser.create(new FutureResolver(listenableFuture, 1));
    }

    public static void addListener(boolean propagateCancellation, MeasurementFuture future, Completer completer, TaskExecutor executor) {
        future.getClass();
        completer.getClass();
        executor.getClass();
        // The completer is wrapped in a holder that DispatchTask mode 0 treats as its callback
        // target.
        MultiHolder holder = new MultiHolder(completer, 3);
        future.addDoneListener(new DispatchTask(0, future, holder), executor);
        // When requested, the source future's CancelTask runs on a direct executor once the
        // completer's cancellation future completes; with no cancellation future nothing is
        // registered.
        if (propagateCancellation) {
            CancelTask cancelTask = new CancelTask(future, 3);
            TaskExecutor directExecutor = ViewUtils.directExecutor();
            CancellationFuture cancellationFuture = completer.cancellationFuture;
            if (cancellationFuture != null) {
                cancellationFuture.addCompletionListener(cancelTask, directExecutor);
            }
        }
    }

    public static Object getCompleted(Future future) throws ExecutionException {
        boolean done = future.isDone();
        // Fails the state check unless the future is done, so the following get does not block.
        NavigationHelper.checkState("Future was expected to be done, " + future, done);
        return getUninterruptibly(future);
    }

    /**
     * Retries get after each InterruptedException and restores the thread's interrupt flag before
     * returning or rethrowing, so the interrupt is deferred but not lost.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            try {
                Object obj = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return obj;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    public static ChainingFuture transform(MeasurementFuture listenableFuture, AsyncFunction function, Executor executor) {
        // The chaining future listens to the input and applies the function on the executor when
        // the input completes.
        ChainingFuture chainingFuture = new ChainingFuture(function, listenableFuture);
        listenableFuture.addDoneListener(chainingFuture, executor);
        return chainingFuture;
    }
}
