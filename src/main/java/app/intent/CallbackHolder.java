/*
 * Shared static slot for a pending callback, with a lock object that callers synchronize on.
 */
package app.intent;

import java.util.concurrent.atomic.AtomicReference;

public abstract class CallbackHolder {

    public static volatile AtomicReference pendingCallback = new AtomicReference();

    public static final Object lock = new Object();
}
