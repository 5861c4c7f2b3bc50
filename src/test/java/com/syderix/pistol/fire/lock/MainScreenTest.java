/*
 * Drives the main lock settings screen, and at the end the theme screen, under Robolectric by
 * clicking views and checking what follows: the SharedPreferences written, the services and
 * activities started or stopped, the background drawables set and the dialogs shown. setUp clears
 * the static ad and MyApplication flags and then builds a fresh activity, so static state from one
 * test cannot leak into the next. The click and background helpers turn a click into its started
 * intent, and a view into the drawable resource it was created from, which is how most assertions
 * observe the screen.
 */
package com.syderix.pistol.fire.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.syderix.pistol.fire.lock.pinlock_rec.Lock_Screen_serv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Robolectric gives each test a fresh application, so this preference file starts empty, which
     * the first test relies on when it asserts nothing was written.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("SettingPreference", 0);
    private Lock_Screen_Main_activity main;

    @Before
    public void setUp() {
        // These statics outlive a single test in the same JVM, so they are reset before the
        // activity is built rather than after.
        InterstitialAdHelper.interstitialAd = null;
        MyApplication.lockSuspended = false;
        MyApplication.settingsChanged = false;
        main = Robolectric.buildActivity(Lock_Screen_Main_activity.class).setup().get();
    }

    /**
     * Pops the next queued started activity intent, so it returns null when the click started
     * none, and returns an earlier unread start if one is still queued.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Gives the resource id the background was inflated from, so tests compare against R.drawable
     * ids instead of drawable objects.
     */
    private int background(int id) {
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void lockToggleNeedsBothPermissionsThenAlternates() {
        View row = main.findViewById(R.id.lockscreen_enable);
        // With neither permission granted, the click must neither write the preference nor touch
        // the service.
        row.performClick();
        ShadowSettings.setCanDrawOverlays(true);
        row.performClick(); // overlay alone is not enough
        assertTrue(settings.getAll().isEmpty());
        assertNull(shadowOf(app).getNextStoppedService());

        // Notification access is granted by listing this app's listener component in the secure
        // setting, in package/class form.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + LockNotificationListening.class.getName());
        row.performClick(); // shown disabled, so the first click enables
        assertTrue(settings.getBoolean("ScreenLock_Preference", false));
        assertEquals(Lock_Screen_serv.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.pistol_fire_able1, background(R.id.lock));
        assertEquals(R.drawable.screen_puppy_pin_lock_able, background(R.id.lockscreen_toggle));

        // A second click with both permissions switches the lock off and stops the same service.
        row.performClick();
        assertFalse(settings.getBoolean("ScreenLock_Preference", true));
        assertEquals(Lock_Screen_serv.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.pistol_fire_disable1, background(R.id.lock));
        assertEquals(R.drawable.screen_puppy_pin_lock_disable, background(R.id.lockscreen_toggle));

        // Clearing the setting revokes access, and the click must then leave the preference off
        // and start nothing, so permissions are checked on each click.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        row.performClick(); // access revoked while the screen is open
        assertFalse(settings.getBoolean("ScreenLock_Preference", true));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void soundToggleAlternates() {
        main.findViewById(R.id.sound_enable).performClick();
        // The defaults of false mean a missing key fails the check, so both keys must be written
        // as true.
        assertTrue(settings.getBoolean("sound", false) && settings.getBoolean("sound_Pre", false));
        assertEquals(R.drawable.pistol_fire_sound_on, background(R.id.sound));
        assertEquals(R.drawable.screen_puppy_pin_lock_able, background(R.id.sound_toggle));
        main.findViewById(R.id.sound_enable).performClick();
        // Here the defaults are true, so both keys must be written as false, not merely removed.
        assertFalse(settings.getBoolean("sound", true) || settings.getBoolean("sound_Pre", true));
        assertEquals(R.drawable.pistol_fire_sound_off, background(R.id.sound));
        assertEquals(R.drawable.screen_puppy_pin_lock_disable, background(R.id.sound_toggle));
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals("Add Pin", ((TextView) main.findViewById(R.id.tv_addpin)).getText().toString());
        assertEquals(Lock_Screen_Setpincode.class.getName(), click(R.id.rl_addpincode).getComponent().getClassName());
        assertEquals(Lock_Screen_Setpincode.class.getName(), click(R.id.rl_setpincode).getComponent().getClassName());
        assertEquals(Lock_Screen_Color_Picker.class.getName(), click(R.id.rl_color).getComponent().getClassName());
        assertEquals(Lock_Screen_Wallpaper_Theme_Activity.class.getName(), click(R.id.rl_theme).getComponent().getClassName());

        // A stored answer is what switches the row to removal, and the label is read when the
        // screen is built, so the activity is rebuilt after writing it.
        app.getSharedPreferences("mypreference", 0).edit().putString("Answer", "Rex").commit();
        main = Robolectric.buildActivity(Lock_Screen_Main_activity.class).setup().get();
        assertEquals("Remove Pin", ((TextView) main.findViewById(R.id.tv_addpin)).getText().toString());
        assertEquals(Pistol_Fire_Remove_Pin_Code.class.getName(), click(R.id.rl_addpincode).getComponent().getClassName());
    }

    @Test
    public void linksShareAndDefaultLock() {
        assertNull(click(R.id.rl_privacypolicy)); // no browser: nothing started
        // Registering a resolver for exactly this view intent makes it startable, so the second
        // click returns it with the same data.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/app-developer/home"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertEquals(view.getData(), click(R.id.rl_privacypolicy).getData());

        // The store urls are built from the running package name, so the expected ones are too.
        Intent rate = click(R.id.rl_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
        Intent more = click(R.id.rl_moreapps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", more.getDataString());

        Intent share = click(R.id.share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the share text is checked, so any leading message can change without
        // breaking this.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, click(R.id.rl_defaultlock_layout).getAction());
    }

    @Test
    public void exitAndSupportDialogsAndReviewFlow() {
        // Six seconds of main looper time runs work posted with a delay at start, and the activity
        // must survive it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // review flow, no store
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitConfirmDialog && exit.isShowing());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());

        main.findViewById(R.id.sport_us).performClick();
        Dialog support = ShadowDialog.getLatestDialog();
        assertTrue(support instanceof SupportUsDialog && support.isShowing());
        // The field was reset to null before the screen was built, so a non-null value here is an
        // ad loaded by the app, and the later check compares by identity.
        Object loaded = InterstitialAdHelper.interstitialAd;
        assertNotNull(loaded);
        support.findViewById(R.id.btn_yes).performClick();
        assertNotSame(loaded, InterstitialAdHelper.interstitialAd); // shown, then reloaded
        assertFalse(support.isShowing());
    }

    @Test
    public void themeTapStoresItsNumberAndCloses() {
        // Views theme1 to theme9 are found by name, and a fresh activity is built each round
        // because every tap finishes it.
        for (int n = 1; n <= 9; n++) {
            Activity theme = Robolectric.buildActivity(Lock_Screen_Wallpaper_Theme_Activity.class).setup().get();
            theme.findViewById(theme.getResources().getIdentifier("theme" + n, "id", app.getPackageName())).performClick();
            // The stored int is the view's own number, so tapping theme3 saves 3.
            assertEquals(n, settings.getInt("bgtheme", 0));
            assertTrue(theme.isFinishing());
        }
    }
}
