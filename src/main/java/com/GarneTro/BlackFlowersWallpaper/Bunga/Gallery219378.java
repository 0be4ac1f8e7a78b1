/*
 * Shows the app's bundled asset photos as a grid of square thumbnails and opens a detail screen
 * with the tapped position. A long-press menu offers set-as-wallpaper and share. The wallpaper
 * action first needs storage permission, so the chosen position waits in selectedPosition until
 * the permission result arrives. It then copies the asset into the public Pictures folder, finds
 * or adds its MediaStore row, and offers an ATTACH_DATA chooser. When no app takes the chooser,
 * the asset can be written straight through WallpaperManager. In that case wallpaperPending lets
 * the WALLPAPER_CHANGED receiver, registered in onCreate and unregistered in onDestroy, show a
 * success toast once.
 */
package com.GarneTro.BlackFlowersWallpaper.Bunga;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery219378 extends AndromoActivity implements ItemClickListener {

    /**
     * Set once per process by the static block, and false when BuildFlags.isRestricted() returns
     * true. It gates the wallpaper menu entry, the permission request and setAsWallpaper itself.
     */
    private static boolean wallpaperAllowed = false;
    /**
     * Controls the share menu entry. Together with wallpaperAllowed, it also decides whether
     * thumbnails get a context menu at all.
     */
    private static boolean shareAllowed = true;
    /**
     * One checker shared by every instance of this screen; checkSetting passes it the key "none".
     */
    private static AndromoActivity.SettingChecker settingChecker = new AndromoActivity.SettingChecker();

    static {
        wallpaperAllowed = !BuildFlags.isRestricted();
    }

    PhotoAdapter photoAdapter;
    /**
     * -1 means the mode has not been read yet; onCreate fills it only in that case.
     */
    int displayMode = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter position chosen from the context menu, kept across the asynchronous permission
     * request so onRequestPermissionsResult can act on it.
     */
    private int selectedPosition;
    /**
     * Request code handed to the rationale dialog's permission request; it must equal the case
     * value 2 handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    private int pendingIndex = -1;
    /**
     * True only while a direct WallpaperManager write started here is in flight.
     * WallpaperChangeReceiver reads it to decide whether to toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Thumbnail side in pixels and grid span count, both computed from the display size in
     * onCreate.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout and spacing decoration; 0 or any other value gives a single-column
     * list.
     */
    private int layoutType = 1;

    public Gallery219378() {
    }

    @Override
    protected final boolean checkSetting() {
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
        this.setContentView(R.layout.photo_index_main);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any wallpaper can be set from this screen, so a direct set always has
        // a listener; the matching unregister is in onDestroy.
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.displayMode == -1) this.displayMode = DisplayModeHelper.getDisplayMode(this);

        this.setupActivity();
        this.recyclerView = this.findViewById(R.id.recycler);
        // Without a recycler view in the layout, the grid setup is skipped but the ad below is
        // still loaded.
        if (this.recyclerView != null) {
            // Thumbnails are sized to about a third of the shorter screen side, then widened to fill the row
            Display display = ((WindowManager) this.getSystemService("window")).getDefaultDisplay();
            // In landscape the shorter side decides: a 1920x1080 display gives min(640, 360) =
            // 360, then 1920 / 360 = 5 columns.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.columnWidth;
            // The columns that fit are widened to share the row: a 1000x1800 display gets 3
            // columns of 333 pixels, a 1080x1920 display 3 of 360.
            this.columnWidth = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // columnCount becomes the span count, so the row holds exactly the columns
                    // computed above.
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter receives columnWidth as the thumbnail side, so each square thumbnail
            // matches one grid column.
            this.photoAdapter = new PhotoAdapter(this, this.columnWidth, this);
            // The 4.0F spacing is added only for the grid layout; list mode has no decoration.
            if (layoutType == 1) this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            this.recyclerView.setAdapter(this.photoAdapter);
        }

        LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
        // The same ad container is loaded again by reloadAd.
        AdHelper.loadAd(this, adLayout);
    }

    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate so the activity is not leaked through the
        // receiver.
        this.unregisterReceiver(this.wallpaperReceiver);

    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void reloadAd() {
        super.reloadAd();
        LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, adLayout);
    }

    /**
     * Menu items built in onCreateContextMenu carry the adapter position as item id and the action
     * as group id: 1 for wallpaper, 3 for share. Group 2 is consumed without action, and
     * NO_POSITION or unknown groups go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperAllowed) {
                    // Both values are stored before asking for permission because the answer
                    // arrives later, in onRequestPermissionsResult, which reads selectedPosition.
                    permissionRequestCode = 2;
                    selectedPosition = id;
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // The rationale is true when the user has denied the permission before
                        // without choosing not to be asked again; a dialog then explains the
                        // request first.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = this.getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Any other button dismisses the dialog without requesting.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery219378.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery219378.this.permissionRequestCode);
                                    }

                                }
                            };
                            (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // The first request goes out directly with request code 2, the same
                            // code the result handler expects.
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        }
                    } else {
                        // Permission already held, so the wallpaper is set at once.
                        this.setAsWallpaper(this.selectedPosition);
                    }
                }
                // The selection is consumed even when wallpaper setting is disabled, so the
                // superclass never sees it.
                return true;
            case 2:
                return true;
            case 3:
                if (shareAllowed) {
                    Intent intent = null;
                    if (shareAllowed) {
                        // The image travels as a content URI made by appending the asset path to
                        // the provider authority, wrapped in a chooser titled with share_using.
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("image/jpeg");
                        String photoPath = this.getPhotoPath(id);
                        if (photoPath != "") {
                            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.GarneTro.BlackFlowersWallpaper.Bunga.provider.FileAssetProvider/" + photoPath));
                            intent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                        }
                    }

                    // intent remains null when the photo path is empty, and then nothing is
                    // started.
                    if (intent != null) {
                        this.startActivity(intent);
                    }
                }

                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only one permission is requested, so only the first result is checked; a denial
                // or an empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.selectedPosition);
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the file name at index in Gallery219378_photo_files and prefixes the asset folder.
     * Grid positions index this array, so it must list photos in the same order as the adapter's
     * Gallery219378_photo_index_files. An empty entry yields an empty string, which callers test
     * to skip the photo.
     */
    private String getPhotoPath(int index) {
        String[] filesArray = this.getResources().getStringArray(R.array.Gallery219378_photo_files);
        return filesArray[index] != "" ? "Gallery219378/gallery_0/" + filesArray[index] : "";
    }

    private void setAsWallpaper(int index) {
        if (wallpaperAllowed) {
            // From Gingerbread on, or when WallpaperCompat.isSupported() is true, the photo is
            // exported and handed to a "set as" chooser; older builds write the asset straight to
            // WallpaperManager in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.isSupported()) {
                String path = this.getPhotoPath(index);
                if (path != "") {
                    // A null result means the copy to Pictures failed, so the user is told and
                    // nothing else is tried.
                    Uri photoUri = this.exportPhotoToPictures(index, wallpaperAllowed);
                    if (photoUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Uri imageUri = findOrInsertMediaUri(this, new File(photoUri.getPath()));
                    if (imageUri != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Grants the receiving app access to the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        // Needed because the chooser may be started outside this activity's task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperCompat.useFallback()) {
                                WallpaperCompat.showFallback(this);
                            } else {
                                try {
                                    if (path != "") {
                                        try {
                                            // The flag is raised before setStream so the
                                            // WALLPAPER_CHANGED broadcast triggered by the write
                                            // finds it set; an IOException lowers it again and
                                            // shows the failure toast.
                                            this.wallpaperPending = true;
                                            InputStream stream = this.getResources().getAssets().open(path);
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            try {
                                                manager.setStream(stream);
                                            } finally {
                                                stream.close();
                                            }
                                        } catch (IOException ioException) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignored) {
                                }
                            }
                        }
                    }
                }
            } else {
                // Pre-Gingerbread path: the asset stream is written directly, with the same
                // pending-flag handling as the fallback above.
                String imagePath = this.getPhotoPath(index);
                if (imagePath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(imagePath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException ioException) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**
     * Looks up the image row whose _data equals the file's absolute path; a hit with _id 42 gives
     * EXTERNAL_CONTENT_URI/42. Without a row, a new one is inserted for an existing file; a
     * missing file yields null. The cursor is closed on every path.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    private Uri exportPhotoToPictures(int index, boolean makeWallpaper) {
        String path = this.getPhotoPath(index);
        if (path != "") {
            Uri file = Uri.parse(path);
            if (file != null) {
                String imageName = file.getLastPathSegment();
                String extension = imageName.substring(imageName.lastIndexOf("."));
                if (makeWallpaper) {
                    if (imageName != null && !"".equals(imageName)) {
                        extension = imageName.substring(imageName.lastIndexOf("."));
                        imageName = "wallpaper";
                    } else {
                        imageName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (imageName == null || "".equals(imageName)) {
                    imageName = "image";
                    extension = ".jpg";
                }

                String basePath;
                // Froyo and later use the platform's public Pictures directory; older builds
                // assemble the same Pictures path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Black Flowers Wallpaper";
                } else {
                    basePath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Black Flowers Wallpaper";
                }

                File directory = new File(basePath);
                // The app folder is created on the first export.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                basePath = directory.getAbsolutePath();
                if (basePath != null) {
                    basePath = Gallery219378.uniqueFilePath(basePath, imageName, extension);
                }

                File outFile = null;
                Uri uri;
                if (basePath != null) {
                    uri = Uri.parse(basePath);
                    if (uri != null) {
                        outFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (outFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK. For a
                        // compressed asset, or a failed copy, it throws and no URI is returned.
                        copyStream(this.getResources().getAssets().openFd(path), outFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        return null;
                    }
                }

                return uri;
            }
        }

        return null;
    }

    // Appends an increasing number to the name until no file of that name exists
    private static String uniqueFilePath(String basePath, String fileName, String extension) {
        String name = fileName + extension;
        File file = new File(basePath, name);

        // With wallpaper.jpg and wallpaper1.jpg present, count reaches 2 and wallpaper2.jpg is
        // chosen.
        for (int count = 0; file.exists(); file = new File(basePath, name)) {
            ++count;
            name = fileName + count + extension;
        }

        return "file://" + basePath + File.separator + name;
    }


    /**
     * Copies in 8 KB chunks through buffered streams and closes both streams in the finally block.
     * Errors are printed and rethrown, so exportPhotoToPictures returns null; an exception while
     * closing replaces one thrown by the copy.
     */
    private static void copyStream(AssetFileDescriptor in, File out) throws IOException {
        InputStream input = null;
        BufferedOutputStream output = null;

        try {
            byte[] buf = new byte[8192];
            input = new BufferedInputStream(in.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(out));

            int numread;
            while ((numread = input.read(buf)) != -1) {
                output.write(buf, 0, numread);
            }
        } catch (IOException copyException) {
            copyException.printStackTrace();
            throw copyException;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }

            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }

    }


    @Override
    public final void onItemClick(int index) {

        try {
            // The detail screen is resolved by class name; if it cannot be found, the tap is
            // silently ignored.
            Class<?> contentClass = Class.forName("com.GarneTro.BlackFlowersWallpaper.Bunga.Gallery219378_Content");
            Intent intent = new Intent(this, contentClass);
            // If the content screen is already in the task, the activities above it are closed
            // instead of another copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped adapter position under "index_position".
            intent.putExtra("index_position", index);
            Navigator.start(this, intent);
        } catch (ClassNotFoundException ignored) {
        }

    }

    @Override
    protected final boolean isFeatureEnabled() {
        return false;
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    /**
     * Lists the photos named in Gallery219378_photo_index_files and binds each to a square
     * thumbnail loaded through the shared ImageCache. ThumbnailHolder sends taps and context-menu
     * picks back to the activity.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        int filesArrayId = R.array.Gallery219378_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder photoHolder = (ThumbnailHolder)holder;
            if(photoHolder != null && photoHolder.thumbnail != null) {
                String photoPath = "Gallery219378/gallery_0/" + this.photoFiles[position];
                ImageLoadCallback thumbnailLoadHandler = new ImageLoadCallback(photoHolder.thumbnail, photoPath);
                // The view is tagged with the path it is waiting for while a load may be pending.
                // When the cache already holds the drawable, it is shown at once and the tag is
                // cleared.
                photoHolder.thumbnail.setTag(photoPath);
                BitmapDrawable thumbnail = this.imageCache.getDrawable(photoPath, thumbnailLoadHandler);
                if(thumbnail != null) {
                    photoHolder.thumbnail.setImageDrawable(thumbnail);
                    photoHolder.thumbnail.setTag(null);
                }
            }

        }

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.filesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        public final int getItemCount() {
            return this.photoFiles.length;
        }

        /**
         * Each entry is inflated from index_grid_entry using the parent's context; the stored
         * inflater is not used here.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView, this.thumbnailSize, this.clickListener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(View view, int thumbnailSize, ItemClickListener clickListener) {
                super(view);
                this.listener = clickListener;
                view.setOnClickListener(this);
                // With both actions disabled, no context menu listener is attached, so a
                // long-press shows no menu.
                if(Gallery219378.wallpaperAllowed || Gallery219378.shareAllowed) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if(this.thumbnail != null) {
                    // Forces a square thumbnail whose side is the column width computed in
                    // onCreate.
                    LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(imageLayout);
                }

            }

            public final void onClick(View v) {
                if(this.listener != null) {
                    // The current adapter position is passed on unchanged and becomes the detail
                    // screen's index_position.
                    int position = this.getAdapterPosition();
                    this.listener.onItemClick(position);
                }

            }

            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();
                // Group ids 1 and 3 and the position as item id are exactly what
                // onContextItemSelected decodes.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(Gallery219378.wallpaperAllowed) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if(Gallery219378.shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending. Wallpaper changes made
     * elsewhere, or through the chooser path, leave the flag false and so produce no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if(Gallery219378.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery219378.this.wallpaperPending = false;
            }

        }
    }
}
