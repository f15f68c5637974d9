/*
 * Shows the auditors the server returns for an order amount, one page at a time, and hands the
 * chosen one back to the caller. initListeners reads the amount, sets up the list and loads page
 * 1. The load-more listener raises page and calls loadCheckers again while the last response said
 * more pages exist. The response handler either replaces the list (page 1) or appends to it, and
 * the item click keeps the checked flags that the submit button later scans.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.CheckerAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CheckerListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * Lists the auditors who may approve an order of the "order_amount" extra, page by page. A tap
 * marks one, and confirming returns its "auditor_id" and "auditor_name".
 */
public class CheckerListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;

    /**
     * Amount sent with every page request; it is 0 when the caller passed no "order_amount" extra.
     */
    public CheckerAdapter adapter;
    public double orderAmount;
    /**
     * 1-based number of the page to request next; loadCheckers reads it when building the query,
     * so it must be raised before each load-more call.
     */
    public int page = 1;
    /**
     * Taken from each response's page object; it is false until the first response arrives, so a
     * load-more request before then ends paging.
     */
    public boolean hasMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_checker_list;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("选择审核员");
        orderAmount = getIntent().getDoubleExtra("order_amount", 0);
        adapter = new CheckerAdapter(R.layout.item_checker);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only the tapped row stays marked.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Setting the flag on every row clears any earlier pick. For example, tapping
                // position 2 of four rows leaves false, false, true, false.
                List<CheckerListBean.DataBean> checkers = adapter.getData();
                for (int i = 0; i < checkers.size(); i++) {
                    checkers.get(i).setChecked(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    page++;
                    loadCheckers();
                } else {
                    // No further page: the adapter shows its end-of-list state and stops
                    // requesting more.
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        loadCheckers();
    }

    @OnClick({R.id.bt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                // Takes the first checked row; the item click keeps at most one row checked, so
                // that row is the selection. Leaving the loop means nothing was picked.
                for (CheckerListBean.DataBean checker : adapter.getData()) {
                    if (checker.isChecked()) {
                        Intent intent = new Intent();
                        intent.putExtra("auditor_id", checker.getId());
                        intent.putExtra("auditor_name", checker.getRealname());
                        // The result carries the auditor's id and real name; the return after
                        // finish() skips the toast below.
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
                ToastUtil.show("请选择审核员");
                break;
        }
    }

    /**
     * 审核员列表
     */
    public final void loadCheckers() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/order_audits/auditors?", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Ignores the response when unbinder is null, because the code below writes to the
                // bound views.
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("code").equals("0")) {
                        CheckerListBean bean = new Gson().fromJson(response, CheckerListBean.class);
                        // A missing page object counts as no more pages.
                        hasMore = bean.getPage() != null && bean.getPage().isHas_more();
                        // Page 1 replaces the whole list and shows the empty view only when it
                        // came back empty. Later pages are appended and end the adapter's loading
                        // state, and a null data array adds nothing.
                        if (page == 1) {
                            adapter.setNewData(bean.getData());
                            ll_no_result.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            if (bean.getData() != null) {
                                adapter.addData(bean.getData());
                            }
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // Any code other than "0" shows the server's message and leaves the list
                        // unchanged.
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("order_amount", String.valueOf(orderAmount)),
                new ApiRequests.QueryParam("page", "" + page),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }
}
