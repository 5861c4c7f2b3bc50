/*
 * Clears the given listener's screenLocked and appLocked flags and the static
 * LockNotificationListening.isRunning flag each time it runs.
 */
package com.syderix.pistol.fire.lock;

public final class ResetFlagsRunnable implements Runnable {

    public final LockNotificationListening listener;

    public ResetFlagsRunnable(LockNotificationListening listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        LockNotificationListening listener = this.listener;
        listener.screenLocked = false;
        LockNotificationListening.isRunning = false;
        listener.appLocked = false;
    }
}
