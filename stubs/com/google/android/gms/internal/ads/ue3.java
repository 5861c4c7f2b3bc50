// Stands in for the Google Mobile Ads SDK's future helpers (not served by any registry).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class ue3 {
    /**
     * Runs the async step on the future's value, on the executor.
     */
    static ListenableFuture<Object> n(ListenableFuture<Object> future, AsyncFunction<Object, Object> step, Executor executor) {
        return Futures.transformAsync(future, step, executor);
    }

    /**
     * Fails with a TimeoutException, and cancels the future, when it is not done in time.
     */
    static ListenableFuture<Object> o(ListenableFuture<Object> future, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return Futures.withTimeout(future, timeout, unit, scheduler);
    }
}
