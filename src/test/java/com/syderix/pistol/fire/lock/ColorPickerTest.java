/*
 * Opens Lock_Screen_Color_Picker the way the main screen does, then drives the colour dialog with
 * touches. OK saves black to "datetime" and repaints the layout; Cancel changes neither. A fresh
 * picker then reads the saved colour back. The intent captured in setup is reused to build every
 * picker activity.
 */
package com.syderix.pistol.fire.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
    private Intent pickerIntent;

    @Before
    public void openFromMainScreen() {
        // Reset to null so the click on rl_color runs with no stored interstitial, whatever an
        // earlier test left behind.
        InterstitialAdHelper.interstitialAd = null;
        Lock_Screen_Main_activity main = Robolectric.buildActivity(Lock_Screen_Main_activity.class).setup().get();
        main.findViewById(R.id.rl_color).performClick();
        // Only the recorded intent is kept; each test builds the picker activity from it.
        pickerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Lock_Screen_Color_Picker.class.getName(), pickerIntent.getComponent().getClassName());
    }

    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * idle runs the work posted by the click, so the dialog exists before getLatestDialog returns
     * it.
     */
    private AlertDialog openDialog(Lock_Screen_Color_Picker picker) {
        picker.findViewById(R.id.text1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickCancelAndReopen() {
        Lock_Screen_Color_Picker picker = Robolectric.buildActivity(Lock_Screen_Color_Picker.class, pickerIntent).setup().get();
        View layout = picker.findViewById(R.id.layout);
        // White is what the picker shows when no colour is saved; "datetime" is unset at this
        // point.
        assertEquals(Color.WHITE, color(layout));

        AlertDialog dialog = openDialog(picker);
        assertTrue(dialog.isShowing());
        // oldColor shows the colour the dialog opened with, here the current white.
        assertEquals(Color.WHITE, color(dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor)));
        // Drag to the bottom left of the saturation/value square: black.
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent; the assertions after OK show that this alone moves the
        // selection.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10000, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of 1 marks "never saved". Color.BLACK is 0xFF000000, so a match proves black
        // was actually stored.
        assertEquals(Color.BLACK, RuntimeEnvironment.getApplication()
                .getSharedPreferences("SettingPreference", 0).getInt("datetime", 1));
        assertEquals(Color.BLACK, color(layout));

        dialog = openDialog(picker);
        // The second dialog opens on the saved black, which shows the picker passes the current
        // colour back in.
        assertEquals(Color.BLACK, color(dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor)));
        square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the top left picks a different colour, so the next assertions show that
        // Cancel discards it.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, color(layout));
        assertEquals(Color.BLACK, RuntimeEnvironment.getApplication()
                .getSharedPreferences("SettingPreference", 0).getInt("datetime", 1));

        // A new instance has only the preference to go on, so black here means the colour was
        // saved, not just kept in the old view.
        Lock_Screen_Color_Picker again = Robolectric.buildActivity(Lock_Screen_Color_Picker.class, pickerIntent).setup().get();
        assertEquals(Color.BLACK, color(again.findViewById(R.id.layout)));
    }
}
