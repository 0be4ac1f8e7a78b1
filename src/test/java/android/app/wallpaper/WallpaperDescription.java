package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names; the
 * SDK 35 jar lacks it, so WallpaperManager could not load without it under Robolectric.
 */
public final class WallpaperDescription {
}
