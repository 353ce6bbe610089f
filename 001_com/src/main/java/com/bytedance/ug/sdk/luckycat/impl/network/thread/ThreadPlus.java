/*
 * One cached pool shared by callers: threads are made on demand and reused when idle. Each is
 * named with a rising counter and marked daemon so it does not keep the JVM alive. Null runnables
 * are ignored.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs network work off the main thread.
 */
public class ThreadPlus {

    private static final AtomicInteger sCount = new AtomicInteger();

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "luckycat-thread-" + sCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void submitRunnable(Runnable runnable) {
        if (runnable != null) {
            sExecutor.execute(runnable);
        }
    }
}
