/*
 * Drives LockNotificationListening directly with synthetic notifications. It checks how calls and
 * messages close the open lock activity, reopen it when the notification is removed, and reset the
 * listener's state after 1500 ms. setUp clears the static flags and activity instances, because
 * the listener and the lock activities share them. A custom shadow records rebind requests.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListenerTest {
    Application app = RuntimeEnvironment.getApplication();
    LockNotificationListening listener;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        // Every MediaPlayer source gets empty media info, so sounds played by the lock activities
        // can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The chained assignment clears both static flags.
        MyApplication.lockSuspended = MyApplication.settingsChanged = false;
        LockNotificationListening.isRunning = false;
        Lock_Screen_Starting_Window.instance = null;
        Pistol_Fire_Simple_Door_Lock.instance = null;
        // commit writes synchronously, so the lock is on before the listener is built.
        app.getSharedPreferences("SettingPreference", 0).edit().putBoolean("ScreenLock_Preference", true).commit();
        listener = Robolectric.buildService(LockNotificationListening.class).create().get();
    }

    static StatusBarNotification sbn(String pkg, String text) {
        Notification n = new Notification();
        // A null text leaves android.text unset; the last test shows such a notification is
        // ignored.
        if (text != null) n.extras.putString("android.text", text);
        // Id 1, no tag and zero uid, pid and post time; the package and the text are the only
        // fields these tests vary.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), 0);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void assertReopened(Class<? extends Activity> lock) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(lock.getName(), i.getComponent().getClassName());
        // Masking checks that both flags are set while allowing any others.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, i.getFlags() & flags);
    }

    @Test
    public void whatsappCallClosesAndReopensDoorLock() {
        // Removing the call reopens this lock class, so it must be the one open when the call
        // arrives.
        Activity door = Robolectric.buildActivity(Pistol_Fire_Simple_Door_Lock.class).setup().get();
        StatusBarNotification call = sbn("com.whatsapp", "Incoming voice call");
        listener.onNotificationPosted(call);
        // A com.whatsapp notification with the text "Incoming voice call" closes the open door
        // lock.
        assertTrue(door.isFinishing());

        // The flags are set by hand to the state of an active lock, so removal has state to reset.
        listener.screenLocked = listener.appLocked = LockNotificationListening.isRunning = true;
        listener.onNotificationRemoved(call);
        assertReopened(Pistol_Fire_Simple_Door_Lock.class);
        // At 1499 ms screenLocked is still true; at 1500 ms all three flags are clear, which pins
        // the reset delay.
        idle(1499);
        assertTrue(listener.screenLocked);
        idle(1);
        assertFalse(listener.screenLocked || listener.appLocked || LockNotificationListening.isRunning);
    }

    @Test
    public void messageClosesStartingWindowWhileSuspended() {
        // A saved answer makes Lock_Screen_Starting_Window the lock that removal reopens.
        app.getSharedPreferences("mypreference", 0).edit().putString("Answer", "Rex").commit();
        Activity window = Robolectric.buildActivity(Lock_Screen_Starting_Window.class).setup().get();
        MyApplication.lockSuspended = true;
        // The first entry of MessagingAppList is among the packages compared, so this counts as a
        // messaging notification.
        StatusBarNotification message = sbn(MessagingAppList.packages[0], "Hi");
        listener.onNotificationPosted(message);
        assertTrue(window.isFinishing());
        // canLaunch stays false while the message is showing and returns 1500 ms after removal, as
        // the checks below pin.
        assertFalse(listener.canLaunch);

        listener.onNotificationRemoved(message);
        assertReopened(Lock_Screen_Starting_Window.class);
        idle(1499);
        assertFalse(listener.canLaunch);
        idle(1);
        assertTrue(listener.canLaunch);
    }

    @Implements(NotificationListenerService.class)
    public static class RebindShadow extends ShadowNotificationListenerService {
        /**
         * Static so the test can read it after the static rebind call.
         */
        static ComponentName rebound;

        @Implementation
        protected static void requestRebind(ComponentName component) {
            rebound = component;
        }
    }

    @Test
    @Config(shadows = RebindShadow.class)
    public void callWithNothingOpenKeepsListenerAndDisconnectRebindsIt() {
        listener.onNotificationPosted(sbn("com.whatsapp", "Incoming voice call"));
        // With no lock activity open, the call leaves canLaunch true.
        assertTrue(listener.canLaunch);
        listener.onListenerDisconnected();
        // A disconnect asks for a rebind of the listener's own component.
        assertEquals(new ComponentName(app, LockNotificationListening.class), RebindShadow.rebound);
    }

    @Test
    public void nothingHappensWhenOffOrWithoutText() {
        Activity door = Robolectric.buildActivity(Pistol_Fire_Simple_Door_Lock.class).setup().get();
        // A notification with no text: posting and removing it do nothing.
        StatusBarNotification silent = sbn("com.whatsapp", null);
        listener.onNotificationPosted(silent);
        listener.onNotificationRemoved(silent);

        // With the lock switched off, even a call neither closes the door lock nor reopens
        // anything.
        app.getSharedPreferences("SettingPreference", 0).edit().putBoolean("ScreenLock_Preference", false).commit();
        StatusBarNotification call = sbn("com.whatsapp", "Incoming voice call");
        listener.onNotificationPosted(call);
        listener.onNotificationRemoved(call);
        assertFalse(door.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
