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
    static e3.a_2 n(ListenableFuture<Object> future, AsyncFunction<Object, Object> step, Executor executor) {
        return new e3.a_2(Futures.transformAsync(future, step, executor));
    }

    /**
     * Fails with a TimeoutException, and cancels the future, when it is not done in time.
     */
    static e3.a_2 o(ListenableFuture<Object> future, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return new e3.a_2(Futures.withTimeout(future, timeout, unit, scheduler));
    }
}
