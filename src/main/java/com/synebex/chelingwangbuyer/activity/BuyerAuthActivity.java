/*
 * Collects a buyer's qualification details (company name, phone, province/city/district, street
 * address, map coordinate and up to three licence images) and submits them for review. On start it
 * requests the region tree and the existing auth record in parallel. The record's response fills
 * or locks the form and then asks for location permission; once granted, the map is built and
 * either centres on the saved coordinate or starts live location, whose fixes are reverse-geocoded
 * to fill the address fields. Submitting validates the form, uploads the newly picked images one
 * after another, maps the returned keys onto the three picture slots, resolves a district code and
 * posts the form.
 */
package com.synebex.chelingwangbuyer.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.BaiduLbsApiBean;
import com.synebex.chelingwangbuyer.bean.IntelligenceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OptionsPicker;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.FileItem;
import unnamed.FilePreviewLauncher;
import unnamed.FileTypeChecker;
import unnamed.GetRequestBuilder;
import okhttp3.Call;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.OkHttpUtils;
import unnamed.PermissionHelper;
import unnamed.PictureConfigBuilder;
import unnamed.StringCallback;
import unnamed.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;

/**
 * The activity is its own location listener (onReceiveLocation) and its own geocoder listener
 * (onGetReverseGeoCodeResult), so both the live fixes and the geocode answers land in this class
 * and share its fields.
 */
