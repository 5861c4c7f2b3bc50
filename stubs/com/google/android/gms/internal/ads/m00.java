// Stands in for the Google Mobile Ads SDK's connected callback of the remote cache client (not
// served by any registry).
package com.google.android.gms.internal.ads;

/**
 * Called by b00 once connected: sets the future to the cache's client.
 */
final class m00 {
    private final o00 a;
    private final ng0 b;

    m00(o00 cache, ng0 future) {
        this.a = cache;
        this.b = future;
    }

    final void a() {
        this.b.c(o00.b(this.a));
    }
}
