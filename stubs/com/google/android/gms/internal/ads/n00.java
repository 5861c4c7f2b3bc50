// Stands in for the Google Mobile Ads SDK's connection-failed callback of the remote cache client
// (not served by any registry).
package com.google.android.gms.internal.ads;

/**
 * Called by b00 when it cannot connect: fails the future.
 */
final class n00 {
    private final ng0 a;

    n00(o00 cache, ng0 future) {
        this.a = future;
    }

    final void a(Throwable reason) {
        this.a.d(reason);
    }
}
