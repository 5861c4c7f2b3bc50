// Stands in for the Google Mobile Ads SDK's network request (not served by any registry).
package com.google.android.gms.internal.ads;

import java.util.Map;

/**
 * A request: its url and its header map.
 */
public final class bb {
    private final String a;
    private final Map<String, String> b;

    public bb(String url, Map<String, String> headers) {
        this.a = url;
        this.b = headers;
    }

    public final String k() {
        return this.a;
    }

    public final Map<String, String> l() {
        return this.b;
    }
}
