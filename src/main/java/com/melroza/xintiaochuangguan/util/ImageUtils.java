/*
 * Makes fixed-size thumbnails from a video frame, and writes bitmaps into the app's cache as JPEG
 * files, returning their paths.
 */
package com.melroza.xintiaochuangguan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * A frame of the video at path, scaled and cropped to width x height; kind is a
     * MediaStore.Images.Thumbnails kind (1 = MINI_KIND). Null when no frame can be read.
     */
    @SuppressWarnings("deprecation")
    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the scaled copy exists, so that
        // intermediate bitmap must not be used afterwards.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Writes the bitmap as JPEG under the app's cache directory and returns the file's path, or
     * null when there is no bitmap or the file cannot be written.
     */
    public static String saveBitmap(String fileName, Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        // The external cache is preferred. getExternalCacheDir returns null when shared storage is
        // unavailable, and the internal cache is used in that case.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // FileOutputStream truncates an existing file, so a file already saved under the same name
        // is replaced.
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality is 90 on Bitmap.compress's 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("ImageUtils", "cannot write " + file, e);
            return null;
        }
    }
}
