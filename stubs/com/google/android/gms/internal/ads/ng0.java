// Stands in for the Google Mobile Ads SDK's settable future (not served by any registry).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * A future that is set, or failed, from outside.
 */
final class ng0 extends ForwardingListenableFuture.SimpleForwardingListenableFuture<Object> {
    private final SettableFuture<Object> a;

    ng0() {
        this(SettableFuture.create());
    }

    private ng0(SettableFuture<Object> future) {
        super(future);
        this.a = future;
    }

    final void c(Object value) {
        this.a.set(value);
    }

    final void d(Throwable reason) {
        this.a.setException(reason);
    }
}
