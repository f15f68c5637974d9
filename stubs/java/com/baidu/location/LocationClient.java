// Stand-in for the Baidu location SDK's LocationClient (vendor SDK, not served; it needs native code
// and the phone's GPS): reports the device position from a setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device. There is no GPS here: the position is the setting (system property)
 * "chelingwang.location" ("latitude,longitude", default 39.915,116.404) or what a test set with
 * {@link #setDeviceLocation}; Double.MIN_VALUE there is a failed fix, as the SDK reports one. When
 * the option asks for the address, it is that of the nearest place in {@link PlaceTable}. Fixes come
 * on the main thread, the first at once after start(), then every scan span (1000 ms or more) until
 * stop().
 */
public class LocationClient {
    private static double[] deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (Object listener : new ArrayList<>(listeners)) {
                if (listener instanceof BDLocationListener) {
                    ((BDLocationListener) listener).onReceiveLocation(location);
                } else {
                    ((BDAbstractLocationListener) listener).onReceiveLocation(location);
                }
            }
            handler.removeCallbacks(this);
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, unlike the SDK, which needs it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    /** The test's own call: where the device is from now on. */
    public static synchronized void setDeviceLocation(double latitude, double longitude) {
        deviceLocation = new double[] {latitude, longitude};
    }

    private static synchronized double[] deviceLocation() {
        if (deviceLocation == null) {
            String[] parts = System.getProperty("chelingwang.location", "39.915,116.404").split(",");
            deviceLocation = new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        }
        return deviceLocation;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void restart() {
        stop();
        start();
    }

    private BDLocation locate() {
        double[] position = deviceLocation();
        BDLocation location = new BDLocation();
        location.latitude = position[0];
        location.longitude = position[1];
        // The radius is fixed here, 10 m with GPS asked for and 40 m without, where the SDK
        // reports the accuracy it measured for the fix.
        location.radius = option.openGps ? 10f : 40f;
        if (option.isNeedAddress) {
            PlaceTable.Place place = PlaceTable.nearest(position[0], position[1], PlaceTable.AREA_RADIUS);
            if (place != null) {
                location.country = place.country;
                location.province = place.province;
                location.city = place.city;
                location.district = place.district;
                location.street = place.street;
                location.addrStr = place.country + place.area();
            }
        }
        return location;
    }
}
