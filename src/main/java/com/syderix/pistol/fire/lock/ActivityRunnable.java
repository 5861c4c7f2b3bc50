package com.syderix.pistol.fire.lock;

/**
 * A numbered task on the notification access screen. Task 1 re-checks notification access.
 */
public final class ActivityRunnable implements Runnable {

    public final int task;
    public final Notification_Permission_Activity activity;

    public ActivityRunnable(int task, Notification_Permission_Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (task == 1) {
            activity.settingsObserver.onChange(false, activity.listenersUri);
        }
    }
}
