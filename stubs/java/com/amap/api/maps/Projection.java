// Stand-in for the AMap SDK (com.amap.api:3dmap, whose renderer is Android-only native code):
// converts between positions and pixels of the map view, in Web Mercator around the camera target
// at the view's centre (256 << zoom pixels round the world).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private double x(double lng) {
        return (lng + 180) / 360 * scale();
    }

    private double y(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale();
    }

    /**
     * Tilt and bearing are ignored here, so points map as if the camera were flat and north-up.
     * The SDK's projection accounts for both.
     */
    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round(width / 2.0 + x(position.longitude) - x(camera.target.longitude)),
                (int) Math.round(height / 2.0 + y(position.latitude) - y(camera.target.latitude)));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = x(camera.target.longitude) + point.x - width / 2.0;
        double wy = y(camera.target.latitude) + point.y - height / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / scale()))));
        return new LatLng(lat, wx / scale() * 360 - 180);
    }
}
