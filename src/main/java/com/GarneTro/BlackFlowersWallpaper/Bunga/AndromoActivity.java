package com.GarneTro.BlackFlowersWallpaper.Bunga;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: each supplies its content view and title, which setupActivity
 * applies.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean checkSetting();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setupContentView();

    protected abstract boolean isFeatureEnabled();

    protected abstract String getActivityType();

    protected void setupActivity() {
        this.setupContentView();
        this.setTitle(this.getActivityTitle());
    }

    public void reloadAd() {
    }

    /**
     * Tells whether the setting a screen requires is met: "none" requires nothing, any other name
     * is a boolean preference that must be on.
     */
    public static class SettingChecker {
        public boolean check(Context context, String setting) {
            return "none".equals(setting)
                    || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(setting, false);
        }
    }
}
