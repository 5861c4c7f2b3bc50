/*
 * Main settings screen of a lock screen app. onCreate loads ads, binds views, reads saved flags
 * from SharedPreferences and attaches one click listener per row. The lock toggle starts or stops
 * Lock_Screen_serv, and the sound toggle flips stored booleans. Other rows open the PIN, colour
 * and theme screens, or the store, share and privacy links. updateSoundToggle and
 * updateLockScreenToggle run last in onCreate and redraw both toggles from stored state. Five
 * seconds after creation an in-app review is requested; requestReviewFlow, storeReviewInfo and
 * launchReviewFlow chain through the task listener. Back presses open an exit confirmation dialog
 * instead of leaving directly.
 */
package com.syderix.pistol.fire.lock;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.syderix.pistol.fire.lock.pinlock_rec.Lock_Screen_serv;

import java.util.Objects;

/**
 * Implements View.OnClickListener only so defaultLockLayout can share the onClick method at the
 * end of the class; every other row gets its own anonymous listener.
 */
public class Lock_Screen_Main_activity extends AppCompatActivity implements View.OnClickListener {
    private AdView adView;

    private TextView addPinText;
    /**
     * settingPreferences holds the lock and sound flags and "confirmpassword". pinPreferences
     * opens the "mypreference" file, whose "Answer" key decides whether the PIN row says Add or
     * Remove.
     */
    private SharedPreferences settingPreferences,pinPreferences;

    ImageView lockScreenToggle,soundToggle;

    String savedPassword;

    LinearLayout defaultLockLayout;

    /**
     * Both are re-read from preferences on every click, so these fields only hold the value from
     * the last click, not a live state.
     */
    boolean screenLockPending, soundPending;

    private RelativeLayout lockScreenEnable, soundEnable;
    private ImageView lockIcon, soundIcon;

    private LinearLayout setPinLayout,addPinLayout,colorLayout,themeLayout;

    RelativeLayout backgroundLayout;
    private LinearLayout rateUsLayout,moreAppsLayout,supportUsLayout,shareAppLayout,privacyPolicyLayout;
    private SupportUsDialog supportUsDialog;

    /**
     * reviewManager is assigned in requestReviewFlow. reviewInfo stays null until storeReviewInfo
     * gets a successful result, and launchReviewFlow checks it before using reviewManager.
     */
    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;

