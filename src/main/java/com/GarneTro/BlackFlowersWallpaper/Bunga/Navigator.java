/*
 * Starts the given intent from the given activity through one static method, holding no state.
 */
package com.GarneTro.BlackFlowersWallpaper.Bunga;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    public static void start(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
