/*
 * Covers the lock side: which lock the service opens on screen-off, the PIN pad on page 0 of the
 * starting window, the theme or colour face on page 1, the forgotten-answer screen, and the door
 * lock's tap. setUp turns the lock on and stores PIN 1234. The helpers write preferences with
 * commit and reach pages through the pager adapter. Static instances and flags are cleared first
 * because the activities share them.
 */
package com.syderix.pistol.fire.lock;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderix.pistol.fire.lock.pinlock_rec.Lock_Screen_serv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MyApplication.lockSuspended = MyApplication.settingsChanged = false;
        Lock_Screen_Starting_Window.instance = null;
        Pistol_Fire_Simple_Door_Lock.instance = null;
        // 1234 is the PIN the pad must match in the tests below.
        settings().putBoolean("ScreenLock_Preference", true).putString("confirmpassword", "1234").commit();
    }

    android.content.SharedPreferences.Editor settings() {
        return app.getSharedPreferences("SettingPreference", 0).edit();
    }

    void answer(String a) {
        // The answer lives in "mypreference", a different file from the PIN's.
        app.getSharedPreferences("mypreference", 0).edit().putString("Answer", a).commit();
    }

    Intent screenOff() {
        // Robolectric delivers the broadcast through the main looper, so it must idle before
        // checking what started; returns null when nothing did.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void serviceOpensTheRightLockOnScreenOff() {
        // startCommand(0, 1) runs onStartCommand, which registers the screen-off receiver; create
        // alone would not register it.
        Lock_Screen_serv service = Robolectric.buildService(Lock_Screen_serv.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        Intent lock = screenOff();
        assertEquals(Pistol_Fire_Simple_Door_Lock.class.getName(), lock.getComponent().getClassName());
        // NEW_TASK must be set because a service starts the lock.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        answer("Rex");
        assertEquals(Lock_Screen_Starting_Window.class.getName(), screenOff().getComponent().getClassName());

        // With the switch off, the receiver returns early and starts nothing.
        settings().putBoolean("ScreenLock_Preference", false).commit();
        assertNull(screenOff());
    }

    Lock_Screen_Starting_Window window() {
        return Robolectric.buildActivity(Lock_Screen_Starting_Window.class).setup().get();
    }

    View page(Lock_Screen_Starting_Window w, int i) {
        ViewPager pager = w.rootLayout.findViewById(R.id.myViewPager);
        // Pages come from the adapter's list rather than the pager's children, so a page not yet
        // attached can still be reached.
        return ((Lock_Screen_Starting_Window.StartPagerAdapter) pager.getAdapter()).pages.get(i);
    }

    void type(View pad, int... keys) {
        for (int k : keys) pad.findViewById(k).performClick();
    }

    String box(View pad, int id) {
        return ((EditText) pad.findViewById(id)).getText().toString();
    }

    @Test
    public void pinPadUnlocksRejectsCancelsAndForgets() {
        Lock_Screen_Starting_Window w = window();
        View pad = page(w, 0);
        // Keys 1, 2, 3, 5 make four digits that differ from 1234; this shows the mismatch text and
        // clears every box.
        type(pad, R.id.one, R.id.two, R.id.three, R.id.five);
        assertEquals("Pincode not matched", ((TextView) pad.findViewById(R.id.tv_passcode)).getText().toString());
        assertEquals("", box(pad, R.id.password01) + box(pad, R.id.password04));
        assertFalse(w.isFinishing());

        // Keys 1, 2, then cancel: cancel removes the last digit, leaving "1" in the first box and
        // the second box empty.
        type(pad, R.id.one, R.id.two, R.id.cancel);
        assertEquals("1", box(pad, R.id.password01));
        assertEquals("", box(pad, R.id.password02));
        // Continuing with 2, 3, 4 completes 1234, and the window finishes.
        type(pad, R.id.two, R.id.three, R.id.four);
        assertTrue(w.isFinishing());
        // Advances 500 ms so any work the unlock posted runs before the next window is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        w = window();
        // Forget opens the recovery screen and closes this window.
        page(w, 0).findViewById(R.id.forget).performClick();
        assertEquals(Lock_Screen_Forget_Password.class.getName(),
                shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        assertTrue(w.isFinishing());
    }

    @Test
    public void facePageShowsThemeElseColour() {
        // Theme 3 selects pistol_fire_theme3, which is THEMES[2], and it wins over the saved
        // colour.
        settings().putInt("bgtheme", 3).putInt("datetime", 0xFF112233).commit();
        assertEquals(R.drawable.pistol_fire_theme3,
                shadowOf(page(window(), 1).getBackground()).getCreatedFromResId());
        // Without bgtheme the default 0 falls outside 1 to 9, so the saved colour 0xFF112233 is
        // painted instead.
        settings().remove("bgtheme").commit();
        assertEquals(0xFF112233, ((ColorDrawable) page(window(), 1).getBackground()).getColor());
    }

    @Test
    public void forgetPasswordChecksTheAnswer() {
        // "Rex" is the answer the check compares against.
        answer("Rex");
        Lock_Screen_Starting_Window w = window();
        Lock_Screen_Forget_Password f = Robolectric.buildActivity(Lock_Screen_Forget_Password.class).setup().get();
        EditText input = f.overlayLayout.findViewById(R.id.edit_text);
        TextView toast = f.overlayLayout.findViewById(R.id.toastv);
        View check = f.overlayLayout.findViewById(R.id.check);

        // Empty input shows the prompt in the toast view.
        check.performClick();
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("Please enter your Answer", toast.getText().toString());
        input.setText("Max");
        check.performClick();
        // A wrong answer shows the message, and neither screen finishes.
        assertEquals("Answer not match", f.toastText.getText().toString());
        assertFalse(f.isFinishing() || w.isFinishing());
        // "rEX" passes, so the comparison ignores case; both the recovery screen and the open
        // window finish.
        input.setText("rEX");
        check.performClick();
        assertTrue(f.isFinishing() && w.isFinishing());

        f = Robolectric.buildActivity(Lock_Screen_Forget_Password.class).setup().get();
        // Cancel goes back to the starting window.
        f.overlayLayout.findViewById(R.id.cancel).performClick();
        assertEquals(Lock_Screen_Starting_Window.class.getName(),
                shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertTrue(f.isFinishing());
    }

    @Test
    public void doorLockTapUnlocksWithDelayedSound() {
        // With sound on, the tap plays a sound.
        settings().putBoolean("sound", true).commit();
        ActivityController<Pistol_Fire_Simple_Door_Lock> c = Robolectric.buildActivity(Pistol_Fire_Simple_Door_Lock.class).setup();
        Pistol_Fire_Simple_Door_Lock d = c.get();
        MediaPlayer[] tapPlayer = new MediaPlayer[1];
        // The create listener captures the player that the tap creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tapPlayer[0] = player);
        d.rootLayout.findViewById(R.id.imgBackground).performClick();
        assertTrue(d.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        // No player exists 499 ms after the tap. At 500 ms one exists and is playing, so the sound
        // is delayed 500 ms and starts after the activity has begun finishing.
        assertNull(tapPlayer[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(tapPlayer[0].isPlaying());

        // Unlocking sets lockSuspended; destroying the door lock clears it.
        assertTrue(MyApplication.lockSuspended);
        c.destroy();
        assertFalse(MyApplication.lockSuspended);
    }
}
