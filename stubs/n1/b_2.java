/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves. It shows no ad. */
package n1;

/** The initialization status, under its short name. */
public class b_2 extends com.google.android.gms.ads.initialization.InitializationStatus {
}
