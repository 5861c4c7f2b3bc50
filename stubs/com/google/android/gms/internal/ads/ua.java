// Stands in for the Google Mobile Ads SDK's network interface (not served by any registry).
package com.google.android.gms.internal.ads;

/**
 * Performs one request and returns its response.
 */
public interface ua {
    xa a(bb request) throws ib;
}
