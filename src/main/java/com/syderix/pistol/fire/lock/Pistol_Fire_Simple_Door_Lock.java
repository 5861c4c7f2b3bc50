/*
 * Lock-screen activity whose visible content is not its own window but a full-screen overlay added
 * through WindowManager. The overlay is sized to the portrait screen and holds a banner ad, an
 * animated background and a one-page ViewPager of unlock views. Tapping the background optionally
 * plays a delayed sound and finishes the activity. onDestroy updates the shared "index" setting
 * and MyApplication.lockSuspended, starts the background animation and removes the overlay 300 ms
 * later. onPause and onResume mark the lock as suspended and try to move this task to the front.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;

public class Pistol_Fire_Simple_Door_Lock extends AppCompatActivity {

    /**
     * Shared editor for SettingPreference, created in onCreate and committed in onDestroy, so
     * onCreate must run first.
     */
    static SharedPreferences.Editor editor;
    /**
     * Copy of the stored "index" value, taken at creation.
     */
    static int savedIndex;
    static Activity activity;
    /**
     * Set to the newest created instance and not cleared in onDestroy.
     */
    public static Pistol_Fire_Simple_Door_Lock instance;
    SharedPreferences prefs;
    RelativeLayout rootLayout;
    WindowManager windowManager;
    ImageView backgroundImage;
    RelativeLayout slideLayout;
    RelativeLayout lockLayout;
    RelativeLayout mainLayout;
    /**
     * Derived in onCreate from maxValue and offset; the worked value is shown there.
     */
    float ratio;
    double logValue;
    MediaPlayer player;
    public AnimationDrawable backgroundAnimation;
    public ImageView backgroundView;
    private AdView adView;

    SharedPreferences settings;
    int maxValue = 100;
    int offset = 10;
    final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Reads the full display size, including system bars, and orders it so that x is the shorter
     * side. Example: a landscape reading of 2400 x 1080 returns x = 1080 and y = 2400, which gives
     * portrait dimensions whatever the current rotation.
     */
    public static Point getSortedScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);
        int tempX = 0;
        int tempY = 0;
        int shorterSide = 0;
        int longerSide = 0;

        tempX = point.x;
        tempY = point.y;
        // Shorter side as width, longer side as height
        shorterSide = Math.min(tempX, tempY);
        longerSide = Math.max(tempX, tempY);

        point.x = shorterSide;
        point.y = longerSide;

        return point;
    }

    /**
     * Needs the task-reorder permission; any failure is caught and its stack trace printed, so
     * callers never see an exception.
     */
    public final void bringAppToFront() {
        try {
            ActivityManager activityManager = (ActivityManager) this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(this.getTaskId(), 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Orientation is left unspecified on API 26 only; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WindowManager.LayoutParams layoutParams = null;
        // The overlay window type depends on the version: TYPE_TOAST on API 23 to 24,
        // TYPE_APPLICATION_OVERLAY from API 26, and TYPE_SYSTEM_ERROR otherwise, which covers API
        // 25 and everything below 23.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
        }

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Root of the overlay; because it is attached through windowManager and not
        // setContentView, onDestroy must remove it explicitly.
        rootLayout = new RelativeLayout(getBaseContext());

        Point size = getSortedScreenSize(this);

        // Width and height come from the sorted size, so the overlay covers the screen in
        // portrait.
        layoutParams.width = size.x;
        layoutParams.height = size.y;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // This assignment replaces the flags given to the constructor, so only these three flags
        // remain set on the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Inflates the layout as children of rootLayout, so every later findViewById call goes
        // through rootLayout.
        View.inflate(this, R.layout.pistol_fire_simple_door_lock, rootLayout);


        // Any exception while attaching the overlay ends the process with status 0.
        try {
            windowManager.addView(rootLayout, layoutParams);
        } catch (Exception ex) {
            System.exit(0);
        }

        // prefs and settings refer to the same SettingPreference instance.
        prefs = settings = getSharedPreferences("SettingPreference",
                Context.MODE_PRIVATE);

        Pistol_Fire_Simple_Door_Lock.activity = this;

        Pistol_Fire_Simple_Door_Lock.savedIndex = settings.getInt("index", 0);
        Pistol_Fire_Simple_Door_Lock.editor = settings.edit();

        MobileAds.initialize(this, status -> onAdsInitialized(status));
        adView = rootLayout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        backgroundImage = rootLayout.findViewById(R.id.imgBackground);
        lockLayout = rootLayout.findViewById(R.id.lock_layout);
        mainLayout = rootLayout.findViewById(R.id.mainlayout);
        player = MediaPlayer.create(Pistol_Fire_Simple_Door_Lock.this, R.raw.opnvoice);
        double logTemp = 0;
        // Guards the logarithm against a non-positive argument. With maxValue 100 and offset 10,
        // logValue is ln 90 ≈ 4.500 and ratio = 1 − 4.500 / 4.605 ≈ 0.023. If maxValue − offset
        // were 0 or less, ratio would be 1.
        if (maxValue - offset > 0)
            logTemp = Math.log(maxValue - offset);
        logValue = logTemp;
        ratio = (float) (1 - (logValue / Math.log(maxValue)));
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            backgroundImage.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.pistol_fire_move));
        } else {
            backgroundImage.setBackground(ContextCompat.getDrawable(this, R.drawable.pistol_fire_move));
        }
        backgroundView = backgroundImage;
        // The cast requires pistol_fire_move to be an animation drawable; the animation is started
        // only in onDestroy.
        backgroundAnimation = (AnimationDrawable) backgroundView.getBackground();

        slideLayout = rootLayout.findViewById(R.id.rl_slide);

        ViewPager myViewPager = (ViewPager) rootLayout.findViewById(R.id.myViewPager);
        myViewPager.setAdapter(new SlidePagerAdapter());
        // ViewPager clamps the index to the last page, so with one page this shows page 0.
        myViewPager.setCurrentItem(1);
        // Hides the navigation bar on the overlay; sticky immersive mode hides it again after a
        // swipe reveals it.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Transparent system bars while the activity is shown; onPause switches them to black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        backgroundImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (prefs.getBoolean("sound", false)) {

                    // The sound starts 500 ms after the tap, after finish() has already been
                    // called. A new player is created on every tap and released once played.
                    new CountDownTimer(500, 500) {

                        @Override
                        public void onFinish() {
                            MediaPlayer tapPlayer = MediaPlayer.create(Pistol_Fire_Simple_Door_Lock.this, R.raw.opnvoice);
                            tapPlayer.setOnCompletionListener(MediaPlayer::release);
                            tapPlayer.start();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                }

                // On API 23 and above the task is also removed from recents before finish() runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    finishAndRemoveTask();
                }
                Pistol_Fire_Simple_Door_Lock.this.finish();

            }
        });
    }

    /**
     * Adapter over a fixed list built once in the constructor; each position indexes straight into
     * that list.
     */
    class SlidePagerAdapter extends PagerAdapter {

        ArrayList<View> pages;

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison matches it.
            return view == object;
        }

        public SlidePagerAdapter() {
            pages = new ArrayList<View>();


            // The only page, so getCount always returns 1.
            View mPage0 = new UnlockView(
                    Pistol_Fire_Simple_Door_Lock.this);

            pages.add(mPage0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast throws ClassCastException unless the page is a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A zero index clears the suspended flag and commits pending edits. Any other value is
        // reset to 0 and the lock is marked suspended.
        if (settings.getInt("index", 0) == 0) {
            MyApplication.lockSuspended = false;
            editor.commit();

        } else {
            editor.putInt("index", 0);
            editor.commit();
            MyApplication.lockSuspended = true;
        }
        // The overlay is removed 300 ms after the animation starts, so the animation is visible
        // during that time.
        backgroundAnimation.start();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                windowManager.removeView(rootLayout);
                rootLayout.removeAllViews();
            }
        }, 300);

        // Releases the player created in onCreate; tap sounds use their own players.
        player.release();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns false without calling super, so this activity does no default key-down handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Leaving the activity marks the lock as suspended and asks to bring the task back to the
     * front.
     */
    @Override
    protected void onPause() {
        MyApplication.lockSuspended = true;
        bringAppToFront();
        super.onPause();
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    /**
     * Makes the same front-moving request as onPause, before the superclass resume runs.
     */
    @Override
    protected void onResume() {
        bringAppToFront();
        MyApplication.lockSuspended = true;
        super.onResume();
    }

    private static void onAdsInitialized(InitializationStatus status) {
    }
}
