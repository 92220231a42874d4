/*
 * Creates named serial executors, threads at maximum priority, and an asynchronous Handler on the
 * main looper.
 */
package app.ui.ids;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtils {

    public static ThreadPoolExecutor newNamedExecutor(String name) {
        ThreadFactory th = (Runnable runnable) -> newNamedThread(name, runnable);
        // Core size 0, maximum 1 and an unbounded queue run tasks one at a time on at most one
        // thread. The queue never fills, so no second thread starts, and the idle thread exits
        // after 15 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0,
                1,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                th);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static Thread newNamedThread(String th, Runnable runnable) {
        Thread thread = new Thread(runnable, th);
        // 10 is Thread.MAX_PRIORITY.
        thread.setPriority(10);
        return thread;
    }

    public static Handler getMainHandler() {
        return HandlerFactory.createAsync(Looper.getMainLooper());
    }

    public static abstract class HandlerFactory {

        public static Handler createAsync(Looper looper) {
            // Messages from this handler are asynchronous, so synchronization barriers do not hold
            // them back; the method needs API level 28.
            return Handler.createAsync(looper);
        }
    }
}
