// Stands in for the Google Mobile Ads SDK's flag type (not served by any registry).
package com.google.android.gms.internal.ads;

/**
 * A flag and its default value.
 */
public final class qr {
    public final Object a;

    qr(Object defaultValue) {
        this.a = defaultValue;
    }
}
