// Stand-in for the Baidu map SDK's BaiduMap (vendor SDK, not served; it draws with native code).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

/**
 * The map of a {@link TextureMapView}. Nothing is drawn here; the map keeps its status (centre,
 * zoom), type, location layer and settings, and tells its listener of each status change on the
 * main thread, as the SDK does once the map has moved. The centre is unset (null) until something
 * sets it.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** The reason the SDK gives for a move the app asked for. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(null, 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener listener;
    private boolean destroyed;

    BaiduMap() {
    }

    /**
     * Told of the map's moves.
     */
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        final MapStatus from = status;
        final MapStatus to = update.applyTo(from);
        status = to;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = listener;
                if (destroyed || l == null) {
                    return;
                }
                // Each move here gives exactly one round of callbacks in one main-loop turn: both
                // start overloads, one onMapStatusChange, then finish. The SDK calls
                // onMapStatusChange again and again while an animation runs.
                l.onMapStatusChangeStart(from);
                l.onMapStatusChangeStart(from, REASON_DEVELOPER_ANIMATION);
                l.onMapStatusChange(to);
                l.onMapStatusChangeFinish(to);
            }
        });
    }

    /** Moves the map as {@link #setMapStatus} does (no animation is drawn here). */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    void destroy() {
        destroyed = true;
        listener = null;
    }
}
