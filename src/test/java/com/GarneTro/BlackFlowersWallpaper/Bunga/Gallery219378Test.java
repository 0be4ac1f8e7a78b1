/*
 * Robolectric tests of the gallery's index screen and photo screen. Each test launches the app
 * through AppStart.launch, which waits for the thumbnails. The tests then check the title, the
 * thumbnail drawables against ImageCache and the grid's columns and width. They also check the
 * intent a tap starts and the photo it shows, the long-press menu, and the share intent, whose
 * content URI is read back through FileAssetProvider. WallpaperTest reuses the static helpers.
 */
package com.GarneTro.BlackFlowersWallpaper.Bunga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

/**
 * Native graphics mode decodes real pixels, which the pixel comparison in tapOpensThatPhoto relies
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery219378Test {
    /**
     * The asset folder holding the gallery's photos; thumbnails, the photo screen and shared URIs
     * all name files under it.
     */
    static final String PHOTOS = "Gallery219378/gallery_0/";

    /** Long-presses the thumbnail at the position and picks the menu's entry at the row. */
    static AlertDialog longPress(Activity activity, int position, int row) {
        AppStart.thumbnails(activity).getChildAt(position).performLongClick();
        // The menu is the newest AlertDialog, the one the long press just opened.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // A negative row only opens the menu without choosing an entry, so the caller can inspect
        // it.
        if (row >= 0) shadowOf(menu).clickOnItem(row);
        return menu;
    }

    static byte[] bytes(InputStream in) throws Exception {
        // Takes ownership of the stream and closes it even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static ImageView thumbnail(Activity activity, int position) {
        return AppStart.thumbnails(activity).getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void launchShowsEveryPhotoThroughTheCache() throws Exception {
        Activity activity = AppStart.launch();
        String[] photos = activity.getResources().getStringArray(R.array.Gallery219378_photo_index_files);
        assertEquals("Black Flowers", activity.getTitle());
        assertEquals(photos.length, AppStart.thumbnailsShown(activity));
        for (int i = 0; i < photos.length; i++) {
            // Every thumbnail is already cached, so getDrawable returns at once and starts no
            // decode; that is why a null callback does no harm here. assertSame then proves the
            // view shows that very object.
            BitmapDrawable cached = ImageCache.getInstance(activity).getDrawable(PHOTOS + photos[i], null);
            assertSame(cached, thumbnail(activity, i).getDrawable());
        }
        Gallery219378 gallery = (Gallery219378) activity;
        // Called only to show that it runs without throwing.
        gallery.reloadAd();
        // The activity-class array must list the index screen first and the photo screen second.
        assertArrayEquals(new String[]{Gallery219378.class.getName(), Gallery219378_Content.class.getName()},
                gallery.getActivityClasses());
    }

    @Test
    @Config(qualifiers = "w1000dp-h1800dp-mdpi")
    public void columnsAreWidenedToFillTheRow() throws Exception {
        Activity activity = AppStart.launch();
        // At mdpi 1000dp is 1000 px, which the layout splits into 3 columns.
        assertEquals(3, ((GridLayoutManager) AppStart.thumbnails(activity).getLayoutManager()).getSpanCount());
        // 333 is 1000 px / 3 with the remainder dropped, so the cells fill the row.
        assertEquals(333, thumbnail(activity, 0).getLayoutParams().width);
    }

    @Test
    public void tapOpensThatPhoto() throws Exception {
        Activity activity = AppStart.launch();
        // Taps the second thumbnail, at position 1.
        AppStart.thumbnails(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery219378_Content.class.getName(), intent.getComponent().getClassName());
        // The photo screen is built from the very intent the tap started, so its index_position
        // extra picks the file.
        Activity content = Robolectric.buildActivity(Gallery219378_Content.class, intent).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable();
        // Matching one decoded pixel against the asset's shows that position 1 loaded
        // placeholder_2.jpg.
        int expected = BitmapFactory.decodeStream(content.getAssets().open(PHOTOS + "placeholder_2.jpg")).getPixel(5, 5);
        assertEquals(expected, shown.getBitmap().getPixel(5, 5));
    }

    @Test
    public void longPressOffersWallpaperAndShare() throws Exception {
        // Opens the menu on the third thumbnail without picking an entry.
        AlertDialog menu = longPress(AppStart.launch(), 2, -1);
        assertEquals("Photo", shadowOf(menu).getTitle());
        assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
        assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
    }

    @Test
    public void shareHandsOverThePhoto() throws Exception {
        Activity activity = AppStart.launch();
        // Row 1 of the menu is Share.
        longPress(activity, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path after the authority is the asset path, which FileAssetProvider opens once the
        // leading slash is removed.
        assertEquals("content://com.GarneTro.BlackFlowersWallpaper.Bunga.provider.FileAssetProvider/"
                + PHOTOS + "placeholder_2.jpg", stream.toString());
        // Reading through the content resolver goes through FileAssetProvider.openAssetFile and
        // must give the asset's exact bytes.
        assertArrayEquals(bytes(activity.getAssets().open(PHOTOS + "placeholder_2.jpg")),
                bytes(activity.getContentResolver().openInputStream(stream)));
    }
}
