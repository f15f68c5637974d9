/*
 * Collects a company's region, name, phone and optional contact person to finish registration,
 * using a trade code passed in the launching Intent. On start it downloads a province, city and
 * district tree into three index-aligned nested lists plus a map from joined names to district
 * codes. The picker reads those lists and writes districtCode, which then drives both the region
 * help-tip request and the final submit. Network callbacks return early once unbinder is null, so
 * no view field is used after that. The back button and the Back key both open a reused
 * confirmation dialog before the page closes.
 */
package com.synebex.chelingwangbuyer.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.OptionsPicker;
import okhttp3.Call;
import unnamed.LoadingDialog;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * 注册信息补齐
 */
public class RegisterStepTwoOtherActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.tv_area_help)
    public TextView tvAreaHelp; //选择区域提示信息
    /**
     * Set to default_district_code when the areas load and replaced by each picker choice; it
     * stays null until then, and the next button refuses to submit while it is empty.
     */
    public String districtCode; //区域编号
    /**
     * provinces.get(i), cities.get(i) and districts.get(i) describe the same province, and
     * districts.get(i).get(j) holds the districts of cities.get(i).get(j); the picker and its
     * callback rely on this alignment.
     */
    public List<String> provinces = new ArrayList<>();     //所有省
    public List<List<String>> cities = new ArrayList<>();//每个省份下的城市
    public List<List<List<String>>> districts = new ArrayList<>(); //每个城市下的区
    /**
     * Keyed by province, city and district names joined with no separator, for example "A" + "B" +
     * "C" gives "ABC"; the value is that district's code.
     */
    public HashMap<String,String> areaCodeMap = new HashMap<>();//区域编号map
    public OptionsPicker areaPicker;
    public Dialog confirmDialog;

    @BindView(R.id.et_company)
    public EditText etCompany;//公司名称
    @BindView(R.id.et_phone)
    public EditText etPhone;//联系电话
    @BindView(R.id.et_contact)
    public EditText etContact;//联系人

    /**
     * Read from the "tradeCode" Intent extra and sent as the "trade" parameter on submit.
     */
    public String tradeCode;
    public LoadingDialog loader;

    /**
     * 为true时在销毁页面时调用cancel
     */
    public boolean needsCancel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step_two_other;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("注册");

        tradeCode = getIntent().getStringExtra("tradeCode");

        // The loader has to exist before loadAreas(), which shows it straight away.
        loader = new LoadingDialog(this);

        loadAreas();
    }

    /**
     * 获取所有区域
     */
    public final void loadAreas() {
        // The loader is dismissed on both outcomes, before any parsing, so a malformed response
        // cannot leave it on screen.
        loader.show("获取区域数据中", "请稍候...");
        ApiRequests.getSignedLogged(ApiConfig.BASE_URL + "/register/areas", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loader.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                loader.dismiss();
                if (unbinder == null) return;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Only code "0" counts as success; any other code shows the server's
                        // message, and the lists stay as they were.
                        if (obj.optString("code").equals("0")) {
                            JSONArray array1 = obj.optJSONObject("data").optJSONArray("provinces");
                            // optString returns an empty string when the key is absent, so
                            // districtCode is non-null from here on and the equals call below
                            // cannot throw.
                            districtCode = obj.optJSONObject("data").optString("default_district_code");
                            // Results are appended to the lists. The tv_area click only calls
                            // loadAreas again while provinces is empty, so after one successful
                            // load the lists are filled once.
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject obj2 = array1.optJSONObject(i);
                                String prv = obj2.optString("name");
                                provinces.add(prv);                       //省名
                                List<String> cityList = new ArrayList<>();  //当前省内所有市名
                                List<List<String>> districtList = new ArrayList<>(); //当前省中各市的区
                                // getJSONArray, unlike optJSONArray, throws when "cities" or
                                // "districts" is missing, which jumps to the catch below.
                                JSONArray array2 = obj2.getJSONArray("cities");
                                for (int j = 0; j < array2.length(); j++) {
                                    JSONObject obj3 = array2.optJSONObject(j);
                                    String city = obj3.optString("name");
                                    cityList.add(city);
                                    List<String> districtList1 = new ArrayList<>(); //当前城市所有区列表
                                    JSONArray array3 = obj3.getJSONArray("districts");
                                    for (int k = 0; k < array3.length(); k++) {
                                        JSONObject obj4 = array3.optJSONObject(k);
                                        String district = obj4.optString("name");
                                        String districtCode1 = obj4.optString("code");
                                        districtList1.add(district);
                                        // When this district is the server's default, its full
                                        // joined name becomes the area text, so the default region
                                        // shows without any picking.
                                        if(districtCode.equals(districtCode1)){
                                            tvArea.setText(prv+city+district);
                                        }
                                        areaCodeMap.put(prv+city+district,districtCode1);
                                    }
                                    districtList.add(districtList1);
                                }
                                // Each province's city and district lists are added only after
                                // their inner loops finish, keeping index i the same across all
                                // three lists.
                                districts.add(districtList);
                                cities.add(cityList);
                            }
                            // Fetches the help tip for the default district right after parsing.
                            requestAreaHelp();
                        } else {
                            ToastUtil.show(obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 选择区域
     */
    public final void showAreaPicker() {
        Log.e("showAreaView","show");
        // An empty list here means no load has succeeded, and the picker would have nothing to
        // show.
        if (provinces.size() == 0 || cities.size() == 0) {
            ToastUtil.show("城市数据解析错误");
        } else {
            OptionsPicker.Builder builder = new OptionsPicker.Builder(this, new OptionsPicker.OnOptionsSelectListener() {
                //确定触发
                @SuppressLint("SetTextI18n")
                @Override
                public void onOptionsSelect(int provinceIndex, int cityIndex, int districtIndex, View view) {
                    tvArea.setText(provinces.get(provinceIndex) + cities.get(provinceIndex).get(cityIndex) +districts.get(provinceIndex).get(cityIndex).get(districtIndex));

                    districtCode = areaCodeMap.get(provinces.get(provinceIndex) + cities.get(provinceIndex).get(cityIndex) +districts.get(provinceIndex).get(cityIndex).get(districtIndex));
                    Log.e("showAreaView",""+districtCode);

                    // The tip request is skipped when no code was found, but districtCode stays
                    // null, so the next button then asks for a region again.
                    if(!TextUtils.isEmpty(districtCode)){
                        requestAreaHelp();
                    }
                }
            });
            builder.setTitleText("所在区域");
            builder.setTitleColor(Color.BLACK);
            builder.setSubmitColor(Color.GRAY);
            builder.setLineSpacingMultiplier(2.0f);
            builder.setContentTextSize(16);
            areaPicker = builder.build();

            areaPicker.setPicker(provinces, cities, districts);
            areaPicker.show();
        }
    }

    /**
     * 获取选择区域的提示消息
     */
    public final void requestAreaHelp(){
        // Sends the current districtCode as area_id. A success with an empty tip_content leaves
        // the tip's visibility unchanged, while an error, an empty body or a non-zero code hides
        // it.
        ApiRequests.getSignedLogged(ApiConfig.BASE_URL + "/register/areas/help_tip?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                tvAreaHelp.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getPush",response);
                if (unbinder == null) return;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.optString("code").equals("0")&&obj.optJSONObject("data")!=null) {
                            String tioContent = obj.optJSONObject("data").optString("tip_content");
                            if(!TextUtils.isEmpty(tioContent)){
                                tvAreaHelp.setVisibility(View.VISIBLE);
                                tvAreaHelp.setText(tioContent);
                            }
                        } else {
                            tvAreaHelp.setVisibility(View.GONE);
                            ToastUtil.show(obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    tvAreaHelp.setVisibility(View.GONE);
                }
            }
        },new ApiRequests.QueryParam("area_id", districtCode));
    }

    /**
     * 提交注册信息
     */
    public void submitRegister(String companyName,String contactPhone,String contactPerson){
        // Posts the trade code, the selected district code and the three inputs. The contact
        // person may be an empty string, and districtCode is already checked non-empty by the
        // caller.
        loader.show("注册中", "请稍候...");
        ApiRequests.postNonEmptyForm(ApiConfig.BASE_URL + "/register/submits", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loader.dismiss();
                // The exception's message is shown as the toast text on a network failure.
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                loader.dismiss();
                if (unbinder == null) return;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.optString("code").equals("0")) {
                            // Code "0" is the only path that leaves the page; any other code keeps
                            // the form and shows the server message.
                            goToRegisterSuccess();
                        }else {
                            ToastUtil.show(obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ApiRequests.QueryParam("trade", tradeCode),
                new ApiRequests.QueryParam("area_code", districtCode),
                new ApiRequests.QueryParam("company_name", companyName),
                new ApiRequests.QueryParam("contact_phone", contactPhone),
                new ApiRequests.QueryParam("contact_person", contactPerson));
    }

    /**
     * 跳转到注册成功页面
     */
    public final void goToRegisterSuccess() {
        // Also reached after onResponse has dismissed the loader; the null check covers a call
        // made before initData created it.
        if (loader!=null){
            loader.dismiss();
        }
        // 关闭注册第一步和登录页
        ActivityNavigator.finishActivity(RegisterStepOneActivity.class);
        ActivityNavigator.finishActivity(LoginActivity.class);
        startActivity(new Intent(RegisterStepTwoOtherActivity.this, RegisterSuccessActivity.class));
        finish();
    }

    @OnClick({R.id.bt_back, R.id.tv_area,R.id.bt_next,R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:      //返回
                showExitConfirm();
                break;
            case R.id.tv_area://选择区域
                // A tap on the area field retries the download when the first load failed or is
                // still empty; otherwise it opens the picker.
                if(provinces.size()==0){
                    loadAreas();
                }else{
                    showAreaPicker();
                }
                break;
            case R.id.bt_next:      //注册，并跳转
                // Checked in order (region, company name, phone), stopping at the first missing
                // one; the contact person is optional.
                if(TextUtils.isEmpty(districtCode)){
                   ToastUtil.show("请选择您所在的区域");
                   return;
                }
                if(TextUtils.isEmpty(etCompany.getText().toString().trim())){
                    ToastUtil.show("请输入公司名称");
                    return;
                }
                if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                    ToastUtil.show("请输入联系电话");
                    return;
                }
                // Both branches give the trimmed text, which is an empty string when the field is
                // blank.
                String contactPerson = TextUtils.isEmpty(etContact.getText().toString().trim())?"":etContact.getText().toString().trim();
                submitRegister(etCompany.getText().toString().trim(),etPhone.getText().toString().trim(),contactPerson);
                break;
            case R.id.iv_title_right:
                // Records that a start happened, so onDestroy calls the matching release.
                needsCancel = true;
                AppUtils.getInstance().start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 显示退出确认信息
     */
    public final void showExitConfirm() {
        // Built on the first call and reused afterwards, so the listeners and the window size are
        // set only once.
        if (confirmDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
            confirmDialog = new Dialog(this, R.style.QrDialogStyle);
            confirmDialog.setContentView(view);

            TextView tvConfrim = (TextView) view.findViewById(R.id.tv_go);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_mess);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvMessage.setText("重选行业后，您录入的信息将不会保存，是否确认重选？");
            tvConfrim.setText("确定");

            tvConfrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes this page and discards what was typed.
                    confirmDialog.dismiss();
                    finish();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
            // The dialog is 85% of the display width, for example 918 px on a 1080 px wide
            // display, with its height fitting the content.
            lp.width = (int) (display.getWidth() * 0.85);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            confirmDialog.getWindow().setAttributes(lp);
            confirmDialog.getWindow().setGravity(Gravity.CENTER);
        }
        confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so none is left attached to the destroyed window.
        if (loader != null) {
            if (loader.dialog != null && loader.dialog.isShowing()) {
                loader.dialog.dismiss();
            }
        }
        // release() runs only if the title-right button started something on this page.
        if (needsCancel) {
            AppUtils.getInstance().release();
        }
        if (areaPicker != null) {
            areaPicker.dismiss();
        }
        if (confirmDialog != null) confirmDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key shows the exit confirmation. The event is then consumed and not
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
