package com.GarneTro.BlackFlowersWallpaper.Bunga;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /** WallpaperManager came with API 5. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /** True when no direct way to set the wallpaper is left. */
    public static boolean useFallback() {
        return !isSupported();
    }

    public static void showFallback(Context context) {
        Toast.makeText(context, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
