// Stands in for the Google Mobile Ads SDK's disconnect listener of the remote cache (not served by
// any registry).
package com.google.android.gms.internal.ads;

/**
 * Disconnects the cache's client once the request is over.
 */
final class l00 implements Runnable {
    private final o00 a;

    l00(o00 cache) {
        this.a = cache;
    }

    @Override
    public final void run() {
        o00.c(this.a);
    }
}
