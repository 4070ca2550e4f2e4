// Stand-in for the AMap SDK (com.amap.api:3dmap, whose renderer is Android-only native code): a
// camera move (see CameraUpdateFactory).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
