/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves. It shows no ad. */
package h1;

/** A load error. */
public class k_2 extends a_2 {
}
