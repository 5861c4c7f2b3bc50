/*
 * Watches posted and removed notifications while the ScreenLock_Preference setting is on. It
 * closes the app's lock activities when a call or message arrives and reopens a lock activity once
 * that notification is gone. For three WhatsApp package names it reacts only to incoming voice or
 * video call text. Any other package counts only if it is among the first eight entries of
 * MessagingAppList.packages. The choice of lock activity depends on whether a security answer is
 * saved under "Answer", and the canLaunch field links the posted and removed handlers.
 */
package com.syderix.pistol.fire.lock;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class LockNotificationListening extends NotificationListenerService {
    public static boolean isRunning;
    SharedPreferences myPrefs;
    SharedPreferences settingPrefs;
    String notificationText;
    /**
     * canLaunch is cleared when a posted message closes a lock activity. The removed handler
     * relaunches the lock only while it is false, and then sets it back to true 1500 ms later.
     */
    boolean canLaunch = true, isPaused = false;
    public boolean appLocked = false, screenLocked = false;

    /**
     * Posted 1500 ms after a call notification is removed, from onNotificationRemoved.
     */
    public final ResetFlagsRunnable resetTask = new ResetFlagsRunnable(this);

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        Activity lockActivity;

        // Preferences are fetched on every notification so a changed setting takes effect at once.
        settingPrefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        myPrefs = getSharedPreferences("mypreference", MODE_PRIVATE);

        // With the screen lock switched off, every notification is ignored.
        if (!settingPrefs.getBoolean("ScreenLock_Preference", false)) return;

        // The text extra can be null; every comparison below checks for that first.
        notificationText = sbn.getNotification().extras.getString(Notification.EXTRA_TEXT);

        if (packageName.equalsIgnoreCase("com.whatsapp") || packageName.equalsIgnoreCase("com.whatsapp.w4b") || packageName.equalsIgnoreCase("com.gbwhatsapp")) {
            if (notificationText != null && (notificationText.equalsIgnoreCase("Incoming voice call") || notificationText.contains("Incoming video call"))) {
                // No saved answer means the simple door lock is the active lock activity;
                // otherwise the starting window or forget-password screen is closed.
                if (myPrefs.getString("Answer", "").equals("")) {
                    lockActivity = Pistol_Fire_Simple_Door_Lock.instance;
                    // With no live instance there is nothing to close.
                    if (lockActivity != null) {
                        lockActivity.finish();
                    }
                } else if (MyApplication.lockSuspended) {
                    canLaunch = false;
                    lockActivity = Lock_Screen_Starting_Window.instance;
                    if (lockActivity != null) {
                        lockActivity.finish();
                    }
                } else if (MyApplication.settingsChanged) {
                    canLaunch = false;
                    lockActivity = Lock_Screen_Forget_Password.instance;
                    if (lockActivity != null) {
                        lockActivity.finish();
                    }
                }
            }
        } else {
            String[] messagingApps = MessagingAppList.packages;

            boolean isMessagingApp = false;
            // Exactly the first eight entries are compared, so the array must hold at least eight
            // or this throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 8; i++) {
                if (messagingApps[i].equalsIgnoreCase(packageName)) {
                    isMessagingApp = true;
                    break;
                }
            }

            // While canLaunch is false, further messages are skipped until the removal handler's
            // delay restores it.
            if (isMessagingApp && canLaunch) {
                try {
                    if (MyApplication.lockSuspended) {
                        canLaunch = false;

                        if (myPrefs.getString("Answer", "").equals("")) {
                            lockActivity = Pistol_Fire_Simple_Door_Lock.instance;
                            if (lockActivity != null) {
                                lockActivity.finish();
                            }
                        } else {
                            lockActivity = Lock_Screen_Starting_Window.instance;
                            if (lockActivity != null) {
                                lockActivity.finish();
                            }
                        }
                    } else if (MyApplication.settingsChanged) {
                        canLaunch = false;
                        lockActivity = Lock_Screen_Forget_Password.instance;
                        if (lockActivity != null) {
                            lockActivity.finish();
                        }
                    }
                } catch (IllegalStateException e) {
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1500);
            }


        }
    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {

        // requestRebind exists only from API 24, so older devices stay disconnected here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(this, LockNotificationListening.class));
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {

        String packageName = statusBarNotification.getPackageName();
        // Unlike the posted handler, the text is read before the setting check.
        notificationText = statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TEXT);

        settingPrefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        myPrefs = getSharedPreferences("mypreference", MODE_PRIVATE);

        if (!settingPrefs.getBoolean("ScreenLock_Preference", false)) return;

        if (packageName.equalsIgnoreCase("com.whatsapp") || packageName.equalsIgnoreCase("com.whatsapp.w4b") || packageName.equalsIgnoreCase("com.gbwhatsapp")) {

            if (notificationText != null && (notificationText.equalsIgnoreCase("Incoming voice call") || notificationText.contains("Incoming video call"))) {

                // A service context can only start an activity with FLAG_ACTIVITY_NEW_TASK;
                // CLEAR_TOP drops any activities above an existing instance.
                Intent intent = myPrefs.getString("Answer", "").equals("") ? new Intent(this, Pistol_Fire_Simple_Door_Lock.class) : new Intent(this, Lock_Screen_Starting_Window.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                new Handler().postDelayed(resetTask, 1500);
            }
        } else {
            String[] messagingApps = MessagingAppList.packages;

            boolean isMessagingApp = false;
            for (int i = 0; i < 8; i++) {
                if (messagingApps[i].equalsIgnoreCase(packageName)) {
                    isMessagingApp = true;
                    break;
                }
            }

            if (isMessagingApp) {

                // Only reopens the lock if a posted message cleared canLaunch and so closed it.
                if (!canLaunch) {
                    Intent intent = myPrefs.getString("Answer", "").equals("") ? new Intent(this, Pistol_Fire_Simple_Door_Lock.class) : new Intent(this, Lock_Screen_Starting_Window.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // allow launching again after 1.5 sec
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canLaunch = true;
                    }
                }, 1500);

            }
        }
    }
}
