/*
 * Runs background work on one shared cached thread pool, which adds threads as tasks arrive and
 * reuses idle ones.
 */
package com.quaratia.fair.sdk.floatcenter.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程
 */
public class AppOperator {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runOnThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
