/*
 * Lets the user pick a bank branch in one area, narrowed by a super code taken from the starting
 * intent, and returns that branch's code and name as the result. On start it asks for the coarse
 * location permission and starts the location client. The location callback stores province and
 * city, then loads the area tree from the server or reuses it. resolveDefaultArea picks a district
 * code from that tree, and requestBranches loads branch pages into the list. Scrolling to the end
 * loads the next page. The location label opens a province/city/district picker whose choice
 * reloads page 1. Picking a branch, here or in the search screen, finishes with RESULT_OK.
 */
package com.synebex.chelingwangbuyer.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.BankAreaAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AreaBean;
import com.synebex.chelingwangbuyer.bean.BankAreaBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.OptionsPicker;
import unnamed.PermissionRequester;
import unnamed.PermissionResult;
import io.reactivex.functions.Consumer;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * Shared state links the callbacks: areaCode, page, totalPages and isLoading control every branch
 * request, and areaBean feeds both default-area resolution and the picker lists.
 */
public class BankLocationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    public BankAreaAdapter bankAreaAdapter;
    /**
     * Sent as super_code on every branch request and passed on to the search screen; it comes from
     * the "sc" intent extra.
     */
    public String superCode = "";
    /**
     * 1-based page of branch results; it is reset to 1 whenever the area changes.
     */
    public int page = 1;
    /**
     * Page count from the last branch response; scrolling requests another page only while page is
     * below it.
     */
    public int totalPages;
    /**
     * True while a branch request runs. showBranches also reads it to choose between appending a
     * page and replacing the list.
     */
    public boolean isLoading = false;
    /**
     * District code sent as area_code. It is empty until a default area or a picker choice sets
     * it, and search opens only once it is set.
     */
    public String areaCode ="";
    public int lastVisiblePosition;
    public AreaBean areaBean;
    public LocationClient locationClient;
    /**
     * Filled by the location callback, or set to the Beijing fallback; resolveDefaultArea matches
     * these against the area tree.
     */
    public String province;
    public String city;
    /**
     * Parallel lists for the picker, built once by loadAreaData: provinceNames[i],
     * cityNames[i][j], districtNames[i][j][k].
     */
    public List<String> provinceNames = new ArrayList<>();
    public List<List<String>> cityNames = new ArrayList<>();
    public List<List<List<String>>> districtNames = new ArrayList<>();
    /**
     * Maps province name + city name + district name to that district's code, for turning a picker
     * choice back into a code.
     */
    public HashMap<String ,String> districtCodes = new HashMap<>();
    public OptionsPicker optionsPicker;
    public LinearLayoutManager layoutManager;
    public LoadingDialog loadingDialog;
    /**
     * Kept so onDestroy can unregister the same listener object it registered.
     */
    public LocationReceiver locationReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_location;
    }

    /**
     * Sets up the list and its listeners, then starts the permission, location, areas and branches
     * chain. The view fields are assumed to be bound before this runs, because recyclerView is
     * used directly.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        loadingDialog = new LoadingDialog(this);
        // A missing "sc" extra makes superCode null, which is then sent as the super_code value.
        superCode = getIntent().getStringExtra("sc");
        bankAreaAdapter = new BankAreaAdapter(R.layout.item_bank_area);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bankAreaAdapter);
        // Detects the end of the list to load more pages; onScrolled only keeps
        // lastVisiblePosition up to date.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取最后一个可见的itemPosition
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滑到底部判定
                    // A page load starts only once scrolling stops with the last item visible. For
                    // example, with 20 items, last visible position 19 + 1 == 20 triggers it.
                    if (layoutManager.getItemCount() > 0 && lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                        if (isLoading) {
                            return;
                        }
                        isLoading = true;
                        // With totalPages 3 and page 3 nothing is requested. With page 1, page
                        // becomes 2 and isLoading stays true, so showBranches appends the results.
                        if (page >= totalPages) {
                            isLoading = false;
                        } else {
                            page = page + 1;
                            isLoading = true;
                            requestBranches();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            }
        });
        // A tap on an item child marks its status icon as checked, then returns that row's branch
        // code and name to the caller and closes.
        bankAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView ivStatus = view.findViewById(R.id.iv_status);
                ivStatus.setImageResource(R.drawable.ic_circle_checked);
                //这里直接使用adapter.getData()的方法获取data. 然后进行相关逻辑操作
                List<BankAreaBean.DataBean> dataList = adapter.getData();
                // The size check guards against a position that is stale after the adapter data
                // changed.
                if (dataList != null && dataList.size() > position) {
                    BankAreaBean.DataBean currentBank = dataList.get(position);
                    String branchCode = currentBank.getBranch_code();
                    Intent intent = new Intent();
                    intent.putExtra("branch_code", branchCode);
                    intent.putExtra("branch_name",currentBank.getBranch_name());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        // Location must be started first, because its callback is what triggers the first areas
        // request.
        requestLocationPermission();

    }

    /**
     * Loads the whole province/city/district tree once. On success it stores areaBean and resolves
     * the default area, which leaves the loading dialog open for the following branch request.
     */
    public final void requestAreas() {
        String url = ApiConfig.BASE_URL + "/bank_accounts/areas?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                if (loadingDialog.dialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getAreas", response);
                // The base class's unbinder being null means the views are gone, so the response
                // is dropped and only the dialog is closed.
                if (unbinder == null) {
                    if (loadingDialog.dialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    // Code "0" means success. Any other code shows the server message instead.
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        areaBean = jsonParser.fromJson(response, AreaBean.class);
                        resolveDefaultArea();
                    } else {
                        ToastUtil.show(obj.optString("message"));
                        if (loadingDialog.dialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }


    /**
     * Fetches one page of branches for superCode, areaCode and page. Its callbacks dismiss the
     * loading dialog opened by startLocation and clear isLoading, except when the response cannot
     * be parsed as JSON.
     */
    public final void requestBranches() {
        String url1 = ApiConfig.BASE_URL + "/bank_accounts/bank_branch?";

        ApiRequests.getSignedQuery(url1, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                isLoading = false;
                if (loadingDialog.dialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed first so the dialog closes even when the response is dropped or is an
                // error.
                if (loadingDialog.dialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e("getCodeBank", response);
                if (unbinder == null) {
                    isLoading = false;
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    // isLoading is cleared only after showBranches, which reads it to decide
                    // whether to append or replace.
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        BankAreaBean bankAreaBean = jsonParser.fromJson(response, BankAreaBean.class);
                        showBranches(bankAreaBean);
                        isLoading = false;
                    } else {
                        ToastUtil.show(obj.optString("message"));
                        isLoading = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("super_code", superCode), new ApiRequests.QueryParam("area_code", areaCode),
                new ApiRequests.QueryParam("page", page + ""),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }
    /**
     * Shows one page of branches. When isLoading is true (a scroll-triggered page) the rows are
     * appended; otherwise they replace the list. A picker choice clears isLoading before
     * requesting, so the area's page 1 replaces the previous area's rows.
     */
    public final void showBranches( BankAreaBean bankAreaBean) {
        if (bankAreaBean == null || bankAreaBean.getData() == null) {
            return;
        }
        // Updated on every page, so the scroll listener always compares page against the newest
        // total.
        totalPages = bankAreaBean.getPage().getTotal_pages();
        if (!isLoading) {
            bankAreaAdapter.setNewData(bankAreaBean.getData());
        } else {
            bankAreaAdapter.addData((Collection) bankAreaBean.getData());
        }
        bankAreaAdapter.notifyDataSetChanged();
    }

    /**
     * 开始定位
     */
    public final void  startLocation() {
        // A new client and listener are created on each call; onStop and onDestroy stop this
        // client.
        locationClient = new LocationClient(getApplicationContext());
        locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        // Address details are needed, because the callback reads province and city names from the
        // result.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
        // The dialog stays open across the areas and branches requests until one of their
        // callbacks or resolveDefaultArea closes it.
        loadingDialog.show("加载中","请稍候...");
    }

    /**
     * 动态申请定位权限
     */
    public final void requestLocationPermission() {
        // Requests coarse location through the RxJava-based requester.
        PermissionRequester rxPermissions = new PermissionRequester(this);
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<PermissionResult>() {
                    @Override
                    public void accept(PermissionResult aBoolean) {
                        Log.e("requestLocPermissions>>",aBoolean.granted +"");
                        // Location starts whether or not the permission was granted; without a
                        // usable address the callback falls back to the Beijing area.
                        startLocation();
                    }
                });

    }

    /**
     * Chooses a default areaCode from areaBean and then loads page 1 of branches. Without a city
     * fix, it takes the first district of the first city of the province whose name contains
     * Beijing. Otherwise it takes the first district of the first matching city.
     */
    public final void resolveDefaultArea() {
        if(areaBean == null || areaBean.getData() == null){
            if (loadingDialog.dialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return;
        }
        List<AreaBean.DataBean> data = areaBean.getData();
        // Both province and city must be non-empty for the location-based search; the receiver
        // fills both or sets both to the fallback.
        if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city)){//城市定位失败
            out:
            for (int data_index = 0;data_index < data.size();data_index++){
                // Entries are checked in order, and the loop stops at the first with a non-empty
                // first district code.
                if(data.get(data_index).getName().contains("北京" )){
                    if(data.get(data_index).getCities() != null && data.get(data_index).getCities().get(0) != null ){
                        if(data.get(data_index).getCities().get(0).getDistricts() != null && data.get(data_index).getCities().get(0).getDistricts().get(0) != null){
                            if(!TextUtils.isEmpty(data.get(data_index).getCities().get(0).getDistricts().get(0).getCode())){
                                areaCode = data.get(data_index).getCities().get(0).getDistricts().get(0).getCode();
                                break out;
                            }else{
                                continue;
                            }
                        }else{
                            continue;
                        }
                    }else{
                        continue;
                    }
                }else{
                    continue;
                }
            }
        } else{
            // If no entry matches, areaCode keeps whatever value it already had.
            out1:
            for (int data_index = 0;data_index < data.size();data_index++){
                // The match uses containment, not equality: a located province "Hebei Province"
                // matches a tree entry named "Hebei".
                if(province.contains(data.get(data_index).getName())){
                    List<AreaBean.DataBean.CitiesBean> cities = data.get(data_index).getCities();
                    cityForeach: for (int index=0;index < cities.size();index++){
                                AreaBean.DataBean.CitiesBean curCitiesBean = cities.get(index);
                        // Cities are matched the same way, against the located city string; a city
                        // with no districts is skipped and the search goes on.
                        if( !TextUtils.isEmpty(curCitiesBean.getName())  && city.contains(curCitiesBean.getName())){
                            List<AreaBean.DataBean.CitiesBean.DistrictsBean> districtsBeans = curCitiesBean.getDistricts();
                            if(districtsBeans != null && districtsBeans.size() > 0){
                                areaCode = districtsBeans.get(0).getCode();
                                break out1;
                            }else{
                                continue cityForeach;
                            }
                        }else{
                            continue cityForeach;
                        }
                    }
                }
            }
        }
        // With an areaCode the dialog is dismissed by requestBranches' callback, otherwise here.
        if (!TextUtils.isEmpty(areaCode)) {
            // Resetting page makes the request start at the first page of the resolved area.
            page = 1;
            requestBranches();
        } else if (loadingDialog.dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * iv_back closes the screen, iv_search opens branch search once both codes are known, and
     * tv_location opens the area picker.
     */
    @OnClick({R.id.iv_back, R.id.tv_location, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Search is skipped silently until a default or picked area exists and a super
                // code was passed in.
                if(!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(superCode)){
                    Intent intent = new Intent(this , BankSearchActivity.class);
                    intent.putExtra("sc",superCode);
                    intent.putExtra("area_code",areaCode);
                    // Request code 2001 is sent, but onActivityResult forwards any RESULT_OK
                    // result with data, whatever its request code.
                    startActivityForResult(intent,2001);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_location:
                if(provinceNames.size() == 0) {
                    // The picker lists are built lazily on the first tap. A tap before the areas
                    // have loaded does nothing.
                    if (areaBean != null && areaBean.getData() != null) {
                        loadAreaData(areaBean.getData());
                    }
                }else{
                    // The picker is built once and reused, so later taps keep its previous
                    // selection.
                    if(optionsPicker == null) {
                        showAreaPicker();
                    }else{
                        optionsPicker.show();
                    }
                }
                break;
        }

    }


    /**
     * Flattens the area tree into the three parallel picker lists and the name-to-code map, then
     * opens the picker. It appends to the lists, so it relies on the caller running it only while
     * provinceNames is empty.
     */
    public final void  loadAreaData(List<AreaBean.DataBean> data){
        for (int index=0;index < data.size();index++){
            AreaBean.DataBean dataBean = data.get(index);
            String provinceName =  dataBean.getName();
            provinceNames.add(provinceName);
            ArrayList<String> cityNameList = new ArrayList<>();
            ArrayList<List<String>> districtNameLists = new ArrayList<>();
            List<AreaBean.DataBean.CitiesBean> citiesBeans =  dataBean.getCities();
            for (int j=0;j < citiesBeans.size();j++){
                AreaBean.DataBean.CitiesBean curCitiesBean= citiesBeans.get(j);
                cityNameList.add(curCitiesBean.getName());
                List<String> districtNameList = new ArrayList<>();
                // Every city is expected to have a districts list, because its size is read
                // directly.
                for (int k=0;k < curCitiesBean.getDistricts().size();k++){
                    AreaBean.DataBean.CitiesBean.DistrictsBean districtsBean =  curCitiesBean.getDistricts().get(k);
                    String districtName = districtsBean.getName();
                    districtNameList.add(districtName);
                    // Codes are keyed by province, city and district name together, so a district
                    // name that repeats across cities keeps each code.
                    districtCodes.put(provinceName + curCitiesBean.getName() + districtName , districtsBean.getCode());
                }
                districtNameLists.add(districtNameList);
            }
            districtNames.add(districtNameLists);
            cityNames.add(cityNameList);
        }
        // Opens the picker right after the lists are built, so the first tap shows it without a
        // second tap.
        showAreaPicker();
    }


    /**
     * Builds the picker over the three lists. A selection updates the label, resets paging and
     * requests branches for the chosen district.
     */
    public final void showAreaPicker() {
        // Empty lists mean the area data produced nothing, so a parse-error toast is shown
        // instead.
        if(provinceNames.size() == 0 || cityNames.size() == 0){
            ToastUtil.show("城市数据解析错误");
            return;
        }
        OptionsPicker.Builder areaPickerBuilder = new OptionsPicker.Builder(this, new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                String districtName = districtNames.get(option1).get(option2).get(option3);
                // This concatenation is the same key loadAreaData used. For example, province "A",
                // city "B" and district "C" give the key "ABC".
                String cityName = provinceNames.get(option1) + cityNames.get(option1).get(option2)+districtName;
                if(!TextUtils.isEmpty(provinceNames.get(option1)) && !TextUtils.isEmpty(cityNames.get(option1).get(option2))
                        && !TextUtils.isEmpty(cityNames.get(option1).get(option2))){
                    // When all three levels share one name, only that name is shown instead of the
                    // same name three times.
                    if(provinceNames.get(option1).equals(cityNames.get(option1).get(option2))
                            && cityNames.get(option1).get(option2).equals(districtName)){
                        tvLocation.setText(districtName);
                    }else{
                        tvLocation.setText(cityName);
                    }
                    // Clearing isLoading makes showBranches replace the old area's rows instead of
                    // appending to them.
                    page = 1;
                    isLoading = false;
                    areaCode = districtCodes.get(cityName);
                    requestBranches();
                }
                Log.e("onOptionsSelect", ">>"+cityName+">>" + areaCode);
            }
        });

        areaPickerBuilder.setTitleText("选择网点区域");
        areaPickerBuilder.setTitleColor(Color.BLACK);
        areaPickerBuilder.setSubmitColor(Color.GRAY);
        areaPickerBuilder.setLineSpacingMultiplier(2.0f);
        areaPickerBuilder.setContentTextSize(16);
        optionsPicker = areaPickerBuilder.build();
        optionsPicker.setPicker(provinceNames, cityNames, districtNames);
        optionsPicker.show();

    }



    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }




    /**
     * Receives the location fix, fills province and city, and continues the chain: it loads areas
     * the first time, or re-resolves the default area once areaBean exists.
     */
    public class LocationReceiver extends BDAbstractLocationListener {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.e("bdLocation", "onReceiveLocation>>");
            // A null fix falls back to Beijing and returns without requesting areas.
            if (bdLocation == null){
                ToastUtil.show("北京区域");
                tvLocation.setText("北京市");
                province = "北京市";
                city = "北京市";
                return;
            }
            String locationDescribe = bdLocation.getAddrStr();
            String country = bdLocation.getCountry();
            province = bdLocation.getProvince();
            city = bdLocation.getCity();
            String district = bdLocation.getDistrict();
            String street = bdLocation.getStreet();
            // An empty address string also falls back to Beijing, but the chain continues so that
            // the fallback area is resolved.
            if (!TextUtils.isEmpty(locationDescribe)){
                tvLocation.setText(province + city);
            }else{
                province = "北京市";
                city = "北京市";
                tvLocation.setText("北京市");
            }
            Log.e("onReceiveLocation", locationDescribe + ">>" + country + ">>" + province + ">>" + city + ">>" + district + ">>" + street );
            if(areaBean == null){
                requestAreas();
            }else{
                resolveDefaultArea();
            }
        }
    }

    /**
     * Passes a branch chosen in the search screen straight back to this screen's caller and
     * closes, so both screens leave together.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null){
            String branchCode = data.getStringExtra("branch_code");
            String branchName = data.getStringExtra("branch_name");
            Intent intent1 = new Intent();
            intent1.putExtra("branch_code", branchCode);
            intent1.putExtra("branch_name",branchName);
            setResult(RESULT_OK,intent1);
            finish();
        }

    }

    /**
     * Removes the listener and stops the client, and closes a dialog left open by a request still
     * in flight.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(locationClient != null){
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        if(loadingDialog != null && loadingDialog.dialog != null && loadingDialog.dialog.isShowing()){
            loadingDialog.dialog.dismiss();
        }
    }

    /**
     * Location stops when the screen is hidden; it is not started again on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(locationClient != null){
            locationClient.stop();
        }
    }
}
