package com.GarneTro.BlackFlowersWallpaper.Bunga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part, with Robolectric standing in for the device: starts the launcher activity as
 * Android does, waits for the thumbnails, prints what the screen shows and writes a picture of it
 * to target/screen.png. Run by the README's start command: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Starts the activity that the manifest names for MAIN/LAUNCHER and waits for its thumbnails. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        for (int i = 0; i < 500 && thumbnailsShown(activity) < thumbnails(activity).getChildCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static RecyclerView thumbnails(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    static int thumbnailsShown(Activity activity) {
        int shown = 0;
        for (int i = 0; i < thumbnails(activity).getChildCount(); i++) {
            ImageView thumbnail = thumbnails(activity).getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) shown++;
        }
        return shown;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails shown: " + thumbnailsShown(activity));
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
