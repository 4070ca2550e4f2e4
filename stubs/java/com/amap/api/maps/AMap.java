// Stand-in for the AMap SDK's map (com.amap.api:3dmap, whose renderer is Android-only native code):
// keeps the camera, the markers and the listeners of one MapView, which draws them. Camera moves
// and the map-loaded event reach the listeners on the main thread, after the call; so does the
// activation of the location source while the my-location layer is on.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private OnMapLoadedListener loadedListener;
    private boolean loaded;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private LocationSource locationSource;
    Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Turning the layer off never calls the source's deactivate in this stub. The SDK deactivates
     * the source when the layer is disabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        boolean was = myLocationEnabled;
        myLocationEnabled = enabled;
        if (enabled && !was) activateLocationSource();
    }

    /** The source is activated (on the main thread) while the my-location layer is enabled; its fixes show as a dot. */
    public void setLocationSource(LocationSource source) {
        locationSource = source;
        if (myLocationEnabled) activateLocationSource();
    }

    private void activateLocationSource() {
        LocationSource source = locationSource;
        if (source != null) main.post(() -> source.activate(location -> {
            myLocation = location;
            view.invalidate();
        }));
    }

    /**
     * The type is stored but never read, so this stub draws the same dot for every type. In the
     * SDK the type decides how the layer follows the fix.
     */
    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        view.invalidate();
        CameraPosition moved = camera;
        main.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(moved);
                cameraListener.onCameraChangeFinish(moved);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Called once the view has a size (at once if it has one already). */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        if (loaded) {
            main.post(listener::onMapLoaded);
        }
    }

    void onViewSized() {
        if (!loaded) {
            loaded = true;
            if (loadedListener != null) {
                main.post(loadedListener::onMapLoaded);
            }
        }
    }
}
