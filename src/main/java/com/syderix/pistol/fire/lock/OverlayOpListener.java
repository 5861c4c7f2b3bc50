package com.syderix.pistol.fire.lock;

import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.Settings;

/**
 * Watches the overlay op for the overlay permission screen. Once overlay is granted it stops
 * watching and moves on as the screen's delayed paths do.
 */
public final class OverlayOpListener implements AppOpsManager.OnOpChangedListener {

    public final Override_Permission_Activity activity;

    public OverlayOpListener(Override_Permission_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpChanged(String op, String packageName) {
        Override_Permission_Activity activity = this.activity;
        if (!Settings.canDrawOverlays(activity.getApplicationContext())) {
            return;
        }
        activity.appOpsManager.stopWatchingMode(this);
        activity.launchIntent = new Intent(activity, activity.hasNotificationAccess
                ? Lock_Screen_Main_activity.class : Notification_Permission_Activity.class);
        activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(activity.launchIntent);
        activity.finish();
    }
}
