package com.GarneTro.BlackFlowersWallpaper.Bunga;

/** Flags fixed when the app is built. */
public final class BuildFlags {
    private BuildFlags() {
    }

    /** A restricted build offers no "set as wallpaper"; this one is not restricted. */
    public static boolean isRestricted() {
        return false;
    }
}
