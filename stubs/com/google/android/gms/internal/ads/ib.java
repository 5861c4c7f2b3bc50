// Stands in for the Google Mobile Ads SDK's network error (not served by any registry).
package com.google.android.gms.internal.ads;

/**
 * A failed request, with the reason in its message.
 */
public class ib extends Exception {
    public ib(String message) {
        super(message);
    }
}
