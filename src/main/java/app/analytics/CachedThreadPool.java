/*
 * Shares one static executor with no core threads and unbounded growth; idle threads are reclaimed
 * after 60 seconds, and tasks are handed off directly to threads.
 */
package app.analytics;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CachedThreadPool {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue());
}
