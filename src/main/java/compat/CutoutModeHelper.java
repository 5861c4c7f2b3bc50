package compat;

import android.view.WindowManager;

/**
 * Sets how a window lays out around the display cutout. The field exists from API 28.
 */
public final class CutoutModeHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
