/*
 * Shows one gallery photo full size. onCreate lays the screen out through setupActivity, reads the
 * position the intent carries, looks that entry up in the photo-file array and decodes the named
 * asset from the gallery folder into the photo view.
 */
package com.GarneTro.BlackFlowersWallpaper.Bunga;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Photo screen: shows full size the photo at the "index_position" that the index screen hands on.
 */
public class Gallery219378_Content extends AndromoActivity {
    private static AndromoActivity.SettingChecker settingChecker = new AndromoActivity.SettingChecker();

    @Override
    protected final boolean checkSetting() {
        // The name "none" makes the checker pass without reading any preference.
        return settingChecker.check(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery219378_activity_title);
    }

    @Override
    protected final void setupContentView() {
        this.setContentView(R.layout.photo_content);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return false;
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupActivity();
        // Without the extra the first entry, position 0, is shown.
        int index = this.getIntent().getIntExtra("index_position", 0);
        // The index must lie within the array, or ArrayIndexOutOfBoundsException is thrown.
        String file = this.getResources().getStringArray(R.array.Gallery219378_photo_files)[index];
        try (InputStream in = this.getAssets().open("Gallery219378/gallery_0/" + file)) {
            ((ImageView) this.findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(in, file));
        } catch (IOException e) {
            // A missing or unreadable asset gives the photo view no drawable, and the screen still
            // opens.
            e.printStackTrace();
        }
    }
}
