/*
 * Lets the user pick a map position and hands it back to the calling screen as "lat"/"lng" extras.
 * initListeners reads any passed-in position, wires both lists and the search box, then calls
 * initMap, which either centres on that position or starts periodic device fixes. Each fix in
 * onReceiveLocation and each finished map move in onMapStatusChangeFinish sends a reverse-geocode
 * request, and onGetReverseGeoCodeResult fills the place list and stops the fixes. Typing requests
 * suggestions for the current city, and tapping a suggestion or a place recentres the map.
 * currentLatLng is shared by all these paths and is what submit returns.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.LocSuggAdapter;
import com.synebex.chelingwangbuyer.adapter.LocationAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.SugLocBean;
import com.synebex.chelingwangbuyer.tools.TopSmoothScroller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ToastUtil;

public class LocationActivity extends BaseActivity
  implements OnGetSuggestionResultListener, BaiduMap.OnMapStatusChangeListener, BDLocationListener, OnGetGeoCoderResultListener
{
  /**
   * Rows come only from onGetReverseGeoCodeResult, so every finished map move replaces them.
   */
  public LocationAdapter locationAdapter;
  public LocSuggAdapter suggAdapter;

  @BindView(R.id.et_word)
  public EditText etWord;
  public LinearLayoutManager layoutManager;
  /**
   * lat and lng default to 0.0 when the extras are absent, and initMap treats the pair as a
   * passed-in position only when both are nonzero.
   */
  public double lat;
  public double lng;
  public BaiduMap baiduMap;
  public LocationClient locationClient;

  @BindView(R.id.ll_choose_position)
  public LinearLayout ll_choose_position;
  public GeoCoder geoCoder;
  /**
   * The position submit returns; it is written by finished map moves, by list and suggestion taps
   * and by every device fix, and stays null until one of these happens, in which case submit shows
   * a toast instead of finishing.
   */
  public LatLng currentLatLng;
  /**
   * Set once from the first device fix and used by the relocate button to recentre the map.
   */
  public LatLng locationLatLng;

  @BindView(R.id.re_suggest)
  public RecyclerView re_suggest;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  @BindView(R.id.toolbar)
  public Toolbar toolbar;

  @BindView(R.id.tv_submit)
  public TextView tvSubmit;

  @BindView(R.id.tv_title)
  public TextView tvTitle;
  public TextureMapView mapView;
  /**
   * Holds the last non-empty search text and is reset to "" when the box is cleared, so a
   * suggestion result that arrives later is hidden.
   */
  public String keyword = "";

  public SuggestionSearch suggestionSearch = null;
  /**
   * City used to scope suggestion searches until a device fix overwrites it with
   * BDLocation.getCity().
   */
  public String city = "北京";

  /**
   * Only the first fix animates the map; later fixes just update the location dot and the reverse
   * geocode.
   */
  public boolean firstLocate = true;

  /**
   * True while the geocoder's result listener still has to be registered by
   * onMapStatusChangeFinish; it is cleared after the first registration.
   */
  public boolean geoListenerSet = true;
  public boolean firstReverse = true;
  public boolean pendingReverse = false;
  /**
   * Ensures the passed-in position is applied as the initial camera target only once.
   */
  public boolean needInitialZoom = true;

  public List<SugLocBean> suggestions = new ArrayList<>();

  public boolean relocateOnResult = false;

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_location;
  }

  @Override
  public void initImmersionBar()
  {
    super.initImmersionBar();
    this.immersionBar.titleBar(this.toolbar);
    this.immersionBar.fitsSystemWindows(false);
    this.immersionBar.statusBarColor(R.color.white);
    this.immersionBar.init();
  }

  @Override
  public void initListeners()
  {
    super.initListeners();
    // Both extras fall back to 0.0, which is the value initMap checks for.
    this.lat = getIntent().getDoubleExtra("lat", 0.0D);
    this.lng = getIntent().getDoubleExtra("lng", 0.0D);
    // The map view is looked up here rather than through the view binding, and it must be assigned
    // before initMap calls getMap on it.
    this.mapView = ((TextureMapView)findViewById(R.id.bmapView));
    this.tvTitle.setText("公司定位");
    this.tvSubmit.setText("确定");
    this.layoutManager = new LinearLayoutManager(this);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.locationAdapter = new LocationAdapter(R.layout.item_location);
    this.recyclerView.setAdapter(this.locationAdapter);
    this.re_suggest.setLayoutManager(new LinearLayoutManager(this));
    this.suggAdapter = new LocSuggAdapter(R.layout.item_sug_location);
    this.re_suggest.setAdapter(this.suggAdapter);
    // Strips the marker from every row and puts it back on the tapped index, so only the tapped
    // row is marked. For example, tapping row 2 of 5 turns its uid "abc" into "abc_CLW_TRUE", and
    // a row marked earlier goes back to its plain uid. The map then centres on that place at zoom
    // 18.
    this.locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      @Override
      public void onItemClick(BaseQuickAdapter paramBaseQuickAdapter, View paramView, int paramInt)
      {
        List<PoiInfo> localList = LocationActivity.this.locationAdapter.getData();
        // The selected entry is marked by the "_CLW_TRUE" suffix on its uid
        for (int i = 0; ; i++)
        {
          if (i >= localList.size())
          {
            // The loop exits here only after all rows have been re-marked, so the refresh and the
            // map move see the final marks.
            LocationActivity.this.locationAdapter.notifyDataSetChanged();
            MapStatus localMapStatus = new MapStatus.Builder().target(LocationActivity.this.locationAdapter.getItem(paramInt).getLocation()).zoom(18.0F).build();
            LocationActivity.this.currentLatLng = LocationActivity.this.locationAdapter.getItem(paramInt).getLocation();
            MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(localMapStatus);
            LocationActivity.this.baiduMap.setMapStatus(localMapStatusUpdate);
            return;
          }
          String str1 = localList.get(i).getUid();
          // replace leaves a uid without the suffix unchanged, so clearing it is harmless on
          // unmarked rows.
          String str2 = str1.replace("_CLW_TRUE", "");
          localList.get(i).setUid(str2);
          if (i == paramInt)
            localList.get(i).setUid(str1 + "_CLW_TRUE");
        }
      }
    });
    // initMap must run before the watcher is added because the watcher uses suggestionSearch,
    // which initMap creates.
    initMap();
    this.etWord.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void afterTextChanged(Editable paramEditable)
      {
        Log.e("afterTextChanged", ">>" + paramEditable.toString());
        if (!TextUtils.isEmpty(paramEditable))
        {
          LocationActivity.this.keyword = paramEditable.toString();
          Log.e("11", LocationActivity.this.city + ">>");
          // city can become null or empty after a fix that carries no city; no request is sent
          // then, and the suggestion list stays as it was.
          if (!TextUtils.isEmpty(LocationActivity.this.city))
            LocationActivity.this.suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(LocationActivity.this.city).keyword(LocationActivity.this.keyword));
        }
        else
        {
          LocationActivity.this.keyword = "";
          LocationActivity.this.re_suggest.setVisibility(View.GONE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
      {
      }

      @Override
      public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
      {
      }
    });
    // Clearing the text fires the watcher's empty branch, which resets keyword. A suggestion
    // without a point only closes the list, because the null checks skip the map move.
    this.suggAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      @Override
      public void onItemClick(BaseQuickAdapter paramBaseQuickAdapter, View paramView, int paramInt)
      {
        LocationActivity.this.etWord.setText("");
        LocationActivity.this.re_suggest.setVisibility(View.GONE);
        if ((LocationActivity.this.suggAdapter.getData().get(paramInt) != null) && (LocationActivity.this.suggAdapter.getData().get(paramInt).getLatLng() != null))
        {
          MapStatus localMapStatus = new MapStatus.Builder().target(LocationActivity.this.suggAdapter.getData().get(paramInt).getLatLng()).zoom(18.0F).build();
          LocationActivity.this.currentLatLng = LocationActivity.this.suggAdapter.getData().get(paramInt).getLatLng();
          MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(localMapStatus);
          LocationActivity.this.baiduMap.setMapStatus(localMapStatusUpdate);
        }
      }
    });
  }

  public void initMap()
  {
    this.baiduMap = this.mapView.getMap();
    // Sets only the zoom, with no target, so the camera's centre is left unchanged.
    MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18.0F).build());
    this.baiduMap.setMapStatus(localMapStatusUpdate);
    this.geoCoder = GeoCoder.newInstance();
    this.baiduMap.setOnMapStatusChangeListener(this);
    this.baiduMap.setMyLocationEnabled(true);
    // Hides the map view's child at index 1, but only when it is an ImageView or ZoomControls.
    View localView1 = this.mapView.getChildAt(1);
    if ((localView1 != null) && ((localView1 instanceof ImageView) || (localView1 instanceof ZoomControls)))
      localView1.setVisibility(View.INVISIBLE);
    this.mapView.showZoomControls(false);
    this.mapView.showScaleControl(false);
    // NORMAL mode with no direction shown and a null custom marker.
    this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, null));
    this.locationClient = new LocationClient(this);
    this.locationClient.registerLocationListener(this);
    LocationClientOption localLocationClientOption = new LocationClientOption();
    // "bd09ll" makes fixes arrive in the same coordinate system as the map's LatLng values, so
    // they can be passed straight to the map and geocoder.
    localLocationClientOption.setCoorType("bd09ll");
    localLocationClientOption.setIsNeedAddress(true);
    localLocationClientOption.setIsNeedLocationDescribe(true);
    localLocationClientOption.setIsNeedLocationPoiList(true);
    localLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    localLocationClientOption.setOpenGps(true);
    // A 1000 ms span repeats fixes every second until onGetReverseGeoCodeResult stops the client.
    localLocationClientOption.setScanSpan(1000);
    this.locationClient.setLocOption(localLocationClientOption);
    this.suggestionSearch = SuggestionSearch.newInstance();
    this.suggestionSearch.setOnGetSuggestionResultListener(this);
    // A position passed in by the caller is shown instead of locating the device
    if ((this.lat != 0.0D) && (this.lng != 0.0D))
    {
      if (this.needInitialZoom)
      {
        // This inner check repeats the outer condition and is always true here.
        if ((this.lat != 0.0D) && (this.lng != 0.0D))
        {
          MapStatusUpdate localMapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(this.lat, this.lng)).zoom(18.0F).build());
          this.baiduMap.setMapStatus(localMapStatusUpdate1);
        }
        this.needInitialZoom = false;
      }
      // With a passed-in position the client is never started and the choose-position panel is not
      // shown from here; the first finished map move still triggers a reverse geocode.
      return;
    }
    this.locationClient.start();
    this.ll_choose_position.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.locationClient != null)
    {
      // The listener is unregistered before stopping so that no fix reaches the activity while it
      // is being torn down.
      this.locationClient.unRegisterLocationListener(this);
      this.locationClient.stop();
    }
    if (this.baiduMap != null)
      this.baiduMap.setMyLocationEnabled(false);
    this.mapView.onDestroy();
    if (this.geoCoder != null)
      this.geoCoder.destroy();
    this.mapView = null;
    this.suggestionSearch.destroy();
  }

  @Override
  public void onGetGeoCodeResult(GeoCodeResult paramGeoCodeResult)
  {
  }

  @Override
  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult paramReverseGeoCodeResult)
  {
    // A null or empty POI list changes nothing, so the list keeps its previous rows.
    List<PoiInfo> localList = paramReverseGeoCodeResult.getPoiList();
    Log.e("GeoCodeResult", "这里的值:" + localList);
    if ((localList != null) && (!localList.isEmpty()))
    {
      String str = localList.get(0).getUid();
      // The first POI is marked as selected by appending the suffix to its uid.
      localList.get(0).setUid(str + "_CLW_TRUE");
      if (this.firstReverse)
        this.firstReverse = false;
      if (this.pendingReverse)
        this.pendingReverse = false;
      if (this.relocateOnResult)
      {
        MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(localList.get(0).getLocation()).zoom(18.0F).build());
        this.baiduMap.setMapStatus(localMapStatusUpdate);
        this.relocateOnResult = false;
      }
      // New rows replace the old ones, and the list smooth-scrolls back to the top so the marked
      // first row is visible.
      this.locationAdapter.setNewData(localList);
      TopSmoothScroller localTopSmoothScroller = new TopSmoothScroller(this);
      localTopSmoothScroller.setTargetPosition(0);
      this.layoutManager.startSmoothScroll(localTopSmoothScroller);
      // Stops the one-second fixes after the first non-empty result; the relocate button restarts
      // them.
      this.locationClient.stop();
      this.ll_choose_position.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onGetSuggestionResult(SuggestionResult paramSuggestionResult)
  {
    // Cleared before the null check so that stale suggestions never survive a failed result.
    this.suggestions.clear();
    if ((paramSuggestionResult == null) || (paramSuggestionResult.getAllSuggestions() == null))
    {
      this.re_suggest.setVisibility(View.GONE);
      return;
    }
    Iterator<SuggestionResult.SuggestionInfo> localIterator = paramSuggestionResult.getAllSuggestions().iterator();
    while (localIterator.hasNext())
    {
      SuggestionResult.SuggestionInfo localSuggestionInfo = localIterator.next();
      // Only the log is guarded; every entry is added even with a null key or point, which is why
      // the suggestion tap checks getLatLng for null.
      if ((localSuggestionInfo.key != null) && (localSuggestionInfo.pt != null))
        Log.e("11", localSuggestionInfo.key + ">>" + localSuggestionInfo.getCity() + ">>>" + localSuggestionInfo.getAddress() + ">>" + localSuggestionInfo.getPt());
      // The subtitle joins city and district with no separator, so "CityA" and "DistrictB" give
      // "CityADistrictB".
      this.suggestions.add(new SugLocBean(localSuggestionInfo.key, localSuggestionInfo.getCity() + localSuggestionInfo.getDistrict(), localSuggestionInfo.pt));
    }
    // An empty keyword means the box was cleared while the request was pending, so the list is
    // hidden even when results arrived.
    if ((this.suggestions.size() != 0) && (!TextUtils.isEmpty(this.keyword)))
    {
      this.re_suggest.setVisibility(View.VISIBLE);
      this.suggAdapter.setNewData(this.suggestions);
    }
    else
    {
      this.re_suggest.setVisibility(View.GONE);
    }
  }

  @Override
  public void onMapStatusChange(MapStatus paramMapStatus)
  {
  }

  @Override
  public void onMapStatusChangeFinish(MapStatus paramMapStatus)
  {
    // The map centre after any finished move becomes the submit position, and its places are
    // requested through the reverse geocoder.
    LatLng localLatLng = paramMapStatus.target;
    this.currentLatLng = localLatLng;
    this.pendingReverse = true;
    ReverseGeoCodeOption localReverseGeoCodeOption = new ReverseGeoCodeOption().location(localLatLng);
    this.geoCoder.reverseGeoCode(localReverseGeoCodeOption);
    if (this.geoListenerSet)
    {
      this.geoCoder.setOnGetGeoCodeResultListener(this);
      this.geoListenerSet = false;
    }
  }

  @Override
  public void onMapStatusChangeStart(MapStatus paramMapStatus)
  {
  }

  @Override
  public void onMapStatusChangeStart(MapStatus paramMapStatus, int paramInt)
  {
  }

  @Override
  public void onPause()
  {
    super.onPause();
    this.mapView.onPause();
  }

  @Override
  public void onReceiveLocation(BDLocation paramBDLocation)
  {
    Log.e("bdLocation", "onReceiveLocation>>");
    // A null fix, or a fix before initMap has set baiduMap, is ignored.
    if ((paramBDLocation == null) || (this.baiduMap == null))
      return;
    this.city = paramBDLocation.getCity();
    Log.e("bdLocation", this.city + ">>");
    // Feeds the location dot with the fix's accuracy radius, direction and coordinates.
    MyLocationData localMyLocationData = new MyLocationData.Builder().accuracy(paramBDLocation.getRadius()).direction(paramBDLocation.getDirection()).latitude(paramBDLocation.getLatitude()).longitude(paramBDLocation.getLongitude()).build();
    this.baiduMap.setMyLocationData(localMyLocationData);
    if (this.firstLocate)
    {
      this.firstLocate = false;
      this.locationLatLng = new LatLng(paramBDLocation.getLatitude(), paramBDLocation.getLongitude());
      MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(this.locationLatLng, 18.0F);
      this.baiduMap.animateMapStatus(localMapStatusUpdate);
    }
    LatLng localLatLng = new LatLng(paramBDLocation.getLatitude(), paramBDLocation.getLongitude());
    // Every fix overwrites currentLatLng, so a fix arriving after a manual pan replaces the pan
    // target until the client is stopped.
    this.currentLatLng = new LatLng(localLatLng.latitude, localLatLng.longitude);
    ReverseGeoCodeOption localReverseGeoCodeOption = new ReverseGeoCodeOption();
    localReverseGeoCodeOption.location(localLatLng);
    this.geoCoder.reverseGeoCode(localReverseGeoCodeOption);
    // The result listener is set again on every fix, so results reach this activity even before
    // any map move has registered it.
    this.geoCoder.setOnGetGeoCodeResultListener(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Keeps the map view's lifecycle paired with onPause.
    this.mapView.onResume();
    if ((getIntent().getStringExtra("latitude") != null) && (!"".equals(getIntent().getStringExtra("latitude"))))
    {
      Double.parseDouble(getIntent().getStringExtra("latitude"));
      Double.parseDouble(getIntent().getStringExtra("longitude"));
    }
  }

  /**
   * The view binding wires the same three views to this method.
   */
  @OnClick({R.id.bt_back, R.id.tv_submit, R.id.bt_reloc})
  public void onViewClicked(View paramView)
  {
    // Relocate shows the panel, restarts the fixes stopped by the reverse-geocode result and
    // recentres on the first fix. Submit returns currentLatLng under the same "lat"/"lng" keys
    // that initListeners reads, with RESULT_OK.
    switch (paramView.getId())
    {
    case R.id.bt_back:
      finish();
      break;
    case R.id.bt_reloc:
      this.ll_choose_position.setVisibility(View.VISIBLE);
      this.locationClient.restart();
      MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(this.locationLatLng).zoom(18.0F).build());
      this.baiduMap.setMapStatus(localMapStatusUpdate);
      break;
    case R.id.tv_submit:
      // Without a position the toast is shown and the screen stays open.
      if (this.currentLatLng == null)
      {
        ToastUtil.show("经纬度错误,请重新定位");
        break;
      }
      Intent localIntent = new Intent();
      localIntent.putExtra("lat", this.currentLatLng.latitude);
      localIntent.putExtra("lng", this.currentLatLng.longitude);
      setResult(RESULT_OK, localIntent);
      finish();
      break;
    default:
      break;
    }
  }
}
