// Stand-in for the AMap location SDK (com.amap.api:location; the device's positioning is not here):
// after startLocation, reports on the main looper the position set by the system properties
// app.location.lat / app.location.lng / app.location.city (default 28.228209, 112.938814, 长沙市),
// once, or every 2 s until stopLocation when the option is not "once".
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class AMapLocationClient {
    /**
     * Fixed in this stub. AMap repeats at the interval set on the option, but only the option's
     * once flag is read here.
     */
    private static final long INTERVAL_MS = 2000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static double property(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void report() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(property("app.location.lat", 28.228209));
        location.setLongitude(property("app.location.lng", 112.938814));
        location.setTime(System.currentTimeMillis());
        location.setCity(System.getProperty("app.location.city", "长沙市"));
        location.setAddress(location.getCity() + String.format(Locale.US, " (%.6f, %.6f)",
                location.getLatitude(), location.getLongitude()));
        // Rescheduled before the listener runs, so a listener that calls stopLocation cancels the
        // next report.
        if (!option.isOnceLocation()) {
            main.postDelayed(report, INTERVAL_MS);
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
