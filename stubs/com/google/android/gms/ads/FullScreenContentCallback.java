/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves. It shows no ad. */
package com.google.android.gms.ads;

/** The full-screen callback. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
