/*
 * Decides which screen follows a full-screen prompt that carries a banner ad and an interstitial
 * helper. On M and later it routes by two checks made in onCreate. If overlays are allowed and
 * notification access is granted, Lock_Screen_Main_activity opens after two seconds. If only
 * overlays are allowed, Notification_Permission_Activity opens after two seconds, and if overlays
 * are not allowed the prompt stays up. The button opens the system overlay settings for this
 * package while that permission is missing, and otherwise forwards to the notification screen. An
 * app-ops watcher on the overlay op runs from onCreate until onDestroy.
 */
package com.syderix.pistol.fire.lock;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Override_Permission_Activity extends AppCompatActivity {

    /**
     * Computed once in onCreate and never refreshed, so access granted later does not change the
     * routing made there.
     */
    boolean hasNotificationAccess = false;
    TextView overlayButton;
    /**
     * Holds the intent most recently built by one of the delayed launches.
     */
    public Intent launchIntent = null;
    public AppOpsManager appOpsManager;
    /**
     * Created with the activity, so the same listener instance reaches both startWatchingMode and
     * stopWatchingMode.
     */
    public OverlayOpListener opChangedListener = new OverlayOpListener(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dialog_over_other_app);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black ));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });

        InterstitialAdHelper.loadInterstitialAd(this);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        overlayButton = findViewById(R.id.btn_permission);

        // Same substring test as the notification screen: finding the package name in the
        // enabled-listener setting counts as access.
        String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        final String packageName = getPackageName();
        if (flat != null && flat.contains(packageName)) {
            hasNotificationAccess = true;
        }

        // Watching the system alert window op passes
        // overlay permission changes made in settings to opChangedListener.
        this.appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Watching is limited to M and later, matching the guard on stopWatchingMode in
            // onDestroy.
            this.appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getPackageName(), this.opChangedListener);
        }

        // Display Overlay Permission Screen if not granted Otherwise, Open Notification Permission Screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getApplicationContext()) && hasNotificationAccess) {

                // Each route waits 2000 ms on a Handler bound to the main thread, then starts the
                // next screen in a new task and finishes this one so Back does not return here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        launchIntent = new Intent(Override_Permission_Activity.this, Lock_Screen_Main_activity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);

                        finish();
                    }
                }, 2000);

            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reached when the first check fails; only the case of overlays allowed without
                // notification access leads anywhere, and with no overlay permission nothing is
                // posted.
                if (Settings.canDrawOverlays(getApplicationContext()) && !hasNotificationAccess) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            launchIntent = new Intent(Override_Permission_Activity.this, Notification_Permission_Activity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launchIntent);

                            finish();
                        }
                    }, 2000);

                }
            }
        }

        overlayButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Below M, or when overlays are already allowed, the else branch forwards
                        // to the notification screen even if notification access already exists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !Settings.canDrawOverlays(getApplicationContext())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The package: URI opens the overlay setting for this app, and
                                // NO_HISTORY keeps that settings screen off the back stack after
                                // the user leaves it.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            }

                        } else {
                            // Same two-second delayed hand-off as in onCreate; repeated clicks
                            // each post a launch of their own.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    launchIntent = new Intent(Override_Permission_Activity.this, Notification_Permission_Activity.class);
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(launchIntent);

                                    finish();
                                }
                            }, 2000);
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        // The watcher started in onCreate ends with the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // appOpsManager is assigned in onCreate before any version check, so it is non-null
            // here on M and later.
            this.appOpsManager.stopWatchingMode(this.opChangedListener);
        }
        super.onDestroy();
    }

}
