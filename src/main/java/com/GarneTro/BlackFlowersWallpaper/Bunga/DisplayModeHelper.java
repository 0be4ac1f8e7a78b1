/*
 * Reads the display's current orientation from a context's resource configuration; the class holds
 * no state and cannot be created.
 */
package com.GarneTro.BlackFlowersWallpaper.Bunga;

import android.content.Context;

public final class DisplayModeHelper {
    private DisplayModeHelper() {
    }

    /** The display's current orientation (Configuration.ORIENTATION_*), never -1. */
    public static int getDisplayMode(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
