/*
 * Shows a full-screen prompt, with a banner ad and an interstitial helper, that sends the user to
 * the system notification-listener settings until this package appears in the
 * enabled_notification_listeners secure setting. A click checks that setting and, if the package
 * is absent, opens the settings screen and registers settingsObserver on the setting's URI. When
 * the setting changes and now lists the package, the observer opens the main lock screen over its
 * parent stack, shows the interstitial, switches the lock and sound preferences on and starts
 * Lock_Screen_serv. onDestroy drops the observer registration and any posted permissionCheckTask.
 */
package com.syderix.pistol.fire.lock;

import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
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
import com.syderix.pistol.fire.lock.pinlock_rec.Lock_Screen_serv;

public class Notification_Permission_Activity extends AppCompatActivity {

    public ContentResolver resolver;
    /**
     * Both handles open the same SettingPreference file, so writes through either land in one
     * store.
     */
    SharedPreferences mPrefs, sPrefs;
    private TextView permissionButton;
    /**
     * Read only in onDestroy, where callbacks for permissionCheckTask are removed when it is
     * non-null.
     */
    public Handler delayHandler;
    /**
     * Only ever set to true, by a click that finds access; once true, later clicks neither open
     * settings nor register the observer.
     */
    boolean permissionGranted = false;
    public ActivityRunnable permissionCheckTask = new ActivityRunnable(1, this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for the whole prompt.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dialog_notification_listener_app);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black ));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From P on, the window may draw past the screen limits and into the short-edge
            // display cutout.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The completion listener is empty, and the banner below is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });

        // Called once per creation, before the observer can call showInterstitialAd on the same
        // helper.
        InterstitialAdHelper.loadInterstitialAd(this);

        mPrefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        sPrefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        permissionButton = findViewById(R.id.btn_permission);

        permissionButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        String packageName = Notification_Permission_Activity.this.getPackageName();
                        // The setting lists enabled listener components in one string; a substring
                        // match on the package name counts as granted, and a null value as not
                        // granted.
                        String flat = Settings.Secure.getString(getContentResolver(),
                                "enabled_notification_listeners");
                        if (flat != null && flat.contains(packageName)) {
                            permissionGranted = true;
                        }

                        if (permissionGranted == false) {

                            // Below M no settings screen is opened, yet the observer is still
                            // registered below.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // NO_HISTORY keeps the settings screen out of the back stack once
                                // the user leaves it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            }
                            resolver = getContentResolver();
                            // The observer is registered only on the path that leaves for
                            // settings, so it sees the change made there. It is unregistered first
                            // so that repeated clicks leave one registration; onDestroy unregisters
                            // it.
                            resolver.unregisterContentObserver(settingsObserver);
                            resolver.registerContentObserver(listenersUri, false, settingsObserver);
                        }

                    }
                });

    }

    /**
     * Field initializers run at construction, so the observer and the URI exist before the first
     * click uses them; the observer's Handler binds to the thread constructing the activity, where
     * onChange is then delivered.
     */
    public final SettingsObserver settingsObserver = new SettingsObserver(new Handler());
    public final Uri listenersUri = Settings.Secure.getUriFor("enabled_notification_listeners");

    /**
     * Inner class, so onChange can read the activity's preferences and start its screens and
     * service.
     */
    public class SettingsObserver extends ContentObserver {

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            // Re-reads the setting rather than relying on the change URI; a change that leaves the
            // package unlisted, such as access being turned off, does nothing.
            final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            final String packageName = Notification_Permission_Activity.this.getPackageName();
            // The observer stays registered after success, so each later change to the setting
            // that still lists the package repeats all of these steps.
            if (flat != null && flat.contains(packageName)) {

                Intent myIntent = new Intent(Notification_Permission_Activity.this, Lock_Screen_Main_activity.class);
                // TaskStackBuilder places the main screen's declared parent activities beneath it
                // and starts them together.
                TaskStackBuilder.create(Notification_Permission_Activity.this).addNextIntentWithParentStack(myIntent).startActivities();
                InterstitialAdHelper.showInterstitialAd(Notification_Permission_Activity.this);

                // commit writes the lock flag to disk synchronously before the service starts,
                // while apply updates the two sound flags in memory at once and writes them later.
                mPrefs.edit().putBoolean("ScreenLock_Preference", true).commit();
                sPrefs.edit().putBoolean("sound", true).apply();
                sPrefs.edit().putBoolean("sound_Pre", true).apply();

                // From O onward the service is started with startForegroundService, before it
                // with startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent (Notification_Permission_Activity.this, Lock_Screen_serv.class));
                } else {
                    startService(new Intent(Notification_Permission_Activity.this, Lock_Screen_serv.class));
                }

            }

        }
    }

    @Override
    public final void onDestroy() {
        // resolver is assigned only by a click that took the settings path, so null means the
        // observer was never registered.
        if (resolver != null && settingsObserver != null) {
            resolver.unregisterContentObserver(settingsObserver);
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacks(permissionCheckTask);
        }
        super.onDestroy();
    }

}
