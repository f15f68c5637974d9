/*
 * Shows, in a two-column grid, the diagram groups of a car identified by its VIN. initViews reads
 * "vin" from the intent, puts it in the title, sets up the list and calls loadGroups. loadGroups
 * asks the catalogue endpoint for the "group" level, also passing the "access_time" and
 * "ebrand_id" extras. The reply is parsed with Gson into EpcCarDataBean, and its list replaces the
 * adapter's data. Tapping a child view of an item opens EpcCarDetailActivity with that item as the
 * "data" extra.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.EpcCarAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.EpcCarDataBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * The catalogue's diagram groups of the car of a VIN ("vin", with the "access_time" and
 * "ebrand_id" of the level walk); a tapped group opens its diagram in EpcCarDetailActivity.
 */
public class EpcCarActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Holds the groups; its data is replaced as a whole on each successful load.
     */
    public EpcCarAdapter adapter;
    /**
     * Taken from the "vin" extra, shown as the title and sent as a query parameter.
     */
    public String vin;
    /**
     * Shown for the single request and dismissed on both its error and its response paths.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_epc_car;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        vin = getIntent().getStringExtra("vin");
        tvTitle.setText(vin);
        loadingDialog = new LoadingDialog(this);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new EpcCarAdapter(R.layout.item_epc_car);
        recyclerView.setAdapter(adapter);
        // This is a child-click listener, so a tap reaches it only from the child views the
        // adapter registers for clicks.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                Intent intent = new Intent(EpcCarActivity.this, EpcCarDetailActivity.class);
                // The item itself is passed as the extra, so its type has to be one that putExtra
                // accepts.
                intent.putExtra("data", adapter.getItem(position));
                startActivity(intent);
            }
        });
        loadGroups();
    }

    /**
     * Requests the "group" level for the VIN; success is code "200" with data.epc.number 200.
     */
    public final void loadGroups() {
        // Shown before sending; every path of the callback dismisses it.
        loadingDialog.show("加载中", "请稍候...");
        ApiRequests.getSignedAppKey(ApiConfig.BASE_URL + "/apis/epcs/vmode?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                // Dismissed on failure too, otherwise the dialog would stay up.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before the unbinder check, so the dialog closes even when the rest of
                // the reply is ignored.
                loadingDialog.dismiss();
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // epc is null when either data or data.epc is missing; the guard avoids
                    // calling optJSONObject on a null data.
                    JSONObject epc = json.optJSONObject("data") != null ? json.optJSONObject("data").optJSONObject("epc") : null;
                    // Example: code "200" with epc.number 404 is a failure, and it shows the outer
                    // message if there is one, else epc's message.
                    if (json.optString("code").equals("200") && epc != null && epc.optInt("number") == 200) {
                        // Once the JSON checks pass, the full reply is parsed a second time with
                        // Gson.
                        EpcCarDataBean bean = new Gson().fromJson(response, EpcCarDataBean.class);
                        // A null result leaves the grid as it was instead of clearing it.
                        if (bean.getData().getEpc().getResult() != null) {
                            adapter.setNewData(bean.getData().getEpc().getResult().getList());
                        }
                    } else if (!TextUtils.isEmpty(json.optString("message"))) {
                        ToastUtil.show(json.optString("message"));
                    } else if (epc != null) {
                        ToastUtil.show(epc.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged, and the grid is left
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("vin", vin),
                new ApiRequests.QueryParam("access_time", getIntent().getStringExtra("access_time")),
                new ApiRequests.QueryParam("ebrand_id", getIntent().getStringExtra("ebrand_id")),
                new ApiRequests.QueryParam("level", "group"),
                new ApiRequests.QueryParam("operator_id", BaseApp.currentUser.getOperator_id()));
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        // Back only closes the screen and returns no result.
        finish();
    }
}
