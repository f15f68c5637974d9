// Stand-in for the Baidu search SDK's GeoCoder (vendor SDK, not served; it asks Baidu's servers):
// answers from the stand-in's place table.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocodes a point from {@link PlaceTable}: the address is that of the nearest place within
 * {@link PlaceTable#AREA_RADIUS}, the list holds the places within {@link PlaceTable#POI_RADIUS},
 * nearest first. The result comes later on the main thread to the listener set by then.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = reverseGeoCode(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static ReverseGeoCodeResult reverseGeoCode(LatLng point) {
        PlaceTable.Place area = PlaceTable.nearest(point.latitude, point.longitude, PlaceTable.AREA_RADIUS);
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.near(point.latitude, point.longitude, PlaceTable.POI_RADIUS)) {
            pois.add(new PoiInfo(place.uid, place.name, place.address, new LatLng(place.latitude, place.longitude)));
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(area == null ? null : area.area(), pois.isEmpty() ? null : pois);
        if (area == null) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        }
        return result;
    }
}
