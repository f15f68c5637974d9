/*
 * Runs a repair station's alliance certification screen: it fetches the station's current
 * application record, then shows either an editable first-step form or, when the record is pending
 * or approved, a read-only pager of three fragments. The fetched record seeds repairParams, a
 * shared parameter map that submitRepairForm validates, extends with the first-step inputs and
 * passes with the record to the next-step screen, whose returned bean replaces it. When the record
 * asks for coordinates, granting location permission starts a map with gestures turned off; its
 * location fixes are reverse-geocoded once to fill the "coordinate" entry, and a separate picker
 * screen can overwrite that entry. Fields prefilled from the server are locked only when the
 * record says submission is not allowed.
 */
package com.synebex.chelingwangbuyer.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AllianceBean;
import com.synebex.chelingwangbuyer.bean.RepairParamsBean;
import com.synebex.chelingwangbuyer.fragment.RePairFinalFragment;
import com.synebex.chelingwangbuyer.fragment.RePairNextFragment;
import com.synebex.chelingwangbuyer.fragment.RePairOneFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.DensityUtil;
import okhttp3.Call;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import com.google.gson.Gson;
import unnamed.CommonNavigatorAdapter;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import io.reactivex.functions.Consumer;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import unnamed.ToastUtil;
import unnamed.ViewPagerHelper;

/**
 * @ClassName RepairStationActivity
 * @Description 维修联盟认证页面
 */
public class RepairStationActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener {
    /**
     * Three tab titles; tabTitleList wraps this array, so the indicator shows three tabs, matching
     * the three fragments that setupFragments adds to the pager.
     */
    public static final String[] tabTitles = {"场地环境信息", "设备人员信息", "业务及照片"};

    @BindView(R.id.tv_update_location)
    public TextView tv_update_location;    //更新

    @BindView(R.id.ll_can_edit)
    public LinearLayout ll_can_edit;

    @BindView(R.id.ll_can_see)
    public LinearLayout ll_can_see;

    @BindView(R.id.bt_back)
    public Button btBack;

    @BindView(R.id.ll_GPS)
    public LinearLayout ll_GPS;

    @BindView(R.id.bmapView)
    public TextureMapView bmapView;

    @BindView(R.id.et_cd_01)
    public EditText etCd01;

    @BindView(R.id.et_cd_02)
    public EditText etCd02;

    @BindView(R.id.et_cd_03)
    public EditText etCd03;

    @BindView(R.id.et_cd_04)
    public EditText etCd04;

    @BindView(R.id.et_cd_05)
    public EditText etCd05;

    @BindView(R.id.et_cd_06)
    public EditText etCd06;

    @BindView(R.id.et_cd_07)
    public EditText etCd07;

    @BindView(R.id.et_hj_01)
    public EditText etHj01;

    @BindView(R.id.et_hj_04)
    public EditText etHj04;

    @BindView(R.id.hj_02)
    public RadioGroup rgHj02;

    @BindView(R.id.rb_hj_02_a)
    public RadioButton rbHj02A;

    @BindView(R.id.rb_hj_02_b)
    public RadioButton rbHj02B;

    @BindView(R.id.rg_hj_03)
    public RadioGroup rgHj03;

    @BindView(R.id.rb_hj_03_a)
    public RadioButton rbHj03A;

    @BindView(R.id.rb_hj_03_b)
    public RadioButton rbHj03B;

    @BindView(R.id.rg_hj_05)
    public RadioGroup rgHj05;

    @BindView(R.id.rb_hj_05_a)
    public RadioButton rbHj05A;

    @BindView(R.id.rb_hj_05_b)
    public RadioButton rbHj05B;

