// Stands in for the Google Mobile Ads SDK's flag list (not served by any registry).
package com.google.android.gms.internal.ads;

final class yr {
    /**
     * The remote cache timeout in ms.
     */
    static final qr o4 = new qr(5000);
}
