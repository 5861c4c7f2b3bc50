/*
 * Creates a low-importance notification channel on Android O and later, then puts the service in
 * the foreground with an ongoing notification. It registers one screen-off receiver, which reads
 * two preference files on each broadcast to decide whether to start a lock and which one.
 * onDestroy removes the registration. START_STICKY asks the system to recreate the service if it
 * is killed.
 */
package com.syderix.pistol.fire.lock.pinlock_rec;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.syderix.pistol.fire.lock.Lock_Screen_Starting_Window;
import com.syderix.pistol.fire.lock.Pistol_Fire_Simple_Door_Lock;
import com.syderix.pistol.fire.lock.R;

/**
 * The lock service. It runs in the foreground and, while ScreenLock_Preference is on, opens the
 * lock whenever the screen goes off: the starting window when a security answer is saved, else the
 * simple door lock.
 */
public class Lock_Screen_serv extends Service {

    /**
     * The same id goes to createNotificationChannel and to the O-and-later Notification.Builder,
     * so the notification is posted on this channel.
     */
    static final String CHANNEL_ID = "lock_screen";
    /**
     * Null until the first start command. The null check makes repeated onStartCommand calls reuse
     * one receiver; otherwise each call would register another receiver, and each would open a
     * lock.
     */
    BroadcastReceiver screenOffReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26; older versions build the notification
        // without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // Id 1 names the foreground notification; another startForeground call with the same id
        // would replace it.
        startForeground(1, builder.setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.pistol_fire_able1).setOngoing(true).build());

        if (screenOffReceiver == null) {
            screenOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The preferences are read on each broadcast rather than cached, so turning
                    // ScreenLock_Preference on or off takes effect at the next screen-off. A
                    // missing key counts as off.
                    if (!getSharedPreferences("SettingPreference", MODE_PRIVATE).getBoolean("ScreenLock_Preference", false)) return;
                    // An empty or missing Answer selects the simple door lock; any saved answer,
                    // for example "Rex", selects the starting window.
                    Intent lock = getSharedPreferences("mypreference", MODE_PRIVATE).getString("Answer", "").equals("")
                            ? new Intent(context, Pistol_Fire_Simple_Door_Lock.class)
                            : new Intent(context, Lock_Screen_Starting_Window.class);
                    // Needed because the activity is started from a service context, which has no
                    // task of its own.
                    lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lock);
                }
            };
            registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The guard covers a service destroyed before any start command, when no receiver was
        // registered.
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }
}
