package com.syderix.pistol.fire.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

/**
 * The lock face page: the Slide rows over the user's theme image (a "bgtheme" of 1 to 9) or,
 * without a theme, over the saved lock colour ("datetime", where 1 means none).
 */
public class UnlockView extends RelativeLayout {

    static final int[] THEMES = {
            R.drawable.pistol_fire_theme1, R.drawable.pistol_fire_theme2, R.drawable.pistol_fire_theme3,
            R.drawable.pistol_fire_theme4, R.drawable.pistol_fire_theme5, R.drawable.pistol_fire_theme6,
            R.drawable.pistol_fire_theme7, R.drawable.pistol_fire_theme8, R.drawable.pistol_fire_theme9
    };

    public UnlockView(Context context) {
        super(context);
        inflate(context, R.layout.unlock_view, this);
        SharedPreferences settings = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        int theme = settings.getInt("bgtheme", 0);
        int color = settings.getInt("datetime", 1);
        if (theme >= 1 && theme <= THEMES.length) {
            setBackgroundResource(THEMES[theme - 1]);
        } else if (color != 1) {
            setBackgroundColor(color);
        }
    }
}
