/*
 * Runs each subclass instance's doTask on one shared executor at background priority, instead of
 * on a thread of its own.
 */
package com.example.talk99sdk.base;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BgThread extends Thread {

    private static ThreadPoolExecutor executor;

    static {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    /**
     * Each construction resizes the shared pool to the processor count capped at 4, so 8 cores
     * give 4 threads; the maximum is raised before the core size.
     */
    public BgThread() {
        // 线程数不超过4
        int defaultCpus = Runtime.getRuntime().availableProcessors();
        defaultCpus = defaultCpus >= 4 ? 4
                : defaultCpus;
        executor.setMaximumPoolSize(defaultCpus);
        executor.setCorePoolSize(defaultCpus);
    }

    @Override
    public synchronized void start() {
        executor.execute(this);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        doTask();
    }

    public abstract void doTask();
}
