/*
 * One shared background thread for one-key login tasks. run() queues work, which then runs one
 * task at a time in the order it was submitted.
 */
package com.telbenix.hsf20.other.onekey;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one-key login work off the main thread (one daemon worker).
 */
public final class ExecutorManager {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "onekey");
        // A daemon thread never keeps the JVM alive on its own.
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorManager() {
    }

    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
