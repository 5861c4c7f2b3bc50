/*
 * Checks start-up routing across the splash, overlay and notification screens. It toggles
 * Robolectric's overlay permission and writes the enabled_notification_listeners secure setting,
 * then reads which activity each screen starts. Virtual time advances on the main looper, so each
 * delayed route is checked just before its deadline and at it. It also checks that the
 * interstitial helper replaces its stored ad after showing it.
 */
package com.syderix.pistol.fire.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.syderix.pistol.fire.lock.pinlock_rec.Lock_Screen_serv;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @Before
    public void reset() {
        // Each test starts with no stored ad, so the splash test can see the splash load one.
        InterstitialAdHelper.interstitialAd = null;
    }

    private void grantNotificationAccess() {
        // The value is the flattened component "package/class". Writing it is what the screens
        // read as notification access being granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                pkg + "/" + LockNotificationListening.class.getName());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private String splashRoute() {
        Activity splash = Robolectric.buildActivity(Lock_Screen_Splash_Screen.class).setup().get();
        // 4800 ms and then 200 more: nothing starts just before 5000 ms and the route fires at
        // 5000, which pins the delay.
        idle(4800);
        assertNull(next(splash));
        idle(200);
        assertTrue(splash.isFinishing());
        // Each call builds a new splash, so each route reflects the permissions set just before
        // it.
        return next(splash);
    }

    @Test
    public void splashRoutesByPermissions() {
        // With no permissions the overlay screen comes first; with overlay only, the notification
        // screen; with both, the main screen.
        assertEquals(Override_Permission_Activity.class.getName(), splashRoute());
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(Notification_Permission_Activity.class.getName(), splashRoute());
        grantNotificationAccess();
        assertEquals(Lock_Screen_Main_activity.class.getName(), splashRoute());
    }

    @Test
    public void interstitialIsStoredShownAndReloaded() {
        Activity splash = Robolectric.buildActivity(Lock_Screen_Splash_Screen.class).setup().get();
        // Set during splash setup, so the splash is what loads the first ad.
        InterstitialAd first = InterstitialAdHelper.interstitialAd;
        assertNotNull(first);
        InterstitialAdHelper.showInterstitialAd(splash);
        assertNotNull(InterstitialAdHelper.interstitialAd);
        // After showing, the helper holds a different ad object, not null and not the one just
        // shown.
        assertNotSame(first, InterstitialAdHelper.interstitialAd);
    }

    @Test
    public void overlayScreenAsksThenMovesOnWhenGranted() {
        Override_Permission_Activity a = Robolectric.buildActivity(Override_Permission_Activity.class).setup().get();
        a.findViewById(R.id.btn_permission).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        // The settings intent targets this package through a "package:" data URI.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:" + pkg, settings.getDataString());
        // Calling the listener directly stands in for the system's op-change callback; while
        // overlay is still denied it must start nothing.
        a.opChangedListener.onOpChanged("android:system_alert_window", pkg);
        assertNull(next(a));
        ShadowSettings.setCanDrawOverlays(true);
        a.opChangedListener.onOpChanged("android:system_alert_window", pkg);
        // Notification access is not granted in this test, so the listener routes to the
        // notification screen.
        assertEquals(Notification_Permission_Activity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void overlayScreenForwardsAfterTwoSecondsWhenGranted() {
        ShadowSettings.setCanDrawOverlays(true);
        grantNotificationAccess();
        Override_Permission_Activity a = Robolectric.buildActivity(Override_Permission_Activity.class).setup().get();
        // 1800 ms and then 200 more pins the forward to the main screen at 2000 ms.
        idle(1800);
        assertNull(next(a));
        idle(200);
        assertEquals(Lock_Screen_Main_activity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void notificationScreenArmsLockOnceAccessIsGranted() {
        Notification_Permission_Activity a = Robolectric.buildActivity(Notification_Permission_Activity.class).setup().get();
        // Two clicks model leaving settings without granting and asking again; the observer is
        // still registered afterwards.
        a.findViewById(R.id.btn_permission).performClick(); // back without granting, then again
        a.findViewById(R.id.btn_permission).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(a).getNextStartedActivity().getAction());
        ContentResolver resolver = app.getContentResolver();
        // The screen watches listenersUri with settingsObserver, which is how it notices a grant
        // without any click.
        assertTrue(shadowOf(resolver).getContentObservers(a.listenersUri).contains(a.settingsObserver));
        // TaskStackBuilder starts go past Robolectric's record of started activities; a monitor sees them.
        Instrumentation.ActivityMonitor main = ShadowInstrumentation.getInstrumentation()
                .addMonitor(Lock_Screen_Main_activity.class.getName(), null, true);
        // Writing the setting notifies the observer, and idle(0) runs the dispatched change
        // without advancing time.
        grantNotificationAccess();
        idle(0);
        // One hit: a single change starts the main screen exactly once.
        assertEquals(1, main.getHits());
        SharedPreferences p = app.getSharedPreferences("SettingPreference", 0);
        // Granting access also turns on the lock and both sound flags, and starts the lock
        // service.
        assertTrue(p.getBoolean("ScreenLock_Preference", false));
        assertTrue(p.getBoolean("sound", false));
        assertTrue(p.getBoolean("sound_Pre", false));
        assertEquals(Lock_Screen_serv.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