    /**
     * Holds the text of the chosen option, not a view id, so it can be sent as a form value. It is
     * set by the radio listeners in initListeners or restored by bindAllianceData, and it stays
     * null until one of them runs, which submitRepairForm rejects.
     */
    public String hj02Value;
    public String hj03Value;
    public String hj05Value;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_step_a)
    public TextView tvStepA;

    @BindView(R.id.tv_step_b)
    public TextView tvStepB;

    @BindView(R.id.tv_step_c)
    public TextView tvStepC;

    @BindView(R.id.tv_txt_step_a)
    public TextView tvTxtStepA;

    @BindView(R.id.tv_txt_step_b)
    public TextView tvTxtStepB;

    @BindView(R.id.tv_txt_step_c)
    public TextView tvTxtStepC;

    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    public ViewPager mViewPager;

    @BindView(R.id.fr_status)
    public FrameLayout frStatus;       //审核反馈卡

    @BindView(R.id.tv_status)
    public TextView tvStatus;          //审核反馈文本

    @BindView(R.id.iv_marker)
    public ImageView ivMarker;

    /**
     * The last response parsed as JSON; only its code and message are read, while the full body is
     * parsed again into allianceBean.
     */
    public JSONObject authJson;

    public AllianceBean allianceBean;

    public GeoCoder geoCoder;

    /**
     * The chosen company position, 0.0 until set. The first reverse-geocoded POI or the picker's
     * result (request 2007) fills it, and it is sent back to the picker as its starting point.
     */
    public double latitude;
    public double longitude;

    /**
     * Copied from the server record. It decides whether the GPS block is shown and whether
     * submitRepairForm demands a non-empty "coordinate" entry.
     */
    public boolean needCoordinate; //是否需要输入经度纬度
    /**
     * Copied from the server record. When false, prefilled inputs are locked and the next button
     * does nothing; it is also forwarded to the next screen through repairParams.
     */
    public boolean canSubmit;      //是否可提交表单

    /**
     * Set when the user taps the update-location link before permission is granted, so that
     * onGranted opens the picker instead of starting the map.
     */
    public boolean waitingForLocation = false;     //是否等待定位
    /**
     * Set to true only in the permission granted callback; it decides whether the update link
     * opens the picker directly or asks for permission first.
     */
    public boolean hasLocation = false;            //是否已授予定位权限

    /**
     * Parameter bean shared across the whole flow: the server record, first-step inputs and the
     * coordinate all go into its map, and the next screen's result replaces the bean.
     */
    public RepairParamsBean repairParams = new RepairParamsBean();

    public List<String> tabTitleList = Arrays.asList(tabTitles);


    public PermissionHelper permissionChecker;
    public PermissionRequester permissionRequester;

    public BaiduMap baiduMap;
    public TextureMapView mapView;
    /**
     * Lets only the first location fix animate the map to that spot; later fixes just move the
     * location marker.
     */
    public boolean firstLocation = true;           //是否首次定位
    public LocationClient locationClient = null;

    /**
     * Keeps the coordinate from being overwritten after the first good reverse-geocode result; the
     * picker result still overwrites it.
     */
    public boolean autoLocate = true;              //自动定位，首次定位成功后不再更新位置
    /**
     * Built only in setupFragments; FragmentListAdapter reads it each time the pager asks for a
     * count or a page.
     */
    public ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_station;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("维修联盟认证");
        // Looks up the same view that ButterKnife binds to bmapView; the lifecycle forwarding,
        // initMap and onDestroy all work through this reference.
        mapView = this.findViewById(R.id.bmapView);
        // Starts an asynchronous request; the form is filled later in its callback, so the lines
        // below run before any server data arrives.
        loadAllianceInfo();
        initTabIndicator();     //显示视图指示器

        // Each listener turns the checked button id into the exact option text the server stores;
        // bindAllianceData compares against the same strings when it restores a selection. Ids
        // outside the pair leave the value unchanged.
        rgHj02.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_hj_02_a) { //车间地面已硬化
                    hj02Value = "已硬化";
                } else if (checkedId == R.id.rb_hj_02_b) {//车间地面未硬化
                    hj02Value = "未硬化";
                }
            }
        });

        rgHj03.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_hj_03_a) { //办公区已装潢
                    hj03Value = "已装潢";
                } else if (checkedId == R.id.rb_hj_03_b) {//办公区未装潢
                    hj03Value = "未装潢";
                }
            }
        });

        rgHj05.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_hj_05_a) { //合格
                    hj05Value = "合格";
                } else if (checkedId == R.id.rb_hj_05_b) {//不合格
                    hj05Value = "不合格";
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    //加载认证信息
    public final void loadAllianceInfo() {
        // Signed GET that sends the current user's operator id and token as query parameters; the
        // result comes back in the callback below.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/auth/alliance?",
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("authAlliance", s);
                        // A null unbinder is taken to mean the views are no longer bound, so the
                        // response is dropped rather than touching them.
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            authJson = new JSONObject(s);
                            // A code of "0" counts as success; any other code only shows the
                            // server's message. Malformed JSON is caught and ignored, which leaves
                            // allianceBean as it was.
                            if (authJson.optString("code").equals("0")) {
                                Gson parser = new Gson();
                                allianceBean = parser.fromJson(s, AllianceBean.class);
                                // Binding needs a non-null data section; without one the screen
                                // keeps its initial layout.
                                if (allianceBean != null && allianceBean.getData() != null) {
                                    bindAllianceData();
                                }
                            } else {
                                ToastUtil.show(authJson.optString("message"));
                            }
                        } catch (JSONException e) {
                        }
                    }
                },
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    //绑定认证信息
    public final void bindAllianceData() {
        if (allianceBean.getData() == null) {
            return;
        }
        // The user domain is kept on repairParams when present and is passed on to the next screen
        // with the parameters.
        if (allianceBean.getDomains() != null && allianceBean.getDomains().getUser() != null) {
            repairParams.setDomain(allianceBean.getDomains().getUser());
        }
        AllianceBean.DataBean data = allianceBean.getData();
        // canSubmit must be set before the lock helpers run further down, because they read it to
        // decide whether to lock anything.
        canSubmit = data.isCan_submit();
        needCoordinate = allianceBean.getData().isNeed_coordinate();
        // Asking for permission here starts the map on grant, because waitingForLocation is still
        // false; the update link is shown together with the GPS block.
        if (needCoordinate) {
            ll_GPS.setVisibility(View.VISIBLE);
            tv_update_location.setVisibility(View.VISIBLE);
            requestLocationPermission();
        } else {
            ll_GPS.setVisibility(View.GONE);
        }

        // With an empty status text the whole display and prefill block is skipped, but the
        // copying of the sb, ry, yw and zp values below still runs.
        if (!TextUtils.isEmpty(allianceBean.getData().getStatus_text())) {
            String status = allianceBean.getData().getStatus_text();
            // The not-applied status shows the editable form and hides the read-only pager.
            if (status.equals("未申请")) {
                ll_can_edit.setVisibility(View.VISIBLE);
                ll_can_see.setVisibility(View.GONE);
            } else {    //已申请
                // Pending switches to the read-only pager. Refused keeps the form editable and
                // shows the refusal reason in the feedback card, but only when a reason is
                // present.
                if (data.isAudit_pending() || data.isAudit_refused()) {
                    frStatus.setVisibility(View.VISIBLE);
                    if (data.isAudit_pending()) {
                        tvStatus.setText("等待审核，可拨打4000000000联系客服");
                        setStatusIcon(R.drawable.jingjiajilu);
                        setupFragments();
                    } else {
                        ll_can_edit.setVisibility(View.VISIBLE);
                        ll_can_see.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(data.getAuth_refuse())) {
                            tvStatus.setText("拒绝原因：" + data.getAuth_refuse());
                            setStatusIcon(R.drawable.beijujue);
                        }
                    }
                }
                // Checked separately from the pending and refused branch; an approved record also
                // shows the feedback card and the read-only pager.
                if (data.isAudit_passed()) {
                    frStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("审核成功，可拨打4000000000联系客服");
                    setStatusIcon(R.drawable.ic_gg);
                    setupFragments();
                }
                // Each non-empty server value is put back into its input and then locked; for
                // example, a refused record with canSubmit true shows the old values but leaves
                // them editable.
                if (!TextUtils.isEmpty(data.getCd_01())) {
                    etCd01.setText(data.getCd_01());
                    lockEditText(etCd01);
                }

                if (!TextUtils.isEmpty(data.getCd_02())) {
                    etCd02.setText(data.getCd_02());
                    lockEditText(etCd02);
                }

                if (!TextUtils.isEmpty(data.getCd_03())) {
                    etCd03.setText(data.getCd_03());
                    lockEditText(etCd03);
                }

                if (!TextUtils.isEmpty(data.getCd_04())) {
                    etCd04.setText(data.getCd_04());
                    lockEditText(etCd04);
                }

                if (!TextUtils.isEmpty(data.getCd_05())) {
                    etCd05.setText(data.getCd_05());
                    lockEditText(etCd05);
                }

                if (!TextUtils.isEmpty(data.getCd_06())) {
                    etCd06.setText(data.getCd_06());
                    lockEditText(etCd06);
                }

                if (!TextUtils.isEmpty(data.getCd_07())) {
                    etCd07.setText(data.getCd_07());
                    lockEditText(etCd07);
                }

                //hj
                if (!TextUtils.isEmpty(data.getHj_01())) {
                    etHj01.setText(data.getHj_01());
                    lockEditText(etHj01);
                }

                if (!TextUtils.isEmpty(data.getHj_04())) {
                    etHj04.setText(data.getHj_04());
                    lockEditText(etHj04);
                }

                // Storing the value here lets submitRepairForm pass even if the user never touches
                // the radio group; any text other than the hardened-floor value selects the second
                // button.
                if (!TextUtils.isEmpty(data.getHj_02())) {
                    hj02Value = data.getHj_02();
                    lockRadioButton(rbHj02A);
                    lockRadioButton(rbHj02B);
                    rbHj02A.setChecked(true);
                    rbHj02B.setChecked(false);

                    if (data.getHj_02().equals("已硬化")) {
                        rbHj02A.setChecked(true);
                        rbHj02B.setChecked(false);
                    } else {
                        rbHj02A.setChecked(false);
                        rbHj02B.setChecked(true);
                    }
                }

                // Same restore as above: the stored text picks the button, and any value other
                // than the first option selects the second.
                if (!TextUtils.isEmpty(data.getHj_03())) {
                    hj03Value = data.getHj_03();
                    lockRadioButton(rbHj03A);
                    lockRadioButton(rbHj03B);
                    if (hj03Value.equals("已装潢")) {
                        rbHj03A.setChecked(true);
                        rbHj03B.setChecked(false);
                    } else {
                        rbHj03A.setChecked(false);
                        rbHj03B.setChecked(true);
                    }
                }

                if (!TextUtils.isEmpty(data.getHj_05())) {
                    hj05Value = data.getHj_05();
                    lockRadioButton(rbHj05A);
                    lockRadioButton(rbHj05B);
                    if (hj05Value.equals("合格")) {
                        rbHj05A.setChecked(true);
                        rbHj05B.setChecked(false);
                    } else {
                        rbHj05A.setChecked(false);
                        rbHj05B.setChecked(true);
                    }
                }
            }
        }

        // These values have no inputs on this screen; they are copied unchanged, null included, so
        // that they travel in the map handed to the next screen.
        repairParams.getHashMap().put("sb_01", data.getSb_01());
        repairParams.getHashMap().put("sb_02", data.getSb_02());
        repairParams.getHashMap().put("sb_03", data.getSb_03());

        repairParams.getHashMap().put("sb_04", data.getSb_04());
        repairParams.getHashMap().put("sb_05", data.getSb_05());
        repairParams.getHashMap().put("sb_06", data.getSb_06());
        repairParams.getHashMap().put("sb_07", data.getSb_07());

        repairParams.getHashMap().put("ry_01", data.getRy_01());
        repairParams.getHashMap().put("ry_02", data.getRy_02());
        repairParams.getHashMap().put("ry_03", data.getRy_03());
        repairParams.getHashMap().put("ry_04", data.getRy_04());
        repairParams.getHashMap().put("ry_05", data.getRy_05());
        repairParams.getHashMap().put("ry_06", data.getRy_06());
        repairParams.getHashMap().put("ry_07", data.getRy_07());
        repairParams.getHashMap().put("ry_08", data.getRy_08());

        repairParams.getHashMap().put("yw_01", data.getYw_01());
        repairParams.getHashMap().put("yw_02", data.getYw_02());
        repairParams.getHashMap().put("yw_03", data.getYw_03());
        repairParams.getHashMap().put("yw_04", data.getYw_04());

        // Photo lists are flattened to comma-joined strings so the map holds only strings.
        joinToParams(data.getZp_01(), "zp_01");
        joinToParams(data.getZp_02(), "zp_02");
        joinToParams(data.getZp_03(), "zp_03");
        joinToParams(data.getZp_04(), "zp_04");
        joinToParams(data.getZp_05(), "zp_05");
        joinToParams(data.getZp_06(), "zp_06");
        joinToParams(data.getZp_07(), "zp_07");
        joinToParams(data.getZp_08(), "zp_08");
        joinToParams(data.getZp_09(), "zp_09");

    }

    /**
     * 锁定编辑框
     */
    public final void lockEditText(EditText editText) {
        // Turning off both focus modes stops typing while the text stays visible; when submission
        // is allowed the input is left editable.
        if (!canSubmit) {
            editText.setFocusableInTouchMode(false);
            editText.setFocusable(false);
        }
    }

    /**
     * 锁定单选框
     */
    public final void lockRadioButton(RadioButton radioButton) {
        // Disabling the button stops the user from changing the restored choice; nothing is done
        // when submission is allowed.
        if (!canSubmit) {
            radioButton.setEnabled(false);
        }
    }

    /**
     * Swaps the editable form for the read-only pager. All three fragments get the same Bundle
     * holding the record and the user domain.
     */
    public final void setupFragments() {
        ll_can_edit.setVisibility(View.GONE);
        ll_can_see.setVisibility(View.VISIBLE);
        initTabIndicator();
        fragments = new ArrayList<>();
        RePairOneFragment oneFragment = new RePairOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", allianceBean.getData());
        bundle.putString("domain", allianceBean.getDomains().getUser());
        oneFragment.setArguments(bundle);
        RePairNextFragment nextFragment = new RePairNextFragment();
        nextFragment.setArguments(bundle);
        RePairFinalFragment finalFragment = new RePairFinalFragment();
        finalFragment.setArguments(bundle);

        fragments.add(oneFragment);
        fragments.add(nextFragment);
        fragments.add(finalFragment);
        mViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every fragment alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);    //后缓冲

    }

    /**
     * 设置审核图标
     */
    public final void setStatusIcon(int i) {
        // Loads the icon resource that sits beside the feedback text.
        Drawable drawable = getResources().getDrawable(i);
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Places the sized drawable at the left of the status text.
        tvStatus.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Joins a list into one string under key; for example, ["a.jpg", "b.jpg"] becomes
     * "a.jpg,b.jpg", while null or empty stores "".
     */
    public final void joinToParams(List<String> list, String key) {
        if (list != null && list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // Puts a comma before every item except the first, so the result has no leading or
                // trailing separator.
                stringBuilder.append(i == 0 ? "" : ",").append(list.get(i));
            }
            repairParams.getHashMap().put(key, stringBuilder.toString());
        } else {
            repairParams.getHashMap().put(key, "");
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_next, R.id.tv_update_location, R.id.iv_close_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_next:
                // Stops here when the record never loaded, because submission reads
                // allianceBean.getData().
                if (allianceBean == null) {
                    ToastUtil.show("接口数据错误");
                    return;
                }
                // When the server forbids submission, tapping next does nothing, with no message
                // shown.
                if (canSubmit) {
                    submitRepairForm();
                }
                break;
            case R.id.tv_update_location:
                // Opens the picker at the current point; its result comes back under request 2007
                // in onActivityResult.
                if (hasLocation) {
                    Intent mapIntent = new Intent(this, LocationActivity.class);
                    mapIntent.putExtra("lat", latitude);
                    mapIntent.putExtra("lng", longitude);
                    startActivityForResult(mapIntent, 2007);
                } else {    //尚未授予定位权限，则先申请权限
                    // Remembers the tap so the permission callback opens the picker once access is
                    // granted.
                    waitingForLocation = true;
                    requestLocationPermission();
                }
                break;
            case R.id.iv_close_info: //忽略信息卡
                // Saves the dismissal so onResume and the return from request 208 keep the
                // feedback card hidden.
                SharedPrefs.put(this, "close", true);
                frStatus.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the first-step inputs in a fixed order, stops at the first gap with a message, and
     * then opens the next screen.
     */
    public final void submitRepairForm() {
        //场地环境信息
        HashMap<String, String> hashMap = repairParams.getHashMap();

        // The coordinate is checked first, so a missing position is reported before any empty
        // field.
        if (needCoordinate) {
            if (!repairParams.getHashMap().containsKey("coordinate")
                    || TextUtils.isEmpty(repairParams.getHashMap().get("coordinate"))) {
                ToastUtil.show("请设置公司位置");
                return;
            } else {
                String coordinate = repairParams.getHashMap().get("coordinate");
                Log.e("公司位置", coordinate);
            }
        }

        // Each text field is trimmed, so input made only of spaces counts as empty; a valid value
        // is stored under the server's key for that field.
        if (TextUtils.isEmpty(etCd01.getText().toString().trim())) {
            ToastUtil.show("请填写场地面积");
            return;
        } else {
            hashMap.put("cd_01", etCd01.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etCd02.getText().toString().trim())) {
            ToastUtil.show("维修接待区面积");
            return;
        } else {
            hashMap.put("cd_02", etCd02.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etCd03.getText().toString().trim())) {
            ToastUtil.show("请填写常用配件仓库面积");
            return;
        } else {
            hashMap.put("cd_03", etCd03.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etCd04.getText().toString().trim())) {
            ToastUtil.show("请填写客户休息区面积");
            return;
        } else {
            hashMap.put("cd_04", etCd04.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etCd05.getText().toString().trim())) {
            ToastUtil.show("请填写机修工位");
            return;
        } else {
            hashMap.put("cd_05", etCd05.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etCd06.getText().toString().trim())) {
            ToastUtil.show("请填写钣金工位");
            return;
        } else {
            hashMap.put("cd_06", etCd06.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etCd07.getText().toString().trim())) {
            ToastUtil.show("请填写喷漆工位");
            return;
        } else {
            hashMap.put("cd_07", etCd07.getText().toString().trim());
        }

        if (TextUtils.isEmpty(etHj01.getText().toString().trim())) {
            ToastUtil.show("请填写房屋租赁期限");
            return;
        } else {
            hashMap.put("hj_01", etHj01.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etHj04.getText().toString().trim())) {
            ToastUtil.show("请填写停车位");
            return;
        } else {
            hashMap.put("hj_04", etHj04.getText().toString().trim());
        }

        // Radio values come from the listeners or from the restored server record; they cannot
        // come from anything else.
        if (TextUtils.isEmpty(hj02Value)) {
            ToastUtil.show("请选择车间地面");
            return;
        } else {
            hashMap.put("hj_02", hj02Value);
        }

        if (TextUtils.isEmpty(hj03Value)) {
            ToastUtil.show("请选择办公区装潢");
            return;
        } else {
            hashMap.put("hj_03", hj03Value);
        }

        if (TextUtils.isEmpty(hj05Value)) {
            ToastUtil.show("请选择城市环保");
            return;
        } else {
            hashMap.put("hj_05", hj05Value);
        }
        // The next screen receives the parameter bean and the raw record. It answers under request
        // 208, and onActivityResult takes its bean back.
        Intent orderIntent = new Intent(this, RepairStationNextActivty.class);
        // Writes the validated map back onto the bean before it is put into the intent.
        repairParams.setHashMap(hashMap);
        repairParams.setCan_submit(canSubmit);  //是否可提交
        orderIntent.putExtra("data", repairParams);    //将存储了参数和值的hashMap放入intent中传递给下一个intent
        orderIntent.putExtra("audit", allianceBean.getData());
        startActivityForResult(orderIntent, 208);
    }

    /**
     * Builds the three-title tab bar and ties it to the pager; setupFragments calls this again so
     * the tabs follow the pager once it has an adapter.
     */
    public final void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the fixed number of titles evenly across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Always three, the number of entries in tabTitles.
                return tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8B8D92"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272A34"));
                colorTransitionPagerTitleView.setText(tabTitleList.get(index));
                // Tapping a title moves the pager to the page at the same index.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#FBA73C"));
                indicator.setLineHeight(DensityUtil.dp2px(RepairStationActivity.this, 2.5));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Serves the fragments list built in setupFragments, reading it each time rather than keeping
     * a copy.
     */
    public class FragmentListAdapter extends FragmentPagerAdapter {


        public FragmentListAdapter(FragmentManager ft) {
            super(ft);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The texture map view needs the activity's resume and pause forwarded to it.
        mapView.onResume();

        // A card the user dismissed earlier stays hidden each time the screen resumes.
        boolean isClose = (boolean) SharedPrefs.get(this, "close", false);
        if (isClose) {
            frStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The map is paused before the activity's own pause handling.
        mapView.onPause();
        super.onPause();
    }

    //申请定位权限
    public final void requestLocationPermission() {

        // Only coarse location is requested; the helper is created on first use and reused on
        // later requests.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionChecker == null) {
            permissionChecker = new PermissionHelper();
        }
        permissionChecker.requestPermissions(permissions, this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // After a grant, the user's earlier tap on the update link chooses between opening
                // the picker and starting the map.
                hasLocation = true;
                if (waitingForLocation) {
                    waitingForLocation = false;
                    Intent mapIntent = new Intent(RepairStationActivity.this, LocationActivity.class);
                    mapIntent.putExtra("lat", latitude);
                    mapIntent.putExtra("lng", longitude);
                    startActivityForResult(mapIntent, 2007);
                } else {
                    initMap();
                }
            }

            @Override
            public void onDenied() {
                // Without permission, the update link is hidden so the picker cannot be opened.
                tv_update_location.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets up the map at zoom 18, creates the geocoder that onReceiveLocation relies on, and
     * starts periodic location updates. It runs only from the permission grant.
     */
    public void initMap() {
        baiduMap = mapView.getMap();
        MapStatus mMapStatus = new MapStatus.Builder()
                .zoom(18)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        geoCoder = GeoCoder.newInstance();
        baiduMap.setMyLocationEnabled(true);

        //隐藏缩放比例
        View child = mapView.getChildAt(1);
        // Hides the map view's second child when it is an image or a zoom control.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Each time the map stops moving, the new centre is reverse-geocoded; the result lands
            // in onGetReverseGeoCodeResult once this activity is the geocoder's listener.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
            }
        });

        mapView.showZoomControls(false);//设置是否显示缩放控件
        mapView.showScaleControl(false);//设置是否显示比例尺控件
        baiduMap.setMyLocationEnabled(true);
        // Gestures are turned off, so the map moves only through code: the first location fix or
        // the picker result.
        baiduMap.getUiSettings().setScrollGesturesEnabled(false);
        baiduMap.getUiSettings().setAllGesturesEnabled(false);

        // The activity is its own location listener; a scan span of 1000 ms asks for a fix about
        // every second until the client is stopped.
        locationClient = new LocationClient(this);

        //注册位置监听器
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAltitude(false);//设置定位结果包含海拔信息,默认为false不包含
        option.setIsNeedAddress(true);//设置定位结果包含地址信息
        option.setOpenGps(true); //设置是否打开gps进行定位
        option.setAddrType("all");
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        // Fixes that arrive before initMap has set up the map are ignored.
        if (location == null || baiduMap == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(location.getDirection()).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // Moves the on-map location marker to this fix, including accuracy and direction.
        baiduMap.setMyLocationData(locData);

        // Only the first fix moves the camera, animating to that point at zoom 18.
        if (firstLocation) {
            firstLocation = false;
            //设置缩放
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18.0f);
            baiduMap.animateMapStatus(msu);
        }

        // Every fix starts a reverse geocode of its position; the listener set on the next line
        // sends results back to this activity.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        geoCoder.setOnGetGeoCodeResultListener(this);

    }

    //---------------------------------------------------经纬度接口回调方法---------------------------------------------------------------
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Logs the address and the POI list before any checks.
        Log.e("result", result.getAddress() + ">>");
        List<PoiInfo> poiList = result.getPoiList();
        Log.e("GeoCodeResult_buy", "这里的值:" + poiList);
        // The location client is stopped as soon as a reverse-geocode result arrives, so periodic
        // updates end there; only the permission branch below starts it again.
        locationClient.stop();
        // A usable result needs no error and at least one POI; anything else only logs.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || poiList == null || poiList.isEmpty()) {
            //未能找到结果
            Log.e("发起反地理编码请求", "未能找到结果");
            return;
        }
        if (autoLocate) {   //仅定位一次
            // The printed latitude is compared with "4.9E-324", the string form of
            // Double.MIN_VALUE, which the code treats as a failed fix; the permission is then
            // asked for again and, if granted, location starts again.
            if ("4.9E-324".equals(String.valueOf(poiList.get(0).getLocation().latitude))) {//未正确获取经纬度
                ToastUtil.show("定位失败，请查看手机是否开启了定位权限");
                permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    locationClient.start();
                                } else {
                                    ToastUtil.show("未授权权限，部分功能不能使用");
                                }
                            }
                        });
                return;
            } else {
                // The position comes from the first POI near the fix, not from the raw device fix.
                latitude = poiList.get(0).getLocation().latitude;
                longitude = poiList.get(0).getLocation().longitude;
                autoLocate = false;
                // Stored as longitude then latitude; for example, lng 116.4 and lat 39.9 give
                // "116.4,39.9". The picker result uses the same format.
                repairParams.getHashMap().put("coordinate", longitude + "," + latitude);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出时销毁定位
        if (locationClient != null) {
            // Unregisters and stops the location client so no fixes arrive after the screen is
            // gone.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }

        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        // The map view is destroyed and the reference cleared after the activity's own teardown.
        mapView.onDestroy();
        mapView = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the parameters and coordinate stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 208:
                    if (data != null) {
                        // The whole bean is replaced by the one the next screen returns, so values
                        // edited there carry over to the next submission.
                        repairParams = (RepairParamsBean) data.getSerializableExtra("data");
                        boolean isClose = (boolean) SharedPrefs.get(this, "close", false);
                        if (isClose) {
                            frStatus.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2007:
                    if (data != null) {
                        // A missing extra becomes 0.0 for that axis.
                        latitude = data.getDoubleExtra("lat", 0);
                        longitude = data.getDoubleExtra("lng", 0);
                        // A picker result always overwrites the coordinate, whatever autoLocate
                        // says.
                        repairParams.getHashMap().put("coordinate", longitude + "," + latitude);
                        MapStatus status = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(18).build();
                        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(status);
                        // Centres the map on the chosen point at zoom 18.
                        baiduMap.setMapStatus(msu);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
