// Stands in for the Google Mobile Ads SDK's background executors (not served by any registry).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class ig0 {
    static final Executor a = Executors.newCachedThreadPool(
            new ThreadFactoryBuilder().setNameFormat("AdsBackground #%d").setDaemon(true).build());
    static final ScheduledExecutorService d = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactoryBuilder().setNameFormat("AdsScheduler").setDaemon(true).build());
}
