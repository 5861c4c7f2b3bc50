// Stands in for the Google Mobile Ads SDK's request step of the remote cache (not served by any
// registry).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Sends the request through the connected client, the step's input, and yields the answer's
 * descriptor.
 */
final class k00 implements AsyncFunction<Object, Object> {
    private final c00 a;

    k00(o00 cache, c00 request) {
        this.a = request;
    }

    @Override
    public final ListenableFuture<Object> apply(Object client) throws Exception {
        return Futures.immediateFuture(((b00) client).a(this.a));
    }
}
