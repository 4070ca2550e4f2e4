// Stand-in for the AMap SDK (com.amap.api:3dmap, whose renderer is Android-only native code): a
// marker on the map view (see MapView), at a position or fixed at a pixel of the view.
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final MapView view;
    private final AMap map;
    private LatLng position;
    private Point pixel;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private float zIndex;
    private Animation animation;

    /** Made by AMap.addMarker. */
    public Marker(MapView view, MarkerOptions options) {
        this.view = view;
        this.map = view.getMap();
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    /** The position; for a marker fixed at a pixel, the position under that pixel. */
    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : position;
    }

    /** Fixes the marker at a pixel of the map view, whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        view.invalidate();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        view.invalidate();
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Where the marker is on the view now, or null when it has no position. */
    private Point getScreenPoint() {
        if (pixel != null) {
            return pixel;
        }
        return position != null ? map.getProjection().toScreenLocation(position) : null;
    }

    /** Draws the icon at the marker's point (used by MapView). */
    public void draw(Canvas canvas) {
        Point p = getScreenPoint();
        // A marker with no icon is not drawn in this stub, whereas the SDK draws its default
        // marker icon.
        if (p == null || icon == null) {
            return;
        }
        Bitmap b = icon.getBitmap();
        canvas.drawBitmap(b, p.x - anchorU * b.getWidth(), p.y - anchorV * b.getHeight(), null);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set (a TranslateAnimation) on the main thread. */
    public boolean startAnimation() {
        // Only a TranslateAnimation moves the marker here, and any other animation returns false
        // without running. The SDK also plays alpha, scale and rotate animations.
        if (!(animation instanceof TranslateAnimation) || getScreenPoint() == null) {
            return false;
        }
        Point from = new Point(getScreenPoint());
        Point to = map.getProjection().toScreenLocation(((TranslateAnimation) animation).getTarget());
        boolean fixed = pixel != null;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        if (animation.getInterpolator() != null) {
            animator.setInterpolator(animation.getInterpolator());
        }
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            Point p = new Point(Math.round(from.x + (to.x - from.x) * f), Math.round(from.y + (to.y - from.y) * f));
            if (fixed) {
                pixel = p;
            } else {
                position = map.getProjection().fromScreenLocation(p);
            }
            view.invalidate();
        });
        animator.start();
        return true;
    }
}
