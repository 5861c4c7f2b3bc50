// Stands in for the Google Mobile Ads SDK's logger (not served by any registry).
package r1;

import android.util.Log;

public final class d2_2 {
    public static void k(String message) {
        Log.v("Ads", message);
    }
}
