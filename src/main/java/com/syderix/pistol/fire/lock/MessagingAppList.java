package com.syderix.pistol.fire.lock;

/**
 * Package names of the messaging apps whose notifications pause the lock. The listener compares
 * the first eight.
 */
public final class MessagingAppList {
    public static final String[] packages = {
            "com.facebook.orca",
            "com.facebook.mlite",
            "org.telegram.messenger",
            "com.viber.voip",
            "jp.naver.line.android",
            "com.skype.raider",
            "com.imo.android.imoim",
            "com.google.android.apps.messaging"
    };
}