    boolean notificationAccessEnabled = false;
    private int count = 0;
    Boolean enabledFlag = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pistol_fire_main_activity);

        // setNavigationBarColor exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        // The listener is empty, so nothing waits for initialization; the interstitial and banner
        // requests below are issued straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Runs before any click handler can call showInterstitialAd, giving the helper a chance to
        // prepare an ad first.
        InterstitialAdHelper.loadInterstitialAd(this);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The review flow runs 5000 ms after creation, not during onCreate. launchReviewFlow does
        // nothing until storeReviewInfo has saved a result from requestReviewFlow; storeReviewInfo
        // then launches it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Below API 21 no review is requested at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requestReviewFlow();
                    launchReviewFlow();
                }
            }
        }, 5000);

        backgroundLayout = findViewById(R.id.imgBackground);

        settingPreferences = getSharedPreferences(
                PrefKeys.PREFERENCE_NAME, MODE_PRIVATE);
        savedPassword = settingPreferences.getString("confirmpassword", "");

        //Toggle LockScreen
        lockScreenEnable = findViewById(R.id.lockscreen_enable);
        lockScreenToggle = findViewById(R.id.lockscreen_toggle);
        lockIcon = findViewById(R.id.lock);

        //Toggle Sound
        soundEnable = findViewById(R.id.sound_enable);
        soundToggle = findViewById(R.id.sound_toggle);
        soundIcon = findViewById(R.id.sound);

        setPinLayout = findViewById(R.id.rl_setpincode);
        addPinLayout = findViewById(R.id.rl_addpincode);
        addPinText = findViewById(R.id.tv_addpin);
        defaultLockLayout = findViewById(R.id.rl_defaultlock_layout);
        colorLayout = findViewById(R.id.rl_color);
        themeLayout = findViewById(R.id.rl_theme);
        rateUsLayout= findViewById(R.id.rl_rateus);
        moreAppsLayout = findViewById(R.id.rl_moreapps);
        privacyPolicyLayout = findViewById(R.id.rl_privacypolicy);
        shareAppLayout = findViewById(R.id.share_app);
        supportUsLayout = findViewById(R.id.sport_us);

        // Check if our app has notification access
        String enabledListeners = Settings.Secure.getString(getContentResolver(),"enabled_notification_listeners");
        String packageName = getPackageName();

        if(enabledListeners != null && enabledListeners.contains(packageName)){
            notificationAccessEnabled = true;
        }

        savedPassword = settingPreferences.getString("confirmpassword", "");
        pinPreferences = getSharedPreferences("mypreference", MODE_PRIVATE);
        String savedAnswer = pinPreferences.getString("Answer", "");
        // An empty "Answer", including a missing key, means no PIN is stored, so the row offers to
        // add one. The label is set only here, during onCreate.
        if (savedAnswer.equals("")){
            addPinText.setText("Add Pin");
        }
        else {
            addPinText.setText("Remove Pin");
        }

        lockScreenEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String enabledListeners = Settings.Secure.getString(getContentResolver(),"enabled_notification_listeners");
                String packageName = getPackageName();

                // Read again on every click, so access revoked while this screen is open is seen.
                notificationAccessEnabled = enabledListeners != null && enabledListeners.contains(packageName);

                // Needs both API 23+ with overlay permission and notification access. If either is
                // missing the click changes nothing and shows no prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getApplicationContext()) ){

                    if (notificationAccessEnabled) {
                        getSharedPreferences(
                                "mypreference", MODE_PRIVATE);

                        // "ScreenLock_Pre" is the inverse of "ScreenLock_Preference": true means
                        // the next click enables. Until it is first written it follows the shown
                        // state, so on a fresh install the first click enables.
                        screenLockPending = settingPreferences.getBoolean("ScreenLock_Pre",
                                !settingPreferences.getBoolean("ScreenLock_Preference", false));

                        // Example on a fresh install: "ScreenLock_Preference" is absent, so it
                        // reads false and the default for "ScreenLock_Pre" becomes true. This
                        // branch then writes true and false. On the next click "ScreenLock_Pre"
                        // reads false and the else branch disables.
                        if (screenLockPending) {
                            lockScreenToggle.setBackground(ContextCompat.getDrawable(Lock_Screen_Main_activity.this, R.drawable.screen_puppy_pin_lock_able));
                            lockIcon.setBackgroundResource(R.drawable.pistol_fire_able1);
                            // Two separate apply() calls, each writing asynchronously. Both keys
                            // must change together, or the next click reads a "ScreenLock_Pre"
                            // that disagrees with the shown state.
                            settingPreferences.edit().putBoolean("ScreenLock_Preference", true).apply();
                            settingPreferences.edit().putBoolean("ScreenLock_Pre", false).apply();

                            // From API 26 a background-capable service must be started with
                            // startForegroundService, and Android then expects it to call
                            // startForeground within a short time.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent(Lock_Screen_Main_activity.this, Lock_Screen_serv.class);
                                startForegroundService(intent);
                            } else {
                                startService(new Intent(Lock_Screen_Main_activity.this, Lock_Screen_serv.class));
                            }
                        }
                        else {
                            // The service is stopped before the flags are cleared, so the stored
                            // state says disabled only after the stop request has been made.
                            stopService(new Intent(Lock_Screen_Main_activity.this, Lock_Screen_serv.class));
                            lockScreenToggle.setBackground(ContextCompat.getDrawable(Lock_Screen_Main_activity.this, R.drawable.screen_puppy_pin_lock_disable));
                            settingPreferences.edit().putBoolean("ScreenLock_Preference", false).apply();
                            settingPreferences.edit().putBoolean("ScreenLock_Pre", true).apply();
                            lockIcon.setBackgroundResource(R.drawable.pistol_fire_disable1);
                        }
                    }
                }
            }
        });

        soundEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "sound_Pre" tracks "sound" and defaults to false. Example: first click reads
                // false, so it stores "sound" true and "sound_Pre" true and shows the on icon; the
                // second click reverses both.
                soundPending = settingPreferences.getBoolean("sound_Pre", false);
                if (!soundPending) {
                    settingPreferences.edit().putBoolean("sound", true).apply();
                    settingPreferences.edit().putBoolean("sound_Pre", true).apply();
                    soundToggle.setBackground(ContextCompat.getDrawable(Lock_Screen_Main_activity.this, R.drawable.screen_puppy_pin_lock_able));
                    soundIcon.setBackgroundResource(R.drawable.pistol_fire_sound_on);
                }
                else {
                    settingPreferences.edit().putBoolean("sound", false).apply();
                    settingPreferences.edit().putBoolean("sound_Pre", false).apply();
                    soundToggle.setBackground(ContextCompat.getDrawable(Lock_Screen_Main_activity.this, R.drawable.screen_puppy_pin_lock_disable));
                    soundIcon.setBackgroundResource(R.drawable.pistol_fire_sound_off);
                }
            }
        });

        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://sites.google.com/view/app-developer/home";
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(url));

                try{
                    // The link opens only if some activity can handle the view intent; otherwise
                    // the click silently does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    url = "https://play.google.com";
                    intent.setData(Uri.parse(url));
                }
            }
        });


        setPinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown right after startActivity, so it appears over the
                // newly opened PIN screen.
                Intent intent = new Intent(Lock_Screen_Main_activity.this, Lock_Screen_Setpincode.class);
                startActivity(intent);
                InterstitialAdHelper.showInterstitialAd(Lock_Screen_Main_activity.this);
            }
        });

        addPinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "Answer" is read again on each click, so the target screen follows the stored
                // PIN state even if the row's label was set earlier.
                savedPassword = settingPreferences.getString("confirmpassword", "");
                Intent intent = null;
                SharedPreferences getPrefs = getSharedPreferences(
                        "mypreference", MODE_PRIVATE);
                String savedAnswer = getPrefs.getString("Answer", "");

                if (savedAnswer.equals("")){
                     intent = new Intent(Lock_Screen_Main_activity.this, Lock_Screen_Setpincode.class);
                }
                else {
                    intent = new Intent(Lock_Screen_Main_activity.this, Pistol_Fire_Remove_Pin_Code.class);
                }
                // FLAG_ACTIVITY_NEW_TASK starts the add or remove screen in a new task when one is
                // needed, unlike the other rows, which use a plain startActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Lock_Screen_Main_activity.this, Lock_Screen_Color_Picker.class);
                startActivity(intent);
                InterstitialAdHelper.showInterstitialAd(Lock_Screen_Main_activity.this);
            }
        });

        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Lock_Screen_Main_activity.this, Lock_Screen_Wallpaper_Theme_Activity.class));
                InterstitialAdHelper.showInterstitialAd(Lock_Screen_Main_activity.this);
            }
        });

        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the store page address from this app's package name. If no activity
                // handles it, startActivity throws and the catch swallows it, so nothing is
                // opened.
                String url="https://play.google.com/store/apps/details?id=" +getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                try{
                    startActivity(intent);
                }catch (Exception e){
                    url = "https://play.google.com";
                    intent.setData(Uri.parse(url));
                }
            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url="https://play.google.com/store/apps/developer?id=Sample+Developer";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                try{
                    startActivity(intent);
                }catch (Exception e){
                    url = "https://play.google.com";
                    intent.setData(Uri.parse(url));
                }
            }
        });

        supportUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on every click; the activity is passed both as context
                // and as the owning activity.
                supportUsDialog = new SupportUsDialog(Lock_Screen_Main_activity.this, Lock_Screen_Main_activity.this);
                // A transparent ColorDrawable leaves only the dialog's own layout shows,
                // without the default window frame.
                supportUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                supportUsDialog.show();
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with type text/plain goes straight to startActivity without a
                // chooser. Subject and body carry the app's store link.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Pistol Fire Lock Screen");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Pistol Fire Lock Screen : \nLet me recommend you this application\n" + "https://play.google.com/store/apps/details?id="+getPackageName());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        // This row is routed to the activity's own onClick below.
        defaultLockLayout.setOnClickListener(Lock_Screen_Main_activity.this);
        // Called after all listeners are set, so both toggles first show the stored state rather
        // than the layout's default drawables.
        updateSoundToggle();
        updateLockScreenToggle();
    }

    private void updateLockScreenToggle() {
        // Reopens the "SettingPreference" file and reassigns the shared field. The lock and sound
        // listeners later read and write through whatever object this leaves in
        // settingPreferences.
        settingPreferences = getSharedPreferences(
                "SettingPreference", MODE_PRIVATE);
        // A missing key reads false, so the toggle shows disabled until it has been turned on
        // once.
        boolean screenLock = settingPreferences.getBoolean("ScreenLock_Preference", false);
        if (screenLock) {
            lockScreenToggle.setBackground(ContextCompat.getDrawable(Lock_Screen_Main_activity.this, R.drawable.screen_puppy_pin_lock_able));
            lockIcon.setBackgroundResource(R.drawable.pistol_fire_able1);
        }
        else {
            lockScreenToggle.setBackground(ContextCompat.getDrawable(Lock_Screen_Main_activity.this, R.drawable.screen_puppy_pin_lock_disable));
            lockIcon.setBackgroundResource(R.drawable.pistol_fire_disable1);
        }
    }

    private void updateSoundToggle() {
        settingPreferences = getSharedPreferences(
                "SettingPreference", MODE_PRIVATE);
        // Defaults to false, so sound shows off until the toggle has stored true.
        boolean sound = settingPreferences.getBoolean("sound", false);
        if (sound) {
            soundToggle.setBackground(ContextCompat.getDrawable(Lock_Screen_Main_activity.this, R.drawable.screen_puppy_pin_lock_able));
            soundIcon.setBackgroundResource(R.drawable.pistol_fire_sound_on);
        }
        else {
            soundToggle.setBackground(ContextCompat.getDrawable(Lock_Screen_Main_activity.this, R.drawable.screen_puppy_pin_lock_disable));
            soundIcon.setBackgroundResource(R.drawable.pistol_fire_sound_off);
        }
    }

    /**
     * On failure reviewInfo stays null and the later launch does nothing. On success the flow is
     * launched right away from this completion callback.
     */
    private void storeReviewInfo(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            this.reviewInfo = task.getResult();
            launchReviewFlow();
        }
    }

    /**
     * Called whatever the outcome of the launch task; the review API does not report whether the
     * user actually rated.
     */
    private static void logRatingCompleted(Task<Void> task) {
        Log.w("myApp", "Rating is completed");
    }

    void requestReviewFlow() {
        // A new manager is created on each call and replaces the field, and launchReviewFlow uses
        // the newest one.
        ReviewManager manager = ReviewManagerFactory.create(this);
        this.reviewManager = manager;
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The completion listener receives the finished task, so storeReviewInfo can check
        // isSuccessful itself.
        request.addOnCompleteListener(Lock_Screen_Main_activity.this::storeReviewInfo);
    }

    void launchReviewFlow() {
        // reviewInfo is assigned only from the request created in requestReviewFlow, so a non-null
        // value means reviewManager has already been set.
        if (this.reviewInfo != null) {
            Task<Void> flow = this.reviewManager.launchReviewFlow(this, this.reviewInfo);
            flow.addOnCompleteListener(Lock_Screen_Main_activity::logRatingCompleted);
        }
    }

    /**
     * super.onBackPressed is not called, so the activity stays open unless the dialog itself
     * closes it.
     */
    @Override
    public void onBackPressed() {
        ExitConfirmDialog alertDialog_home=new ExitConfirmDialog(Lock_Screen_Main_activity.this, Lock_Screen_Main_activity.this);
        // requireNonNull throws a NullPointerException if the dialog has no window, instead of
        // failing later inside setBackgroundDrawable.
        Objects.requireNonNull(alertDialog_home.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog_home.show();
    }

    @Override
    public void onClick(View v) {
        // Only the default lock row is handled here; clicks from any other view that reaches this
        // method fall through and do nothing.
        switch (v.getId()){
            case R.id.rl_defaultlock_layout:
                try{
                    // ACTION_SET_NEW_PASSWORD opens the system screen lock setup. Any exception,
                    // such as no activity handling the action, is swallowed and the click does
                    // nothing.
                    Intent intent_lock = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    startActivity(intent_lock);
                }catch (Exception e) {
                }
                break;
        }
    }
}
