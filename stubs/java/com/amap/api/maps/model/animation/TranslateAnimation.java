// Stand-in for the AMap SDK (com.amap.api:3dmap, whose renderer is Android-only native code): moves
// a marker toward a target; the interpolator's value is the share of the way (0 start, 1 target).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
