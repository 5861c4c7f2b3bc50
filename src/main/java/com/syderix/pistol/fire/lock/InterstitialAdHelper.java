package com.syderix.pistol.fire.lock;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import h1.k_2;

/**
 * Holds at most one loaded ad in a static field shared by all callers. Null means none is ready.
 */
public abstract class InterstitialAdHelper {
    public static s1.a_2 interstitialAd;

    public static void loadInterstitialAd(Activity activity) {
        MobileAds.a(activity, status -> onAdsInitialized(status));

        h1.f_2 adRequest = new h1.f_2.a_2().c();
        s1.a_2.b(
                activity,
                activity.getString(R.string.ad_id_interstitial),
                adRequest,
                new s1.b_2() {


                    @Override
                    public void a(k_2 error) {
                        // A failed load clears the slot; no retry is scheduled here.
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object o) {
                        storeAd(((s1.a_2) o));
                    }

                    public void storeAd(s1.a_2 interstitialAd) {
                        InterstitialAdHelper.interstitialAd = interstitialAd;
                        interstitialAd.c(new h1.j_2() {
                            // When callback b fires, the slot is cleared and a new load starts
                            // immediately.
                            @Override
                            public void b() {
                                InterstitialAdHelper.interstitialAd = null;
                                loadInterstitialAd(activity);

                            }

                            @Override
                            public void c(h1.a_2 adError) {

                                InterstitialAdHelper.interstitialAd = null;
                            }

                            @Override
                            public void e() {

                            }


                        });
                    }
                }
        );
    }

    /**
     * The ad is only stored from the load callback. The re-check after loading shows it only if
     * that callback has already run; otherwise a later call shows it.
     */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.e(activity);
        } else {

            InterstitialAdHelper.loadInterstitialAd(activity);
            if (interstitialAd != null) {
                interstitialAd.e(activity);
            }

        }
    }

    private static void onAdsInitialized(n1.b_2 status) {
    }
}
