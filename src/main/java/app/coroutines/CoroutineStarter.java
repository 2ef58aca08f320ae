/*
 * Runs a suspend function as a coroutine. The function becomes a continuation bound to the
 * receiver and the completion through createCoroutineUnintercepted, then passes through
 * intercepted, and is resumed with Unit through Dispatching.resume to start its first step.
 */
package app.coroutines;

import app.coroutines2.CoroutineIntrinsicsKt;
import app.coroutines3.CoroutineContinuation;
import app.dispatch.Dispatching;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineStarter {

    // Starts the function; if starting throws, the completion is failed and the error rethrown.
    public static void startCoroutine(Function2 function, CoroutineContinuation receiver, CoroutineContinuation continuation){
        try {
            Continuation probe = CoroutineIntrinsicsKt.intercepted(CoroutineIntrinsicsKt.createCoroutineUnintercepted(function, receiver, continuation));

            Result.Companion companion = Result.Companion;

            Dispatching.resume(Unit.INSTANCE, probe);
        }

        catch (Throwable parent) {

            Result.Companion companion2 = Result.Companion;

            // The completion gets the failure before the rethrow, so code waiting on the coroutine
            // sees the error as well as the direct caller.
            continuation.resumeWith(ResultKt.createFailure(parent));

            throw parent;
        }
    }
}
