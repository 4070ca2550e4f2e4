/*
 * Builds a geo: URI for a coordinate with an optional label and hands it to whatever app handles
 * ACTION_VIEW. When no such app is installed, the user is told by a toast.
 */
package com.melroza.xintiaochuangguan.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a map app at a place so the user can navigate there.
 */
public final class MapNavigator {

    private MapNavigator() {
    }

    public static void navigate(Context context, double lat, double lon, String address) {
        // The label is percent-encoded so that spaces, & or # in an address cannot break the
        // query. A null address gives an empty label.
        String label = address == null ? "" : Uri.encode(address);
        // For lat 31.2, lon 121.5 and address X this gives geo:31.2,121.5?q=31.2,121.5(X).
        Uri uri = Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + label + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A context that is not an activity has no task to start into, so NEW_TASK is required in
        // that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
