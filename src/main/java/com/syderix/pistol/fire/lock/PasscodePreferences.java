package com.syderix.pistol.fire.lock;

/**
 * The file the lock's PIN pad reads "confirmpassword" from: the same file as PrefKeys.PREFS_NAME.
 */
public final class PasscodePreferences {
    public static final String prefsName = PrefKeys.PREFS_NAME;
}
