/*
 * Builds a title-less dialog from the support_us_dialog layout and loads a banner ad into it when
 * the dialog is created. The dialog is itself the click listener for both buttons, so onClick
 * tells them apart by view id.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Asks the user to support the app by watching an ad. Yes shows the interstitial over the activity
 * passed in; both buttons dismiss.
 */
public class SupportUsDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept apart from the context because the interstitial helper is given this activity, not the
     * dialog's own context.
     */
    Activity activity;
    public Context context;

    public SupportUsDialog(Activity activity, Context context) {
        super(activity);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Any other click, such as btn_no, skips the ad and only dismisses.
        if (v.getId() == R.id.btn_yes) {
            InterstitialAdHelper.showInterstitialAd(activity);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView: Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.support_us_dialog);

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        ((Button) findViewById(R.id.btn_yes)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_no)).setOnClickListener(this);
    }
}
