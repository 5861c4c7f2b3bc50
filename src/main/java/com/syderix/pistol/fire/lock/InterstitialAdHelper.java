/*
 * Loads and shows a full-screen interstitial ad kept in one static slot shared by all callers.
 * loadInterstitialAd fills the slot through an asynchronous callback and empties it when loading
 * or showing fails. Dismissing the ad empties the slot and starts the next load with the same
 * activity. showInterstitialAd shows whatever the slot holds; if the slot is empty, it starts a
 * load first.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class InterstitialAdHelper {
    /**
     * Null while no loaded ad is waiting; filled only from the load callback.
     */
    public static InterstitialAd interstitialAd;

    public static void loadInterstitialAd(Activity activity) {
        // Initialization runs on every load, and its completion callback does nothing.
        MobileAds.initialize(activity, status -> onAdsInitialized(status));

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                activity,
                activity.getString(R.string.ad_id_interstitial),
                adRequest,
                new InterstitialAdLoadCallback() {


                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        storeAd(ad);
                    }

                    // Stores the ad and attaches callbacks that clear the slot once the ad has
                    // been dismissed or has failed to show, so a used ad is not kept.
                    public void storeAd(InterstitialAd interstitialAd) {
                        InterstitialAdHelper.interstitialAd = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // When the ad is dismissed, the slot is cleared and a new load starts
                            // immediately.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                InterstitialAdHelper.interstitialAd = null;
                                // Reuses the activity captured by the original load call.
                                loadInterstitialAd(activity);

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                InterstitialAdHelper.interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }


                        });
                    }
                }
        );
    }

    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {

            // The load completes later through its callback, so the check below shows an ad only
            // if the slot was filled in the meantime.
            InterstitialAdHelper.loadInterstitialAd(activity);
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }

        }
    }

    private static void onAdsInitialized(InitializationStatus status) {
    }
}
