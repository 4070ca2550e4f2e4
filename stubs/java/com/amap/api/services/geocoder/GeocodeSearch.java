// Stand-in for the AMap search SDK (com.amap.api:search; its answers come from the maker's server):
// reverse geocoding answered from the coordinates given (see RegeocodeAddress), with code 1000, on
// the main looper after getFromLocationAsyn.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The answer is built from the point alone, with no request, and always succeeds. The SDK
        // asks its server and can report an error code.
        RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(query.getPoint()));
        main.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
