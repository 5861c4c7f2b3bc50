/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves. It shows no ad. */
package h1;

/** The ad request, under its short name; a_2 is its builder and c() builds. */
public class f_2 {

    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
