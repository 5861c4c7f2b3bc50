/*
 * Finds the launcher activity through the package manager, builds it with Robolectric's full
 * setup, and advances the main looper by five seconds of virtual time. It then prints the next
 * started activity. It asserts nothing; its output is the result.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the manifest's launcher activity, past its 5-second splash.
 * Prints which screen opened. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launcher entry, so renaming the launcher needs
        // no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started: " + launcher.getSimpleName());
        // The five seconds are virtual time: idleFor runs the splash's delayed task without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Prints "nothing" when the splash started no activity within the idled time.
        System.out.println("Opened: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }
}
