// Stands in for the Google Mobile Ads SDK's network response (not served by any registry).
package com.google.android.gms.internal.ads;

import java.util.Map;

/**
 * A response: status code, body, header map, not-modified flag and network time in ms.
 */
public final class xa {
    public final int a;
    public final byte[] b;
    public final Map<String, String> c;
    public final boolean d;
    public final long e;

    public xa(int statusCode, byte[] body, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        this.a = statusCode;
        this.b = body;
        this.c = headers;
        this.d = notModified;
        this.e = networkTimeMs;
    }
}
