package com.manager.shisandb.release;

import static com.manager.shisandb.AppTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.manager.shisandb.R;
import com.manager.shisandb.activity.RecordVideoActivity;
import com.manager.shisandb.uploadimage.SelectManyPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the release tests share: the logged-in data, device images, the picker and the recorder. */
final class ReleaseKit {
    private ReleaseKit() {
    }

    /** A click after a second's pause (the app drops a second click on the same button within 800 ms). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    /** JPEG files written into a folder of the device's storage. */
    static List<String> writeImages(String folder, int n) throws Exception {
        return writeImages(folder, n, 0);
    }

    /** The same, ageSeconds older (the picker shows the folder of the newest image first). */
    static List<String> writeImages(String folder, int n, int ageSeconds) throws Exception {
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "img" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(40 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            f.setLastModified(System.currentTimeMillis() - 1000L * (i + ageSeconds));
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** The picker the form has just opened, once it shows its first folder of n images. */
    static SelectManyPhotoActivity openPicker(Activity form, int n) {
        ShadowActivity.IntentForResult req = shadowOf(form).peekNextStartedActivityForResult();
        SelectManyPhotoActivity picker = Robolectric.buildActivity(SelectManyPhotoActivity.class, req.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_select_pics);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == n + 1);
        return picker;
    }

    /** Hands the result an opened activity finished with back to the form that started it. */
    static void returnResult(Activity form, Activity opened) {
        ShadowActivity.IntentForResult req = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(req.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Through the form's photo grid: 从相册选择, tick the given cells of the picker, finish. */
    static void pickPhotos(Activity form, GridView photoGrid, int n, int... cells) {
        photoGrid.performItemClick(null, 0, 0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_photo_shop).performClick();
        SelectManyPhotoActivity picker = openPicker(form, n);
        GridView grid = picker.findViewById(R.id.gv_select_pics);
        for (int c : cells) grid.getAdapter().getView(c, null, grid).performClick();
        picker.findViewById(R.id.ib_finish).performClick();
        returnResult(form, picker);
    }

    /** Through the form's video grid (its add cell): record, stop, back with the path. */
    static String recordVideo(Activity form, GridView videoGrid) {
        videoGrid.performItemClick(null, videoGrid.getAdapter().getCount() - 1, 0);
        Intent intent = shadowOf(form).peekNextStartedActivityForResult().intent;
        RecordVideoActivity rec = Robolectric.buildActivity(RecordVideoActivity.class, intent).setup().get();
        rec.findViewById(R.id.rel_btn_record).performClick();
        rec.findViewById(R.id.rel_btn_record).performClick();
        returnResult(form, rec);
        return shadowOf(rec).getResultIntent().getStringExtra("path");
    }

    /** The device's media store as the picker asks it: the .jpg files on the storage, newest first. */
    public static class DeviceImages extends ContentProvider {
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            List<File> found = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), found);
            found.sort(Comparator.comparingLong(File::lastModified).reversed());
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (File f : found) c.addRow(new Object[]{f.getAbsolutePath()});
            return c;
        }

        private static void collect(File dir, List<File> out) {
            File[] list = dir.listFiles();
            if (list == null) return;
            for (File f : list) {
                if (f.isDirectory()) collect(f, out);
                else if (f.getName().endsWith(".jpg")) out.add(f);
            }
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
