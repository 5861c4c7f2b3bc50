// Stands in for the Google Mobile Ads SDK's flag reader (not served by any registry).
package p1;

import com.google.android.gms.internal.ads.qr;

public final class y_2 {
    private static final y_2 a = new y_2();

    public static y_2 c() {
        return a;
    }

    /**
     * Returns the flag's default value: there are no remote overrides here.
     */
    public Object b(qr flag) {
        return flag.a;
    }
}
