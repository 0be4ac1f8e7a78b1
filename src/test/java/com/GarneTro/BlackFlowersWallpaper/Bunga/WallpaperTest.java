/*
 * Robolectric tests of the long-press entry at row 0, "Set as wallpaper". With storage permission
 * granted, the photo is copied into a folder under the public Pictures directory. The copy is
 * announced to the media scanner and offered in a "Set as" chooser, and a second copy takes a new
 * name. Without permission, either a rationale dialog or a direct request with code 2 comes first,
 * and only a granted result goes on. With no app to resolve the chooser, the photo goes to
 * WallpaperManager, and wallpaper-changed broadcasts give one success toast.
 */
package com.GarneTro.BlackFlowersWallpaper.Bunga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * The single permission the wallpaper copy asks for.
     */
    static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The chooser must carry the title "Set as" and wrap an ACTION_ATTACH_DATA intent whose data
     * is a content URI.
     */
    static void assertSetAsChooserStarted(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
    }

    @Test
    public void grantedCopiesThePhotoAndStartsSetAs() throws Exception {
        Activity activity = AppStart.launch();
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // Row 0 on the third thumbnail picks Set as wallpaper for placeholder_3.jpg.
        Gallery219378Test.longPress(activity, 2, 0);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Black Flowers Wallpaper");
        assertArrayEquals(Gallery219378Test.bytes(activity.getAssets().open(Gallery219378Test.PHOTOS + "placeholder_3.jpg")),
                Gallery219378Test.bytes(new FileInputStream(new File(folder, "wallpaper.jpg"))));
        // The first broadcast asks the media scanner to index the new file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(folder, "wallpaper.jpg").getPath(), scan.getData().getPath());
        assertSetAsChooserStarted(activity);

        // Setting the photo again writes the next copy as wallpaper1.jpg instead of reusing
        // wallpaper.jpg.
        Gallery219378Test.longPress(activity, 2, 0);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void notGrantedAsksFirstAndSetsOnlyOnAGrant() throws Exception {
        Activity activity = AppStart.launch();
        // With a rationale due, an explanation dialog comes before any request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        Gallery219378Test.longPress(activity, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dialog's queued work on the main looper before checking.
        shadowOf(activity.getMainLooper()).idle();
        // Declining the dialog requests nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Gallery219378Test.longPress(activity, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Accepting requests the permission with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears the intents started so far, so the next check sees only what a result starts.
        shadowOf(activity).clearNextStartedActivities();

        // A denial must start nothing.
        activity.onRequestPermissionsResult(2, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result, which Android gives when a request is cancelled, must start nothing
        // either.
        activity.onRequestPermissionsResult(2, WRITE, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only a grant goes on to the Set as chooser.
        activity.onRequestPermissionsResult(2, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooserStarted(activity);
    }

    @Test
    public void notGrantedWithoutRationaleRequestsAtOnce() throws Exception {
        Activity activity = AppStart.launch();
        // Without a rationale and without a grant, the long press requests the permission at once.
        Gallery219378Test.longPress(activity, 0, 0);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withoutSetAsAppThePhotoGoesToWallpaperManager() throws Exception {
        Activity activity = AppStart.launch();
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // checkActivities makes a start fail when no activity resolves the intent, so the Set as
        // chooser cannot open.
        shadowOf(activity.getApplication()).checkActivities(true);
        Gallery219378Test.longPress(activity, 1, 0);
        // The photo instead became the system wallpaper's bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two wallpaper-changed broadcasts must still show the success toast only once.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
