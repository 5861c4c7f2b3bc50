/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves. It shows no ad. */
package s1;

/** The interstitial's load callback: a() on failure, b() with the loaded ad. */
public abstract class b_2 {
    public abstract void a(h1.k_2 error);

    public abstract void b(Object ad);
}
