/*
 * Walks the PIN flows under Robolectric: creating a PIN with confirmation, picking a security
 * question and answer that switch the lock on, and removing a PIN by entering it again. The tap
 * helper clicks ids in order like a user typing. Outcomes are read from on-screen text, the two
 * preference files, the next started service or activity, and the latest toast. setUp clears the
 * static ad and MyApplication flags, because they outlive each test.
 */
package com.syderix.pistol.fire.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syderix.pistol.fire.lock.pinlock_rec.Lock_Screen_serv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("SettingPreference", 0);
    /**
     * Holds the question, answer and Pin marker, while SettingPreference holds the PIN digits and
     * the lock switch.
     */
    private final SharedPreferences my = app.getSharedPreferences("mypreference", 0);

    @Before
    public void setUp() {
        InterstitialAdHelper.interstitialAd = null;
        MyApplication.lockSuspended = false;
        MyApplication.settingsChanged = false;
    }

    private static void tap(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new main screen on each call, so the label reflects the preferences as they stand
     * now.
     */
    private String addPinRow() {
        return text(Robolectric.buildActivity(Lock_Screen_Main_activity.class).setup().get(), R.id.tv_addpin);
    }

    @Test
    public void createPinAsksConfirmationAndSavesOnMatch() {
        Activity a = Robolectric.buildActivity(Lock_Screen_Setpincode.class).setup().get();
        tap(a, R.id.one, R.id.two, R.id.three, R.id.ok); // three digits: OK does nothing
        assertEquals("Create New Pincode", text(a, R.id.password_title));
        assertEquals("3", text(a, R.id.password03));
        tap(a, R.id.nine, R.id.cancel); // cancel empties box 4 only
        assertEquals("", text(a, R.id.password04));
        assertEquals("3", text(a, R.id.password03));
        // A fourth digit plus OK accepts 1234 and moves to the confirm step with the boxes
        // cleared.
        tap(a, R.id.four, R.id.ok);
        assertEquals("Enter Confirm Pincode", text(a, R.id.password_title));
        assertEquals("", text(a, R.id.password01));

        // The mismatch 1235 saves nothing and starts nothing, and the screen stays on the confirm
        // step.
        tap(a, R.id.one, R.id.two, R.id.three, R.id.five, R.id.ok);
        assertEquals("Pincode not matched", text(a, R.id.password_title));
        assertFalse(settings.contains("confirmpassword"));
        assertNull(shadowOf(a).getNextStartedActivity());

        tap(a, R.id.one, R.id.two, R.id.three, R.id.four, R.id.ok); // first PIN was kept
        assertEquals("1234", settings.getString("confirmpassword", null));
        // A match opens the security question screen and finishes this one.
        assertEquals(Lock_Screen_Default_code.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void securityQuestionArmsLock() {
        Lock_Screen_Default_code a = Robolectric.buildActivity(Lock_Screen_Default_code.class).setup().get();
        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(2);
        // Idling the main looper lets the spinner's selection listener run, which stores the
        // question at position 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("What is your favourite city?", my.getString("Question", null));

        // An empty answer only shows a toast: Pin is left as an empty string, and no service or
        // activity starts.
        tap(a, R.id.submit);
        assertEquals("write answer", ShadowToast.getTextOfLatestToast());
        assertFalse(my.contains("Answer"));
        assertEquals("", my.getString("Pin", null));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.edit_text)).setText("Paris");
        tap(a, R.id.submit);
        assertEquals("Paris", my.getString("Answer", null));
        assertEquals("pinable", my.getString("Pin", null));
        assertTrue(settings.getBoolean("ScreenLock_Preference", false));
        // Every queued service start must target the lock service, and at least one must exist,
        // since there may be more than one.
        int starts = 0;
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; starts++)
            assertEquals(Lock_Screen_serv.class.getName(), s.getComponent().getClassName());
        assertTrue(starts > 0);
        assertEquals(Lock_Screen_Main_activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Remove Pin", addPinRow());
    }

    @Test
    public void removePinNeedsTheSavedDigits() {
        settings.edit().putString("confirmpassword", "1234").commit();
        my.edit().putString("Answer", "Paris").commit();
        Activity a = Robolectric.buildActivity(Pistol_Fire_Remove_Pin_Code.class).setup().get();

        // The fourth digit triggers the check without any OK button, and a wrong PIN clears all
        // four boxes and keeps the answer.
        tap(a, R.id.one, R.id.two, R.id.three, R.id.five);
        assertEquals("Pincode not matched", text(a, R.id.tv_passcode));
        for (int box : new int[]{R.id.password01, R.id.password02, R.id.password03, R.id.password04})
            assertEquals("", text(a, box));
        assertEquals("Paris", my.getString("Answer", null));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The right digits set the answer to an empty string rather than removing it, and that is
        // enough for the main screen to show Add Pin again.
        tap(a, R.id.one, R.id.two, R.id.three, R.id.four);
        assertEquals("", my.getString("Answer", null));
        assertEquals(Lock_Screen_Main_activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Add Pin", addPinRow());
    }
}
