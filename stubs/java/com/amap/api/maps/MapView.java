// Stand-in for the AMap SDK's MapView (com.amap.api:3dmap, whose renderer is Android-only native
// code): a plain view that keeps its AMap and draws a plain background with a grid that moves
// with the camera, and the markers' icons. onSaveInstanceState / onCreate keep the camera.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final int GRID = 128;
    private final AMap map;
    private final Paint gridPaint = new Paint();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.setContext(context);
        map = new AMap(this);
        gridPaint.setColor(0xFFD6D2C8);
        setBackgroundColor(0xFFF1EEE8);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.lat")) {
            map.camera = new CameraPosition(new LatLng(savedInstanceState.getDouble("amap.lat"),
                    savedInstanceState.getDouble("amap.lng")), savedInstanceState.getFloat("amap.zoom"), 0, 0);
        }
    }

    /**
     * onResume and onPause do nothing in this stub. The SDK's view resumes and pauses its renderer
     * through them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This stub only clears the markers, while the SDK's onDestroy releases the map and its
     * renderer.
     */
    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap.lat", map.camera.target.latitude);
        outState.putDouble("amap.lng", map.camera.target.longitude);
        outState.putFloat("amap.zoom", map.camera.zoom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.onViewSized();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Point origin = map.getProjection().toScreenLocation(new LatLng(0, 0));
        int offsetX = Math.floorMod(origin.x, GRID);
        int offsetY = Math.floorMod(origin.y, GRID);
        for (int x = offsetX; x < getWidth(); x += GRID) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (int y = offsetY; y < getHeight(); y += GRID) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        List<Marker> markers = new ArrayList<>(map.markers);
        markers.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker marker : markers) {
            marker.draw(canvas);
        }
        if (map.myLocation != null) {
            Point me = map.getProjection().toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            gridPaint.setColor(0xFF2F80ED);
            canvas.drawCircle(me.x, me.y, 12, gridPaint);
            gridPaint.setColor(0xFFD6D2C8);
        }
    }
}
