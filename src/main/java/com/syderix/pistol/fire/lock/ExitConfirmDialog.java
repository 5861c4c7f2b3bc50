/*
 * Shows a title-less confirmation dialog with a banner ad and yes/no buttons for leaving the app.
 * On API 21 and above, the yes button ends the host activity's process; on older versions it
 * finishes the activity. Every click ends by dismissing the dialog. The ad SDK is initialized and
 * a banner is requested each time the dialog is created.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    Button yesButton;
    Button noButton;
    public Context context;

    private AdView adView;

    /**
     * Keeps the activity for the exit calls and a separate context for ad initialization.
     */
    public ExitConfirmDialog(Activity activity, Context context) {
        super(activity);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_yes) {
            // On API 21 and above the task is sent to the back and the process is killed; below
            // that only the activity is finished.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                activity.finishAndRemoveTask();

            } else {
                activity.finish();
            }
        }
        if (v.getId() == R.id.btn_no) {
            dismiss();
        }
        // Reached for every click, so the dialog closes whichever button was pressed.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // requestWindowFeature must run before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screen_lock_puppy_customdialog);


        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Views are looked up only after setContentView, because before that findViewById finds
        // nothing.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        yesButton = (Button) findViewById(R.id.btn_yes);
        noButton = (Button) findViewById(R.id.btn_no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

    }

}
