/*
 * Tests the map position picker through two static hooks. LocationClient.setDeviceLocation
 * supplies where the device is, and PlaceTable supplies the places that nearby and keyword
 * searches find. The table is filled before each test and cleared after, so places never carry
 * over between tests. open() starts the screen with "lat"/"lng" extras, and (0, 0) is how the
 * tests open it without a known position. Each test ends in assertReturns, which submits and reads
 * the chosen coordinates back from the finished screen's result Intent.
 */
package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.PlaceTable;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.LocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Picking the company's position on the map ("公司定位"), as the qualification screens open it:
 * from the device's location and the places around it, or a place found by keyword.
 */
public class LocationTest extends AppTestBase {

    @Before
    public void places() {
        // The device sits at 39.915, 116.404. 王府井 and 天安门 lie close by, while 国贸 at 116.459 lies
        // farther east; the first test expects only two nearby places, so 国贸 is reachable only by
        // keyword.
        LocationClient.setDeviceLocation(39.915, 116.404);
        PlaceTable.add("王府井百货大楼", "王府井大街255号", "北京市", "北京市", "东城区", "王府井大街", 39.914, 116.410);
        PlaceTable.add("天安门", "东长安街", "北京市", "北京市", "东城区", "东长安街", 39.9087, 116.3975);
        PlaceTable.add("国贸大厦", "建国门外大街1号", "北京市", "北京市", "朝阳区", "建国门外大街", 39.908, 116.459);
    }

    @After
    public void noPlaces() {
        // Clears the table so one test's places cannot appear in the next test's searches.
        PlaceTable.clear();
    }

    private static LocationActivity open(double lat, double lng) {
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class,
                new Intent().putExtra("lat", lat).putExtra("lng", lng)).setup().get();
        // Idles the main looper so the posted location result and list updates have run before a
        // test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Submits, then checks that the screen finished with these coordinates. A missing extra reads
     * as 0, which would fail any non-zero expectation; the 1e-9 tolerance only absorbs double
     * rounding.
     */
    private static void assertReturns(LocationActivity map, double lat, double lng) {
        tap(map.tvSubmit);
        assertTrue(map.isFinishing());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(lat, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(lng, result.getDoubleExtra("lng", 0), 1e-9);
    }

    @Test
    public void pickAPlaceNearTheDevicesLocation() {
        // (0, 0) means no known position, so the screen centres on the device and lists the places
        // near it.
        LocationActivity map = open(0, 0);
        assertTrue(map.ll_choose_position.isShown());
        assertEquals(2, map.locationAdapter.getData().size());
        assertEquals("王府井百货大楼", title(map.recyclerView.getLayoutManager().findViewByPosition(0)));
        View second = map.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals("天安门", title(second));
        // Tapping a nearby row makes it the chosen position, so its own coordinates come back
        // rather than the device's.
        tap(second);
        assertReturns(map, 39.9087, 116.3975);
    }

    @Test
    public void findAPlaceByKeywordAndComeBackToTheDevicesLocation() {
        LocationActivity map = open(0, 0);
        map.etWord.setText("国贸");
        // Setting the text fires the screen's keyword search; idling lets the suggestions arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.re_suggest.isShown());
        View found = map.re_suggest.getLayoutManager().findViewByPosition(0);
        assertEquals("国贸大厦", title(found));
        tap(found);
        // Choosing a suggestion hides the suggestion list, clears the keyword and moves
        // currentLatLng to the place, 39.908 for 国贸.
        assertFalse(map.re_suggest.isShown());
        assertEquals("", map.etWord.getText().toString());
        assertEquals(39.908, map.currentLatLng.latitude, 1e-9);

        // bt_reloc moves back to the device location, so the result is the device's 39.915,
        // 116.404 and not 国贸's.
        tap(map.findViewById(R.id.bt_reloc));
        assertReturns(map, 39.915, 116.404);
    }

    @Test
    public void aKnownPositionOpensThereAndIsKept() {
        // A known position is opened directly: the nearby list starts at the place there, and
        // submitting without a tap returns the same coordinates.
        LocationActivity map = open(39.9087, 116.3975);
        assertEquals("天安门", title(map.recyclerView.getLayoutManager().findViewByPosition(0)));
        assertReturns(map, 39.9087, 116.3975);
    }
}
