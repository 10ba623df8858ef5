/*
 * Supports the photo picker with two jobs. imgExcute records in WANTED which path an ImageView now
 * wants, then decodes a downsampled bitmap on a two-thread pool. It posts the result to the main
 * thread and delivers it only if the view still wants that path, so a recycled grid cell never
 * shows a stale image. LocalImgFileList queries MediaStore for image paths, newest first, and
 * groups the existing files by parent folder in first-seen order.
 */
package com.manager.shisandb.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.manager.shisandb.uploadimage.FileTraversal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image helpers of the photo picker: thumbnails decoded off the main thread, and the device's
 * images grouped by folder.
 */
public class UtilNew {
    /**
     * At most two thumbnails decode at once, and further requests wait in the queue; the pool is
     * shared by all instances.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The path each ImageView waits for, so a recycled cell shows only its latest image. */
    private static final Map<ImageView, String> WANTED = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * A thumbnail's sides are kept at or above this size in pixels; see decodeThumb.
     */
    private static final int THUMB_SIZE = 240;
    /**
     * Used only for the content resolver in LocalImgFileList.
     */
    private Context context;

    public UtilNew(Context context) {
        this.context = context;
    }

    /** Decodes a small bitmap of path on a worker thread, then hands it to callBack on the main thread. */
    public void imgExcute(final ImageView imageView, final ImgCallBack callBack, final String path) {
        // A null path leaves any earlier WANTED entry for this view in place.
        if (path == null) return;
        // The entry is recorded on the calling thread before the decode is queued. A later request
        // for the same view therefore wins, even if this decode finishes after it.
        WANTED.put(imageView, path);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeThumb(path);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs on the main thread. A failed decode delivers nothing,
                        // and the view keeps whatever it showed.
                        if (bitmap != null && path.equals(WANTED.get(imageView))) {
                            callBack.resultImgCall(imageView, bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeThumb(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // The sample doubles while both halved sides stay at least 240. A 4000x3000 photo stops at
        // 8, giving 500x375, while a 300x300 image keeps 1.
        while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** The device's images (MediaStore) grouped by folder, newest first. Never null; no folder is empty. */
    public List<FileTraversal> LocalImgFileList() {
        List<String> paths = new ArrayList<String>();
        // The DATA column holds the file path. Rows are sorted by modification time, newest first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty list, which is returned rather than null.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String p = cursor.getString(0);
                    // Rows whose file no longer exists are skipped, so stale MediaStore entries do
                    // not appear.
                    if (p != null && new File(p).exists()) paths.add(p);
                }
            } finally {
                cursor.close();
            }
        }
        // Insertion order puts the folder holding the newest image first, and images inside each
        // folder stay newest first.
        Map<String, FileTraversal> folders = new LinkedHashMap<String, FileTraversal>();
        for (String p : paths) {
            File parent = new File(p).getParentFile();
            // Folders are keyed by absolute path, so two folders with the same name stay separate.
            String key = parent == null ? "" : parent.getAbsolutePath();
            FileTraversal ft = folders.get(key);
            if (ft == null) {
                ft = new FileTraversal();
                // The displayed name is only the folder's last path segment.
                ft.filename = parent == null ? "/" : parent.getName();
                folders.put(key, ft);
            }
            ft.filecontent.add(p);
        }
        return new ArrayList<FileTraversal>(folders.values());
    }
}
