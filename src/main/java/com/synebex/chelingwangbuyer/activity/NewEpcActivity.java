/*
 * Steps through a level hierarchy served by the /apis/epcs/vmode endpoint for one VIN. initViews
 * shows the VIN as the title, attaches an EpcRestrainAdapter and calls loadEpcLevel, which
 * requests the "vgroup" level. A successful reply either opens EpcCarActivity, when level_identify
 * is "group", or saves the next level's details. For a non-empty list view it also refills
 * restrainList with one RestrainBean per entry for the user to tap. A tap calls queryNextLevel,
 * which builds the next request from the tapped bean plus the parameter names and level identifier
 * saved from the previous reply, then parses the answer the same way. The fields level,
 * accessTime, caption, paramNames and params carry state from one reply into the next request, so
 * these calls depend on running in that order.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.EpcRestrainAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.bean.RestrainBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class NewEpcActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public EpcRestrainAdapter epcAdapter;
    /**
     * Request values for queryNextLevel, one per name in paramNames. Being a field, it keeps keys
     * from earlier taps unless a later tap writes the same key.
     */
    public HashMap<String, String> params = new HashMap<>();
    /**
     * Names read from next_level.params, appended after those from earlier replies.
     */
    public List<String> paramNames = new ArrayList<>();
    /**
     * Taken from next_level.identify; queryNextLevel sends it as the value of any parameter named
     * "level".
     */
    public String level;
    /**
     * access_time from the latest reply. It is sent with every queryNextLevel request and passed
     * to EpcCarActivity.
     */
    public String accessTime;
    public String ebrandId;
    public List<RestrainBean> restrainList = new ArrayList<>();
    public String vin;
    public String caption;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_epc;
    }

    @Override
    public void initViews() {
        super.initViews();
        vin = getIntent().getStringExtra("vin");
        tvTitle.setText(vin);
        PartListBean listbean = (PartListBean) getIntent().getSerializableExtra("parts");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //创建并设置Adapter
        epcAdapter = new EpcRestrainAdapter( R.layout.item_epc_restrain);
        recyclerView.setAdapter( epcAdapter);
        epcAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int i) {
                // The click position is used as an index into restrainList, so the rows shown must
                // be in the same order as that list.
                RestrainBean restrainBean = restrainList.get(i);
                queryNextLevel(restrainBean);

            }
        });

        // Requested after the adapter is attached, so a reply can fill the list right away.
        loadEpcLevel();
    }



    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Requests the first level, "vgroup", for the VIN and operator id. The reply handling matches
     * queryNextLevel, except that this one ends by passing restrainList to setNewData.
     */
    public final void loadEpcLevel() {
        String url = ApiConfig.BASE_URL + "/apis/epcs/vmode?";
        ApiRequests.getSignedAppKey(url,   new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("11", response);
                if (!TextUtils.isEmpty(response)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success needs code to be the string "200" and data.epc.number the int
                        // 200. optInt yields 0 when number is missing, so that case fails too and
                        // goes to the message branch.
                        if (jsonObject.optString("code").equals("200")
                                && jsonObject.optJSONObject("data") != null
                                && jsonObject.optJSONObject("data").optJSONObject("epc") != null
                                && jsonObject.optJSONObject("data").optJSONObject("epc").optInt("number") == 200){

                            if (jsonObject.optJSONObject("data") != null
                                    && jsonObject.optJSONObject("data").optJSONObject("epc") != null
                                    && jsonObject.optJSONObject("data").optJSONObject("epc").optJSONObject("result") != null){
                                JSONObject result = jsonObject.optJSONObject("data").optJSONObject("epc").optJSONObject("result");

                                // A "group" result ends the drill-down by opening EpcCarActivity
                                // with the VIN, accessTime and data.ebrand_id. If next_level is
                                // absent, accessTime keeps its earlier value, which is null on
                                // this first request.
                                if (result.optString("level_identify").equals("group")){
                                    //当前级别为group时直接打开EpcCarActivity
                                    if (result.optJSONObject("next_level") != null) {
                                        JSONObject nextLevel = result.optJSONObject("next_level");
                                        accessTime = result.optString("access_time");
                                        caption = nextLevel.optString("caption");
                                        level = nextLevel.optString("identify");
                                    }
                                    ebrandId = jsonObject.optJSONObject("data").optString("ebrand_id");
                                    Intent intent = new Intent(NewEpcActivity.this, EpcCarActivity.class);
                                    intent.putExtra("vin", vin);
                                    intent.putExtra("access_time", accessTime);
                                    intent.putExtra("ebrand_id", ebrandId);
                                    startActivity(intent);
                                }else {
                                    if (result.optJSONObject("next_level") != null) {
                                        JSONObject nextLevel = result.optJSONObject("next_level");

                                        accessTime = result.optString("access_time");
                                        caption = nextLevel.optString("caption");
                                        level = nextLevel.optString("identify");

                                        // This local array shadows the params field, so the map of
                                        // request values is not touched here.
                                        JSONArray params = nextLevel.optJSONArray("params");

                                        // Every name in next_level.params is appended, and
                                        // queryNextLevel later sends one value per saved name.
                                        for (int i = 0; i < params.length(); i++) {
                                            paramNames.add(params.optString(i));
                                        }
                                        // textKeys are the fit entries whose column_type at the
                                        // same index is "text". Example: fit
                                        // ["name","code","note"] with column_type
                                        // ["text","img","text"] gives ["name","note"].
                                        List<String> textKeys = new ArrayList<>();
                                        if (result.optJSONObject("view_definition") != null) {
                                            JSONObject viewDef = result.optJSONObject("view_definition");
                                            if (viewDef.optJSONArray("fit") != null && viewDef.optJSONArray("column_type") != null) {
                                                JSONArray fitArray = viewDef.optJSONArray("fit");
                                                JSONArray columnTypes = viewDef.optJSONArray("column_type");
                                                for (int i = 0; i < fitArray.length(); i++) {
                                                    if (columnTypes.optString(i).equals("text")) {
                                                        textKeys.add(fitArray.optString(i));
                                                    }
                                                }
                                            }
                                        }
                                        // Only a list-style level with at least one entry rebuilds
                                        // restrainList; otherwise the earlier rows stay and are
                                        // handed to the adapter again.
                                        if (result.optString("level_view").equals("list")
                                                && result.optJSONArray("list") != null
                                                && result.optJSONArray("list").length() > 0) {
                                            JSONArray list = result.optJSONArray("list");

                                            restrainList.clear();
                                            for (int i = 0; i < list.length(); i++) {
                                                JSONObject item = list.optJSONObject(i);
                                                String param = item.optString("param");
                                                String token = item.optString("token");
                                                // Joins the item's non-empty text columns, each
                                                // followed by three spaces. With the keys above and
                                                // an item {name:"A", note:""}, the text is "A   ".
                                                StringBuilder info = new StringBuilder();
                                                if (textKeys.size() > 0) {
                                                    for (String key : textKeys) {
                                                        if (!TextUtils.isEmpty(item.optString(key))){
                                                            info.append(item.optString(key) + "   ");

                                                        }
                                                    }
                                                }
                                                RestrainBean restrainBean = new RestrainBean();
                                                restrainBean.setParam(param);
                                                restrainBean.setToken(token);
                                                restrainBean.setText(info.toString());
                                                restrainList.add(restrainBean);
                                            }
                                        }

                                        epcAdapter.setNewData(restrainList);

                                    }
                                }


                            }

                        }else {
                        // On failure, shows the top-level message if it is non-empty, else
                        // data.epc.message; if both are empty, nothing is shown.
                        String message = jsonObject.optString("message");
                        if (!TextUtils.isEmpty(message)){
                            ToastUtil.show(message);
                        }else if (jsonObject.optJSONObject("data") != null
                                && jsonObject.optJSONObject("data").optJSONObject("epc") != null
                                && !TextUtils.isEmpty(jsonObject.optJSONObject("data")
                                .optJSONObject("epc").optString("message"))){
                            ToastUtil.show(jsonObject.optJSONObject("data")
                                    .optJSONObject("epc").optString("message"));
                        }
                    }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the list and saved state stay as
                        // they were.
                        e.printStackTrace();
                    }

                }
            }
        }, new ApiRequests.QueryParam("vin", vin),
                new ApiRequests.QueryParam("level", "vgroup"),
                new ApiRequests.QueryParam("operator_id", BaseApp.currentUser.getOperator_id()));
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Serialises the tapped bean with Gson so each name in paramNames can be read as a JSON field
     * of the same name; optString gives "" for names the bean lacks. A name "level" takes the
     * saved level instead. Example: paramNames ["level","param"], level "L2" and bean JSON with
     * param "p7" put level=L2 and param=p7 into params.
     */
    public final void queryNextLevel(RestrainBean restrain) {
        String jsonStr = new Gson().toJson( restrain);
        try {
            JSONObject obj = new JSONObject(jsonStr);
            for (String param : paramNames) {
                if (param.equals("level")) {
                    params.put("level" , level);
                } else {
                    params.put(param , obj.optString(param));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ApiConfig.BASE_URL + "/apis/epcs/vmode?";

        // params goes in as extra values, while vin, the saved accessTime and the operator id are
        // sent as fixed query parameters.
        ApiRequests.getSignedWithExtras(url, params,  new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("nextEpcData", response);
                if (!TextUtils.isEmpty(response)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optString("code").equals("200")
                                && jsonObject.optJSONObject("data") != null
                                && jsonObject.optJSONObject("data").optJSONObject("epc") != null
                                && jsonObject.optJSONObject("data").optJSONObject("epc").optInt("number") == 200){


                            if (jsonObject.optJSONObject("data") != null
                                    && jsonObject.optJSONObject("data").optJSONObject("epc") != null
                                    && jsonObject.optJSONObject("data").optJSONObject("epc").optJSONObject("result") != null){
                                JSONObject result = jsonObject.optJSONObject("data").optJSONObject("epc").optJSONObject("result");
                                // Same branching as loadEpcLevel: "group" opens EpcCarActivity,
                                // and anything else updates the saved level state and may rebuild
                                // restrainList.
                                if (result.optString("level_identify").equals("group")){
                                    //当前级别为group时直接打开EpcCarActivity
                                    if (result.optJSONObject("next_level") != null) {
                                        JSONObject nextLevel = result.optJSONObject("next_level");
                                        accessTime = result.optString("access_time");
                                        caption = nextLevel.optString("caption");
                                        level = nextLevel.optString("identify");
                                    }
                                    ebrandId = jsonObject.optJSONObject("data").optString("ebrand_id");
                                    Intent intent = new Intent(NewEpcActivity.this, EpcCarActivity.class);
                                    intent.putExtra("vin", vin);
                                    intent.putExtra("access_time", accessTime);
                                    intent.putExtra("ebrand_id", ebrandId);
                                    startActivity(intent);
                                }else {
                                    if (result.optJSONObject("next_level") != null) {
                                        JSONObject nextLevel = result.optJSONObject("next_level");
                                        accessTime = result.optString("access_time");
                                        caption = nextLevel.optString("caption");
                                        level = nextLevel.optString("identify");

                                        JSONArray params = nextLevel.optJSONArray("params");

                                        // This reply's names are appended after those already
                                        // saved from earlier replies.
                                        for (int i = 0; i < params.length(); i++) {
                                            paramNames.add(params.optString(i));
                                        }
                                        List<String> textKeys = new ArrayList<>();
                                        if (result.optJSONObject("view_definition") != null) {
                                            JSONObject viewDef = result.optJSONObject("view_definition");
                                            if (viewDef.optJSONArray("fit") != null && viewDef.optJSONArray("column_type") != null) {
                                                JSONArray fitArray = viewDef.optJSONArray("fit");
                                                JSONArray columnTypes = viewDef.optJSONArray("column_type");
                                                for (int i = 0; i < fitArray.length(); i++) {
                                                    if (columnTypes.optString(i).equals("text")) {
                                                        textKeys.add(fitArray.optString(i));
                                                    }
                                                }
                                            }
                                        }
                                        if (result.optString("level_view").equals("list")
                                                && result.optJSONArray("list") != null
                                                && result.optJSONArray("list").length() > 0) {
                                            JSONArray list = result.optJSONArray("list");

                                            restrainList.clear();
                                            for (int i = 0; i < list.length(); i++) {
                                                JSONObject item = list.optJSONObject(i);
                                                String param = item.optString("param");
                                                String token = item.optString("token");
                                                StringBuilder info = new StringBuilder();
                                                if (textKeys.size() > 0) {
                                                    for (String key : textKeys) {
                                                        if (!TextUtils.isEmpty(item.optString(key))){
                                                            info.append(item.optString(key) + "   ");

                                                        }
                                                    }
                                                }
                                                RestrainBean restrainBean = new RestrainBean();
                                                restrainBean.setParam(param);
                                                restrainBean.setToken(token);
                                                restrainBean.setText(info.toString());
                                                restrainList.add(restrainBean);
                                            }
                                        }
                                        // Only notifies the adapter; unlike loadEpcLevel, it does
                                        // not pass restrainList to setNewData again.
                                        epcAdapter.notifyDataSetChanged();
                                    }
                                }


                            }
                        }else {
                            // Same message fallback as loadEpcLevel: the top-level message first,
                            // then data.epc.message.
                            String message = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(message)){
                                ToastUtil.show(message);
                            }else if (jsonObject.optJSONObject("data") != null
                                    && jsonObject.optJSONObject("data").optJSONObject("epc") != null
                                    && !TextUtils.isEmpty(jsonObject.optJSONObject("data")
                                    .optJSONObject("epc").optString("message"))){
                                ToastUtil.show(jsonObject.optJSONObject("data")
                                        .optJSONObject("epc").optString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ApiRequests.QueryParam("vin", vin),
                new ApiRequests.QueryParam("access_time", accessTime),
                new ApiRequests.QueryParam("operator_id", BaseApp.currentUser.getOperator_id()));
    }
}
