/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves. It shows no ad. */
package n1;

/** The initialization listener, under its short name. */
public interface c_2 {
    void a(b_2 status);
}
