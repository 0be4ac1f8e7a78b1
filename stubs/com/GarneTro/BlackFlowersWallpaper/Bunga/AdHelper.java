package com.GarneTro.BlackFlowersWallpaper.Bunga;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the ad area
 * empty, so the screens run without it.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) adLayout.removeAllViews();
    }
}
