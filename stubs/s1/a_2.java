/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves. It shows no ad. */
package s1;

import android.app.Activity;
import android.content.Context;

/** The interstitial ad. Loading always succeeds; showing draws nothing. */
public class a_2 {
    private h1.j_2 callback;

    public static void b(Context context, String adUnitId, h1.f_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    public void c(h1.j_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}
