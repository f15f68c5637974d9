/*
 * Lets the user tick up to three provinces for an inquiry, each row showing a seller count.
 * initViews reads the preselected province codes from "check_id", sets up the list and calls
 * loadAreas. loadAreas fetches the provinces for "model_id" and rebuilds two parallel lists, areas
 * and areaCodes. Each tap toggles one row within the limit of three. Submit returns the ticked
 * codes and their names to the caller with RESULT_OK.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.AreaAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AreaBean;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * Picks up to three provinces an inquiry for the "model_id" car is pushed to, each with its count
 * of certified sellers. Starts with the province codes of "check_id" ticked and returns the
 * ticked codes as "check_id" with their names as "areas_name"; none ticked means auto matching.
 */
public class QueryAreaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Given the areas list itself in loadAreas, so its row positions match areas and areaCodes.
     */
    public AreaAdapter adapter;
    /**
     * Rebuilt in place by each successful load. Selection lives in each AreaBean, so selectedCount
     * and submit both read it from here.
     */
    public List<AreaBean> areas = new ArrayList<>();
    /** The province code of each row of areas, at the same position. */
    public List<String> areaCodes = new ArrayList<>();
    /**
     * Province codes ticked on entry. They are only read while building rows, so later taps change
     * the beans, not this list.
     */
    public ArrayList<String> checkIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_area;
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
        tvTitle.setText("询价区域");
        checkIds = getIntent().getStringArrayListExtra("check_id");
        // A missing extra becomes an empty list, so loadAreas can call contains without a null
        // check and nothing starts ticked.
        if (checkIds == null) {
            checkIds = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AreaAdapter(R.layout.item_query_area);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                AreaBean area = areas.get(position);
                // The limit applies only to ticking. With three rows ticked, tapping a fourth
                // shows the toast and changes nothing, while tapping one of the three unticks it
                // and the count drops to two.
                if (!area.isSelected() && selectedCount() >= 3) {
                    ToastUtil.show("最多可选3个询价区域");
                    return;
                }
                area.setSelected(!area.isSelected());
                // Only the tapped row is redrawn, from the bean's new state.
                adapter.notifyItemChanged(position);
            }
        });
        loadAreas();
    }

    /**
     * Counts ticked rows with a full pass over areas on every tap, so the count always matches the
     * beans.
     */
    public final int selectedCount() {
        int count = 0;
        for (AreaBean area : areas) {
            if (area.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public final void loadAreas() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/inquiries/seller_areas?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optString("code").equals("0")) {
                        JSONArray data = json.optJSONArray("data");
                        // Both lists are cleared and filled in the same loop, so index i names the
                        // same province in each; submit relies on this pairing.
                        areas.clear();
                        areaCodes.clear();
                        // A missing "data" array leaves both lists empty, and the adapter shows no
                        // rows.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject item = data.optJSONObject(i);
                            AreaBean area = new AreaBean();
                            area.setName(item.optString("name"));
                            area.setCount(item.optString("count"));
                            // A row starts ticked when its "pcode" is in checkIds; for example,
                            // with checkIds ["a", "b"] the rows with pcode "a" and "b" start
                            // ticked. The limit of three is not applied at this step.
                            area.setSelected(checkIds.contains(item.optString("pcode")));
                            areas.add(area);
                            areaCodes.add(item.optString("pcode"));
                        }
                        // The same list object is handed over, so a changed AreaBean shows after
                        // notifyItemChanged.
                        adapter.setNewData(areas);
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("model_id", getIntent().getStringExtra("model_id")),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    @OnClick({R.id.bt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                ArrayList<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // Walks the rows in list order, so the returned codes and names keep the server's
                // order, not the order they were ticked.
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).isSelected()) {
                        ids.add(areaCodes.get(i));
                        names.add(areas.get(i).getName());
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("check_id", ids);
                // Names are joined with "、": two ticked rows named A and B give "A、B". With
                // nothing ticked, the returned code list is empty and the joined text has no
                // names.
                intent.putExtra("areas_name", TextUtils.join("、", names));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