public class BuyerAuthActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.et_detail)
    public EditText etDetail;
    @BindView(R.id.iv_business_licence)
    public ImageView ivBusinessLicence;
    @BindView(R.id.iv_repair_licence)
    public ImageView ivRepairLicence;
    @BindView(R.id.iv_personal_card)
    public ImageView ivPersonalCard;
    @BindView(R.id.bt_submit)
    public Button btSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_location)
    public TextView tv_location;
    @BindView(R.id.rl_status)
    public RelativeLayout rl_status;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.fr_status)
    public FrameLayout fr_status;
    /**
     * Set only in initMap, which runs after location permission is granted; until then it is null,
     * which is why onReceiveLocation and onDestroy check it.
     */
    public BaiduMap baiduMap;
    public GeoCoder geoCoder;
    /**
     * latitude and longitude hold the last known point, taken from a saved record, a geocoded fix
     * or LocationActivity's result, and are handed back to LocationActivity when it is opened.
     */
    public double latitude;
    public double longitude;
    /**
     * Stored as "longitude,latitude", for example "120.1,30.2"; initMap reads index 0 as longitude
     * and index 1 as latitude, and submitAuth sends it as is.
     */
    public String coordinate = "";
    /**
     * Lets initMap centre on the saved coordinate only on its first run.
     */
    public boolean firstLaunch = true;
    public String areaText = "";
    /**
     * Non-empty when the caller passed a "from" extra; then leaving via back or a successful
     * submit starts MainActivity instead of just returning a result.
     */
    public String from = "";
    /**
     * Only the first fix animates the camera; later fixes just move the location marker.
     */
    public boolean firstLocation = true;
    public LocationClient locationClient = null;
    /**
     * Lets onGetReverseGeoCodeResult apply a geocode result once; after a good result it is
     * cleared and later results are ignored.
     */
    public boolean locateOnce = true;
    /**
     * Set by fillBuyerInfo when a saved record exists; initMap then centres on coordinate and does
     * not start the location client.
     */
    public boolean hasSavedLocation = false;
    /**
     * Records that the permission request came from a tv_location tap, so onGranted opens the
     * location picker instead of building the map.
     */
    public boolean pendingLocationPick = false;
    public PermissionHelper permissionHelper;
    public boolean locationPermissionGranted = false;
    /**
     * Receives the message sent from the upload callback when an image upload returns no response,
     * and shows the retry toast; onDestroy removes any pending messages.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showError("图片上传失败，请重试");
        }
    };
    public UploadManager uploadManager = new UploadManager(ApiConfig.UPLOAD_CONFIG);
    /**
     * A one-element array so the upload callback can advance it; it holds the position in
     * uploadPaths of the image now being uploaded.
     */
    public int[] uploadIndex = {0};
    /**
     * These three flags mark which image view was tapped last; exactly one is true after a tap,
     * and onActivityResult uses them to store the picked path in the matching slot.
     */
    public boolean businessLicenceSelected;
    public boolean repairLicenceSelected;
    public boolean personalCardSelected;
    /**
     * Local file paths picked in this session; a non-empty path means that image must be uploaded
     * before submitting.
     */
    public String businessLicencePath;
    public String repairLicencePath;
    public String personalCardPath;
    /**
     * Upload token taken from the auth info response and passed to every uploadManager.put call.
     */
    public String uploadToken;
    /**
     * Storage keys sent as pic_business_licence, pic_repair_licence and pic_personal_card; filled
     * by resolveAreaAndSubmitImages from new uploads or from the saved record.
     */
    public String businessLicenceKey;
    public String repairLicenceKey;
    public String personalCardKey;
    public String province;
    public String city;
    public String district;
    /**
     * District code sent as area_id; it comes from the picker's districtCodes lookup, from the
     * saved record, or from the address_to_code response.
     */
    public String areaId;
    public IntelligenceBean intelligence;
    /**
     * Keys returned by the storage service, appended in upload order, which is the same order as
     * uploadPaths: business licence, repair licence, personal card, skipping slots with no new
     * path.
     */
    public ArrayList<String> uploadedKeys = new ArrayList<>();
    public ArrayList<String> uploadPaths;
    public LoadingDialog progressDialog;
    public TextureMapView mapView;
    public String coopStatus = "";

    /**
     * Pads the toolbar under the status bar and gives a white status bar with dark icons.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Both requests start here and run at the same time; the map is not built here, because
     * initMap runs only after fillBuyerInfo has asked for location permission.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        from = getIntent().getStringExtra("from");
        tvTitle.setText("买家资质认证");
        mapView = findViewById(R.id.bmapView);
        loadRegionData();
        loadAuthInfo();
        progressDialog = new LoadingDialog(this);

    }

    /**
     * Builds the map at zoom 18 with every gesture off, so the view moves only by code, then sets
     * up the location client; the last block picks between the saved coordinate and a live fix.
     */
    public void initMap() {
        baiduMap = mapView.getMap();
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().
                zoom(18).build());
        baiduMap.setMapStatus(status);
        //普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启反查询
        geoCoder = GeoCoder.newInstance();
        //开启定位
        baiduMap.setMyLocationEnabled(true);
        //缩放控件
        View child = mapView.getChildAt(1);
        // The second child is hidden only when it is an image or a zoom control, so a different
        // child order leaves other views visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            // Every finished camera move, including the programmatic ones from setMapStatus and
            // animateMapStatus, asks for a reverse geocode; the answer reaches this activity only
            // after onReceiveLocation has registered it as the geocoder listener.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //改变后的坐标
                LatLng latLng = mapStatus.target;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        });
        mapView.showZoomControls(false);
        //不显示比例尺控件
        mapView.showScaleControl(false);
        baiduMap.setMyLocationEnabled(true);
        // With gestures off the map only displays a point; the user changes the location through
        // LocationActivity.
        baiduMap.getUiSettings().setScrollGesturesEnabled(false);//禁止手势操作
        baiduMap.getUiSettings().setAllGesturesEnabled(false);//禁止手势操作

        //创建定位客户端
        locationClient = new LocationClient(this);
        //注册定位事件
        locationClient.registerLocationListener(this);
        //配置定位服务属性设置
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms; onGetReverseGeoCodeResult stops the client after the first
        // geocode answer.
        option.setScanSpan(1000);//定位间隔
        option.setIsNeedAltitude(false);//是否需要高度信息
        option.setIsNeedAddress(true);//是否需要详细地址
        option.setOpenGps(true);//是否打开gps进行定位
        option.setAddrType("all");
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        Log.e("coordinate", hasSavedLocation + "");
        // With a saved record the client is never started, so no live fixes arrive and the map
        // stays on the stored point.
        if (hasSavedLocation) {
            if (firstLaunch && !TextUtils.isEmpty(coordinate)) {
                // Example: "120.1,30.2" splits into ["120.1", "30.2"], giving longitude 120.1 and
                // latitude 30.2; any other piece count skips recentring.
                String[] str = coordinate.split(",");
                if (str != null && str.length == 2) {
                    latitude = Double.parseDouble(str[1]);
                    longitude = Double.parseDouble(str[0]);
                    Log.e("coordinate", longitude + ">>" + latitude);
                    MapStatusUpdate status2 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().
                            target(new LatLng(latitude, longitude)).zoom(18).build());
                    baiduMap.setMapStatus(status2);
                }
            }
            // Cleared even when no coordinate was applied, so later runs never recentre from the
            // saved value.
            firstLaunch = false;
        } else {
            locationClient.start();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buyer_auth;
    }

    /**
     * One handler for all clickable views, dispatched on the view id.
     */
    @OnClick({R.id.bt_submit, R.id.bt_back, R.id.tv_address, R.id.iv_business_licence, R.id.iv_repair_licence,
            R.id.iv_personal_card, R.id.tv_location, R.id.iv_close_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                validateAndSubmit();
                break;
            case R.id.tv_address:
                // The picker is built on the first tap once region data has loaded, then reused so
                // its earlier selection stays.
                if (addressPicker == null) {
                    showAddressPicker();
                } else {
                    addressPicker.show();
                }
                break;
            case R.id.iv_business_licence:
                // Exactly one flag is set before the gallery opens; onActivityResult reads them to
                // route the picked image.
                businessLicenceSelected = true;
                repairLicenceSelected = false;
                personalCardSelected = false;
                openImagePicker();
                break;
            case R.id.iv_repair_licence:
                businessLicenceSelected = false;
                repairLicenceSelected = true;
                personalCardSelected = false;
                openImagePicker();
                break;
            case R.id.iv_personal_card:
                businessLicenceSelected = false;
                repairLicenceSelected = false;
                personalCardSelected = true;
                openImagePicker();
                break;
            case R.id.bt_back:
                // When the screen was opened with a "from" extra, MainActivity is started before
                // this one closes; onKeyDown does the same for the hardware back key.
                if (!TextUtils.isEmpty(from)) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.tv_location:
                // With permission the picker opens at the current point and its answer returns
                // under request code 2007; without it, the permission request runs and
                // pendingLocationPick makes onGranted open the picker.
                if (locationPermissionGranted) {
                    Intent intent = new Intent(this, LocationActivity.class);
                    intent.putExtra("lat", latitude);
                    intent.putExtra("lng", longitude);
                    startActivityForResult(intent, 2007);
                } else {
                    pendingLocationPick = true;
                    requestLocation();
                }
                break;
            case R.id.iv_close_info:
                rl_status.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast; only text typed by
     * the user is trimmed, because tvAddress is filled by code.
     */
    public final void validateAndSubmit() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.showError("请填写公司名称");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showError("请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            ToastUtil.showError("请选择公司所在省市区");
            return;
        }
        if (TextUtils.isEmpty(etDetail.getText().toString().trim())) {
            ToastUtil.showError("请填写公司详细地址");
            return;
        }
        if (TextUtils.isEmpty(etDetail.getText().toString().trim())) {
            ToastUtil.showError("请填写公司详细地址");
            return;
        }

        // With no fix, picker result or saved value, a fixed fallback coordinate in the same
        // longitude,latitude order is sent.
        if (TextUtils.isEmpty(coordinate)) {
            coordinate = "116.404,39.915";
        }
        //营业执照必填
        if (intelligence != null && intelligence.getData() != null && intelligence.getData().getBuyer().isAudit_waiting()
                && TextUtils.isEmpty(businessLicencePath)) {
            ToastUtil.showError("请上传营业执照");
            return;
        }
        //初始化图片列表
        uploadedKeys = new ArrayList<>();
        uploadPaths = new ArrayList<>();
        uploadIndex = new int[]{0};
        // Example: with repair and personal images picked, uploadPaths is [repair, personal], and
        // the keys come back in that order for resolveAreaAndSubmitImages.
        if (!TextUtils.isEmpty(businessLicencePath)) {
            uploadPaths.add(businessLicencePath);
        }
        if (!TextUtils.isEmpty(repairLicencePath)) {
            uploadPaths.add(repairLicencePath);
        }
        if (!TextUtils.isEmpty(personalCardPath)) {
            uploadPaths.add(personalCardPath);
        }
        // With images, the upload chain in uploadNextImage ends in resolveAreaAndSubmitImages;
        // without them the saved keys are reused directly.
        if (uploadPaths.size() > 0) {
            progressDialog.show("图片上传中", "请稍候...");
            uploadNextImage();
        } else {
            resolveAreaAndSubmitImages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 188 is the request code from openImagePicker; only the first selected item is
                // used, since the picker allows one image.
                case 188:
                    if (data != null) {
                        List<FileItem> selectList = FilePreviewLauncher.obtainMultipleResult(data);
                        String imgPath = selectList.get(0).getPath();
                        if (businessLicenceSelected) {
                            businessLicencePath = imgPath;
                        } else if (repairLicenceSelected) {
                            repairLicencePath = imgPath;
                        } else if (personalCardSelected) {
                            personalCardPath = imgPath;
                        }
                        if (!TextUtils.isEmpty(imgPath)) {
                            // The preview target follows the same flag priority as the path
                            // assignment above, so the image shows in the slot that was tapped.
                            ImageView placeholder = businessLicenceSelected ? ivBusinessLicence : repairLicenceSelected ? ivRepairLicence : ivPersonalCard;
                            Glide.with(this)
                                    .load(imgPath)
                                    .into(placeholder);
                        }
                    }
                    break;
                // 2007 is LocationActivity's result; missing extras become 0. The coordinate is
                // rebuilt as longitude,latitude, while the web geocoder is given
                // latitude,longitude.
                case 2007:
                    if (data != null) {
                        latitude = data.getDoubleExtra("lat", 0);
                        longitude = data.getDoubleExtra("lng", 0);
                        coordinate = longitude + "," + latitude;
                        // detail false lets the geocoder overwrite the street field with the new
                        // address.
                        loadAddressByCoordinate(latitude + "," + longitude, false);
                        Log.e("111", latitude + ">>" + longitude);
                        //刷新
                        MapStatusUpdate status2 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().
                                target(new LatLng(latitude, longitude)).zoom(18).build());
                        baiduMap.setMapStatus(status2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pending upload messages and tagged HTTP calls are dropped first, so no toast or callback
     * runs after teardown; location updates stop before the map view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadHandler.removeCallbacksAndMessages(null);
        cancelRequests();
        //停止定位
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        mapView.onDestroy();
        mapView = null;
    }

    /**
     * Cancels OkHttp calls tagged with this activity object.
     */
    public void cancelRequests() {
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Field values are read when this method runs, so the area id and picture keys must be set
     * before it is called; on server code "0" it either starts MainActivity or returns a result
     * with update set to true.
     */
    public final void submitAuth() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/auth/submit",
                new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        // A null unbinder stops the callback before it touches the dialog or
                        // views.
                        if (unbinder == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        Log.e("submit", result);
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optString("code").equals("0")) {
                                ToastUtil.showSuccess("提交申请成功");
                                if (!TextUtils.isEmpty(from)) {
                                    startActivity(new Intent(BuyerAuthActivity.this, MainActivity.class));
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("update", true);
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            } else {
                                ToastUtil.showError(json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("operation", "garage"),
                new ApiRequests.QueryParam("company_name", etName.getText().toString().trim()),
                new ApiRequests.QueryParam("company_phone", etPhone.getText().toString().trim()),
                new ApiRequests.QueryParam("area_id", areaId),
                new ApiRequests.QueryParam("address", etDetail.getText().toString().trim()),
                new ApiRequests.QueryParam("pic_business_licence", businessLicenceKey),
                new ApiRequests.QueryParam("coordinate", coordinate),
                new ApiRequests.QueryParam("coop_status", coopStatus),
                new ApiRequests.QueryParam("pic_repair_licence", repairLicenceKey),
                new ApiRequests.QueryParam("pic_personal_card", personalCardKey),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Three parallel lists for the picker: provinces.get(i), cities.get(i).get(j) and
     * districts.get(i).get(j).get(k) describe one province, city and district.
     */
    public List<String> provinces = new ArrayList();
    public List<List<String>> cities = new ArrayList<>();
    public List<List<List<String>>> districts = new ArrayList<>();
    public OptionsPicker addressPicker;
    /**
     * Maps province name + city name + district name, joined with no separator, to the district
     * code.
     */
    public HashMap<String, String> districtCodes = new HashMap<>();

    /**
     * Walks data.pcd as province → city → "distincts" → name-to-code, filling all three lists in
     * one pass so their indexes line up; on any failure the lists stay empty and showAddressPicker
     * refuses to open.
     */
    public final void loadRegionData() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/base_data?",
                new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        if (unbinder == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json.optString("code").equals("0")) {
                                    JSONObject data = json.optJSONObject("data");
                                    JSONObject pcd = data.optJSONObject("pcd");
                                    Iterator<String> keys = pcd.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        provinces.add(key);
                                        JSONObject cityJSON = pcd.optJSONObject(key);
                                        Iterator<String> keyCities = cityJSON.keys();
                                        List<String> cityList = new ArrayList<>();
                                        List<List<String>> districtList = new ArrayList<>();
                                        while (keyCities.hasNext()) {
                                            String cityName = keyCities.next();
                                            cityList.add(cityName);
                                            JSONObject districtJSON = cityJSON.optJSONObject(cityName);
                                            JSONObject distincts = districtJSON.optJSONObject("distincts");
                                            Iterator<String> keyDistricts = distincts.keys();
                                            List<String> subDistrictList = new ArrayList<>();
                                            while (keyDistricts.hasNext()) {
                                                String districtName = keyDistricts.next();
                                                String districtCode = distincts.optString(districtName);
                                                subDistrictList.add(districtName);
                                                // Example: province "P", city "C" and district "D"
                                                // give the key "PCD", which showAddressPicker
                                                // rebuilds the same way when looking up the code.
                                                districtCodes.put(key + cityName + districtName, districtCode);
                                            }
                                            districtList.add(subDistrictList);
                                        }
                                        districts.add(districtList);
                                        cities.add(cityList);
                                    }
                                } else {
                                    ToastUtil.showError(json.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("pcd", "1"));
    }

    /**
     * The whole response is parsed into IntelligenceBean, and fillBuyerInfo runs only for code "0"
     * with data present; because fillBuyerInfo is what calls requestLocation, the map is built
     * only after this succeeds. Malformed JSON is ignored without a message.
     */
    public final void loadAuthInfo() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/auth/info?",
                new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        Log.e("rrr", "auth info received");
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optString("code").equals("0")) {
                                Gson parser = new Gson();
                                intelligence = parser.fromJson(result, IntelligenceBean.class);
                                if (intelligence != null && intelligence.getData() != null) {
                                    fillBuyerInfo();
                                }
                            } else {
                                ToastUtil.showError(json.optString("message"));
                            }
                        } catch (JSONException e) {
                        }
                    }
                },
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Needs region data from loadRegionData; a selection sets the names, the displayed text and
     * areaId together.
     */
    public final void showAddressPicker() {
        if (provinces.size() == 0 || cities.size() == 0) {
            ToastUtil.showError("城市数据解析错误");
            return;
        }
        OptionsPicker.Builder builder = new OptionsPicker.Builder(BuyerAuthActivity.this, new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = provinces.get(options1);
                city = cities.get(options1).get(options2);
                district = districts.get(options1).get(options2).get(options3);
                areaText = province + " " + city + " " + district;
                tvAddress.setText(areaText);
                // Rebuilds the same concatenated key that loadRegionData stored, so a name with no
                // entry leaves areaId null.
                areaId = districtCodes.get(provinces.get(options1) + cities.get(options1).get(options2) + districts.get(options1).get(options2).get(options3));
            }
        });
        builder.setTitleText("公司所在省市区");
        builder.setTitleColor(Color.BLACK);
        builder.setSubmitColor(Color.GRAY);
        builder.setLineSpacingMultiplier(2.0f);
        builder.setContentTextSize(16);
        addressPicker = builder.build();
        addressPicker.setPicker(provinces, cities, districts);
        addressPicker.show();
    }

    /**
     * Asks only for coarse location. onGranted either opens the pending location picker or builds
     * the map; onDenied hides tv_location, so no location can be picked.
     */
    public final void requestLocation() {
        //动态获取定位权限
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }
        permissionHelper.requestPermissions(permissions, this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                locationPermissionGranted = true;
                if (pendingLocationPick) {
                    pendingLocationPick = false;
                    Intent intent = new Intent(BuyerAuthActivity.this, LocationActivity.class);
                    intent.putExtra("lat", latitude);
                    intent.putExtra("lng", longitude);
                    startActivityForResult(intent, 2007);
                } else {
                    initMap();
                }
            }

            @Override
            public void onDenied() {
                tv_location.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One image from the gallery or camera, compressed and cropped, returned under request code
     * 188.
     */
    public final void openImagePicker() {
        PictureConfigBuilder picConfig = FilePreviewLauncher.create(this)
                .openGallery(FileTypeChecker.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)
                .enableCrop(true)
                .compressMode(2)
                .cropWH(100, 100);
        picConfig.forResult(188);
    }

    /**
     * Each fix moves the location marker and overwrites coordinate; only the first fix animates
     * the camera to zoom 18, and every fix asks for a reverse geocode of its own point.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null && baiduMap != null) {
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())//设置定位数据的精度信息，单位：米
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            //设置定位数据
            baiduMap.setMyLocationData(data);
            String province = bdLocation.getProvince();
            String city = bdLocation.getCity();
            String district = bdLocation.getDistrict();
            String detail = bdLocation.getStreet();
            // Same longitude,latitude order as the other writers of coordinate.
            coordinate = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
            if (firstLocation) {
                firstLocation = false;
                //获取设备坐标点
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                //显示到地图上
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(ll, 18);
                baiduMap.animateMapStatus(update);
            }
            //选择经纬度，开始搜索
            ReverseGeoCodeOption geoCodeOption = new ReverseGeoCodeOption();
            geoCodeOption.location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));

            // The activity is set as the geocoder listener on each fix.
            geoCoder.reverseGeoCode(geoCodeOption);
            geoCoder.setOnGetGeoCodeResultListener(this);

        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Any geocode answer stops the location client, so live tracking ends after the first result;
     * the first POI's location is taken as the point.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        Log.e("result", result.getAddress() + ">>");
        //获取地理编码结果  经纬度转相对应的地址
        List<PoiInfo> geoCodeResult = result.getPoiList();
        Log.e("GeoCodeResult_buy", "这里的值:" + geoCodeResult);

        locationClient.stop();


        // A missing result, an error code or an empty POI list is only logged and leaves the
        // fields unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || geoCodeResult == null) {
            Log.e("发起反地理编码请求", "未能找到结果");
        } else {
            if (locateOnce) {
                // 定位失败时纬度为 Double.MIN_VALUE
                if ("4.9E-324".equals(String.valueOf(geoCodeResult.get(0).getLocation().latitude))) {
                    // On a failed fix the permission is asked for again and, if granted, the
                    // location client restarts; locateOnce stays true so the next answer is
                    // applied.
                    ToastUtil.showError("定位失败，请查看手机是否开启了定位权限");
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (permissionHelper == null) {
                        permissionHelper = new PermissionHelper();
                    }
                    permissionHelper.requestPermissions(permissions, this, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            locationClient.start();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                } else {

                    // The stored point comes from the first POI, not from the raw fix, and the web
                    // geocoder then fills the area and street fields from it.
                    latitude = geoCodeResult.get(0).getLocation().latitude;
                    longitude = geoCodeResult.get(0).getLocation().longitude;
                    loadAddressByCoordinate(latitude + "," + longitude, false);
                    locateOnce = false;
                }
            }
        }
    }

    /**
     * A record that is not isAudit_waiting is treated as an earlier application: its values fill
     * the form, and its audit state decides editability and the status banner. Otherwise the form
     * stays empty and live location is used. requestLocation runs at the end in every case, even
     * with no buyer data.
     */
    public final void fillBuyerInfo() {
        if (intelligence.getData().getBuyer() != null) {
            IntelligenceBean.DataBean.BuyerBean buyer = intelligence.getData().getBuyer();
            uploadToken = intelligence.getData().getUptoken();
            if (!buyer.isAudit_waiting()) {
                etName.setText(buyer.getCompany_name());
                etPhone.setText(buyer.getCompany_phone());
                areaText = buyer.getArea_text();
                areaId = buyer.getArea_id();
                // With no saved area text, the area is derived from the saved coordinate:
                // "lng,lat" is swapped to "lat,lng" for the web geocoder, and detail true keeps
                // the street field as saved.
                if (!TextUtils.isEmpty(areaText)) {
                    tvAddress.setText(areaText);
                } else {
                    String coordinate = buyer.getCoordinate();
                    if (!TextUtils.isEmpty(coordinate)) {
                        String[] str = coordinate.split(",");
                        if (str != null && str.length == 2) {
                            loadAddressByCoordinate(str[1] + "," + str[0], true);
                        }
                    }

                }
                etDetail.setText(buyer.getAddress());
                // Image URLs are the data domain followed by the stored key.
                Glide.with(this)
                        .load(intelligence.getData().getDomain() + buyer.getPic_business_licence())
                        .into(ivBusinessLicence);
                if (!TextUtils.isEmpty(buyer.getPic_repair_licence())) {
                    Glide.with(this)
                            .load(intelligence.getData().getDomain() + buyer.getPic_repair_licence())
                            .into(ivRepairLicence);
                }
                if (!TextUtils.isEmpty(buyer.getPic_personal_card())) {
                    Glide.with(this)
                            .load(intelligence.getData().getDomain() + buyer.getPic_personal_card())
                            .into(ivPersonalCard);
                }

                // With hasSavedLocation true, initMap later centres on this value instead of
                // starting the location client.
                if (!TextUtils.isEmpty(buyer.getCoordinate())) {
                    coordinate = buyer.getCoordinate();
                }

                hasSavedLocation = true;
                // The form stays editable only when the audit is neither passed nor pending, for
                // example after a refusal; otherwise every input is locked and submit and location
                // picking are hidden.
                if (!buyer.isAudit_passed() && !buyer.isAudit_pending()) {
                    btSubmit.setVisibility(View.VISIBLE);
                    tv_location.setVisibility(View.VISIBLE);
                    etName.requestFocus();
                    etName.setSelection(etName.getText().toString().length());
                } else {
                    etName.setFocusableInTouchMode(false);
                    etName.setFocusable(false);
                    etPhone.setFocusableInTouchMode(false);
                    etPhone.setFocusable(false);
                    etDetail.setFocusableInTouchMode(false);
                    etDetail.setFocusable(false);
                    tvAddress.setClickable(false);
                    ivBusinessLicence.setClickable(false);
                    ivRepairLicence.setClickable(false);
                    ivPersonalCard.setClickable(false);
                    btSubmit.setVisibility(View.GONE);
                    tv_location.setVisibility(View.GONE);
                }
                etName.setSelection(etName.getText().length());
                // Pending shows the waiting text; refused shows the reason only when one is given,
                // leaving the existing text otherwise.
                if (buyer.isAudit_pending() || buyer.isAudit_refused()) {
                    rl_status.setVisibility(View.VISIBLE);
                    fr_status.setVisibility(View.VISIBLE);
                    if (buyer.isAudit_pending()) {
                        tvStatus.setText("等待审核，可拨打4000000000联系客服");
                    } else {
                        if (!TextUtils.isEmpty(buyer.getAuth_refuse())) {
                            tvStatus.setText("拒绝原因：" + buyer.getAuth_refuse());
                        }

                    }
                } else {
                    rl_status.setVisibility(View.GONE);
                    fr_status.setVisibility(View.GONE);
                }
                // A passed audit whose coop_status is empty or not "10" shows rl_status again
                // while keeping fr_status hidden, overriding the hide above.
                if (buyer.isAudit_passed() && (TextUtils.isEmpty(buyer.getCoop_status()) ||
                        !buyer.getCoop_status().equals("10"))) {
                    rl_status.setVisibility(View.VISIBLE);
                    fr_status.setVisibility(View.GONE);
                }
            } else {
                etName.requestFocus();
                hasSavedLocation = false;
                tv_location.setVisibility(View.VISIBLE);
            }

        }
        requestLocation();
    }

    /**
     * Takes "latitude,longitude" and fills province, city, district, areaText and the address
     * label; with detail false it also writes the street plus the first POI region name into the
     * detail field. areaId is not set here; resolveAreaAndSubmitImages turns the names into a
     * code.
     */
    public final void loadAddressByCoordinate(String coordinate, final boolean detail) {
        GetRequestBuilder reqBuilder = OkHttpUtils.get();
        // The location parameter is the lat,lng string as given, and mcode is sent as the
        // configured code, a semicolon and the package name.
        reqBuilder.url(ApiConfig.BASE_URL + "/geocoder/v2/?location=" + coordinate + "&output=json&latest_admin=1&ak=YOUR_BAIDU_AK&mcode=" + ApiConfig.mcode + ";" + AppUtils.getPackageInfo(BaseApp.appContext).packageName);
        ((GetRequestBuilder) reqBuilder).build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String result, int id) {
                Log.e("getBdWebApi", result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // This service reports success as status "0", unlike the app API, which
                        // uses code.
                        if (json.optString("status").equals("0")) {
                            Gson parser = new Gson();
                            BaiduLbsApiBean baiduLbsApiBean = parser.fromJson(result, BaiduLbsApiBean.class);
                            if (baiduLbsApiBean != null && baiduLbsApiBean.getResult() != null && baiduLbsApiBean.getResult().getAddressComponent() != null) {
                                BaiduLbsApiBean.ResultBean.AddressComponentBean details = baiduLbsApiBean.getResult().getAddressComponent();
                                province = details.getProvince();
                                city = details.getCity();
                                district = details.getDistrict();
                                String street = details.getStreet();
                                areaText = province + " " + city + " " + district;
                                tvAddress.setText(areaText);
                                if (!detail) {
                                    if (baiduLbsApiBean.getResult().getPoiRegions() != null && baiduLbsApiBean.getResult().getPoiRegions().size() > 0 &&
                                            !TextUtils.isEmpty(baiduLbsApiBean.getResult().getPoiRegions().get(0).getName()))
                                        etDetail.setText(street + baiduLbsApiBean.getResult().getPoiRegions().get(0).getName());
                                    else
                                        etDetail.setText(street);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uploads uploadPaths at uploadIndex with a null key, so the storage service assigns it. Each
     * success appends the returned key and either starts the next upload or, after the last one,
     * switches the dialog and moves on to submitting. A null response stops the chain with an
     * error toast.
     */
    public final void uploadNextImage()
    {
        uploadManager.put(uploadPaths.get(uploadIndex[0]), null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.e("response", String.valueOf(response));
                if (response != null) {
                    try {
                        uploadedKeys.add(response.getString("key"));
                        if (uploadedKeys.size() == uploadPaths.size()) {
                            if (uploadedKeys.size()!=0){
                                //多张图片上传完成
                                progressDialog.dismiss();
                                progressDialog.show("提交申请中", "请稍候...");
                                resolveAreaAndSubmitImages();
                            }
                        } else {
                            // Recursion advances one path at a time, so uploads are sequential and
                            // uploadedKeys keeps the uploadPaths order.
                            uploadIndex[0]++;
                            uploadNextImage();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    uploadHandler.sendEmptyMessage(1);
                    progressDialog.dismiss();
                }
            }
        }, null);
    }

    /**
     * Maps keys to slots by relying on the fixed business, repair, personal order in uploadPaths;
     * any slot without a new image keeps the key from the loaded record.
     */
    public final void resolveAreaAndSubmitImages() {
        //检查图片上传情况
        if (uploadedKeys.size() == 3) {
            businessLicenceKey = uploadedKeys.get(0);
            repairLicenceKey = uploadedKeys.get(1);
            personalCardKey = uploadedKeys.get(2);
        } else if (uploadedKeys.size() == 1 && !TextUtils.isEmpty(businessLicencePath)) {
            businessLicenceKey = uploadedKeys.get(0);
            repairLicenceKey = intelligence.getData().getBuyer().getPic_repair_licence();
            personalCardKey = intelligence.getData().getBuyer().getPic_personal_card();
        } else if (uploadedKeys.size() == 1 && !TextUtils.isEmpty(repairLicencePath)) {
            businessLicenceKey = intelligence.getData().getBuyer().getPic_business_licence();
            repairLicenceKey = uploadedKeys.get(0);
            personalCardKey = intelligence.getData().getBuyer().getPic_personal_card();
        } else if (uploadedKeys.size() == 1 && !TextUtils.isEmpty(personalCardPath)) {
            businessLicenceKey = intelligence.getData().getBuyer().getPic_business_licence();
            repairLicenceKey = intelligence.getData().getBuyer().getPic_repair_licence();
            personalCardKey = uploadedKeys.get(0);
        } else if (uploadedKeys.size() == 2 && TextUtils.isEmpty(personalCardPath)) {
            businessLicenceKey = uploadedKeys.get(0);
            repairLicenceKey = uploadedKeys.get(1);
            personalCardKey = intelligence.getData().getBuyer().getPic_personal_card();
        } else if (uploadedKeys.size() == 2 && TextUtils.isEmpty(repairLicencePath)) {
            businessLicenceKey = uploadedKeys.get(0);
            repairLicenceKey = intelligence.getData().getBuyer().getPic_repair_licence();
            personalCardKey = uploadedKeys.get(1);
        } else if (uploadedKeys.size() == 2 && TextUtils.isEmpty(businessLicencePath)) {
            businessLicenceKey = intelligence.getData().getBuyer().getPic_business_licence();
            repairLicenceKey = uploadedKeys.get(0);
            personalCardKey = uploadedKeys.get(1);
        } else {
            businessLicenceKey = intelligence.getData().getBuyer().getPic_business_licence();
            repairLicenceKey = intelligence.getData().getBuyer().getPic_repair_licence();
            personalCardKey = intelligence.getData().getBuyer().getPic_personal_card();
        }
        // With known province and city names, the server converts them to a district code that
        // replaces areaId; without them the current areaId is submitted directly.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            //解析公司所在地
            ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/address_to_code?",
                    new StringCallback() {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            super.onError(request, e, id);
                        }

                        @Override
                        public void onResponse(String result, int id) {
                            Log.e("address_to_code", result);
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    if (json.optString("code").equals("0")) {
                                        JSONObject data = json.optJSONObject("data");
                                        if (data != null && !TextUtils.isEmpty(data.optString("district"))) {
                                            areaId = data.optString("district");
                                        }
                                    } else {
                                        Log.e("address_to_code", "" + json.optString("message"));
                                    }
                                    // An empty code from the lookup keeps the earlier areaId, so
                                    // submitting goes on whenever any district code is known.
                                    if (!TextUtils.isEmpty(areaId)) {
                                        submitAuth();
                                    } else {
                                        ToastUtil.showError("请重新手动设置省市区，再尝试提交");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                    new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                    new ApiRequests.QueryParam("province", province),
                    new ApiRequests.QueryParam("city", city),
                    new ApiRequests.QueryParam("district", district));
        } else {
            submitAuth();
        }
    }

    /**
     * Handles the back key like bt_back, then still passes the event on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(from)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The map view pauses before super.onPause and resumes after super.onResume, so it follows the
     * activity's lifecycle.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
