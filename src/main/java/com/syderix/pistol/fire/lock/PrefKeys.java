package com.syderix.pistol.fire.lock;

/**
 * Preference file names. Both name the app's settings file, so the PIN saved by one screen is the
 * PIN the others check.
 */
public final class PrefKeys {
    public static final String PREFERENCE_NAME = "SettingPreference";
    public static final String PREFS_NAME = "SettingPreference";
}
