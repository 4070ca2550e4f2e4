/*
 * Reads a bundled asset into one string, logging the error and returning null when any read fails.
 */
package com.melroza.xintiaochuangguan.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {

    private FileUtils() {
    }

    /** The whole asset file as UTF-8 text, or null when it cannot be read. */
    public static String readAssetFile(String fileName, Context context) {
        // try-with-resources closes the asset stream whether reading ends normally or throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream. Each pass copies only the n bytes actually read,
            // so a short final chunk adds no stale bytes from the buffer.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded in one go, so a multi-byte UTF-8 character split across two
            // 8192-byte reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("FileUtils", "cannot read asset " + fileName, e);
            return null;
        }
    }
}
