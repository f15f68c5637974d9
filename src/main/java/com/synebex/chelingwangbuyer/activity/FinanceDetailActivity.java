/*
 * Shows a paged list of finance history records from the /finances/histories endpoint, with
 * pull-to-refresh and scroll-to-load-more. Two flags, refreshing and loadingMore, mark the mode of
 * the request in flight. loadData sends the current page, and the reply handler either replaces
 * the list (refresh) or appends to it (load more), then clears the flag. Each listener refuses to
 * start while the other mode is active, and the swipe gesture stays disabled during load-more
 * until the request settles. finishFailedLoad is the shared cleanup for errors, non-zero codes and
 * bad JSON.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.FinanceDetailAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.FDetailBean;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringCallback;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class FinanceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;


    /**
     * Starts false while refreshing starts true, so the first loadData from initListeners is
     * handled as a refresh that replaces the adapter data.
     */
    public boolean loadingMore = false;
    public boolean refreshing = true;
    /**
     * One-based page sent with each request. totalPages comes from the last parsed response and
     * bounds load-more.
     */
    public int page = 1;
    public int totalPages = 0;

    public FinanceDetailAdapter adapter;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        tvTitle.setText("财务明细");
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during load-more is ignored so the two modes never overlap. Resetting
                // page to 1 makes the reply replace the whole list.
                if (loadingMore) {
                    return;
                }
                refreshing = true;
                loadingMore = false;
                page = 1;
                loadData();
            }
        });

        adapter = new FinanceDetailAdapter(R.layout.item_finance_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (refreshing) {
                    return;
                }
                // Swipe stays disabled until the request settles, so a pull cannot reset page in
                // the middle of a load.
                swipeRefreshLayout.setEnabled(false);
                refreshing = false;
                loadingMore = true;
                // Example: with totalPages 3 and page 3, the list ends through loadMoreEnd and no
                // request is sent. With page 2, page becomes 3 and that page is fetched.
                if (page >= totalPages) {
                    adapter.loadMoreEnd();
                    swipeRefreshLayout.setEnabled(true);
                    loadingMore = false;
                } else {
                    page++;
                    refreshing = false;
                    loadingMore = true;
                    loadData();
                }
            }
        }, recyclerView);

        // Keeps load-more off when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();

        loadData();
    }

    public final void loadData() {

        // page, token and user_id are read when the request is built, so callers must set page and
        // the mode flags before calling.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/finances/histories?",
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                        // A failed refresh shows the no-result panel in place of the list, while a
                        // failed load-more keeps the rows already shown. The null checks cover a
                        // reply that arrives after the views were cleared.
                        if (ll_no_result != null && !loadingMore) ll_no_result.setVisibility(View.VISIBLE);
                        if (recyclerView != null && !loadingMore) recyclerView.setVisibility(View.GONE);

                        finishFailedLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Replies arriving after unbinder is cleared are dropped before any view
                        // is touched.
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "0" counts as success; anything else shows the server
                            // message and closes the active mode.
                            if (jsonObject.optString("code").equals("0")) {
                                FDetailBean bean = new Gson().fromJson(response, FDetailBean.class);
                                if (bean != null) {
                                    totalPages = bean.getPage().getTotal_pages();
                                    // no pages means there are no records to show
                                    if (totalPages == 0) {
                                        ll_no_result.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);

                                        if (refreshing) {
                                            adapter.setEnableLoadMore(false);
                                            swipeRefreshLayout.setRefreshing(false);
                                            refreshing = false;
                                        } else if (loadingMore) {
                                            adapter.loadMoreComplete();
                                            loadingMore = false;
                                        }
                                    } else {
                                        ll_no_result.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        List<FDetailBean.DataBean> items = bean.getData();
                                        if (refreshing) {
                                            adapter.setEnableLoadMore(false);
                                            adapter.setNewData(items);
                                            adapter.notifyDataSetChanged();

                                            swipeRefreshLayout.setRefreshing(false);
                                            refreshing = false;
                                        } else if (loadingMore) {
                                            // Example: after a refresh shows page 1, a load-more
                                            // that fetches page 2 appends its rows below page 1
                                            // instead of replacing them.
                                            adapter.addData((Collection<? extends FDetailBean.DataBean>) items);
                                            adapter.notifyDataSetChanged();
                                            adapter.loadMoreComplete();
                                            loadingMore = false;
                                        }
                                    }
                                    // Re-enabled here when the bean parsed; a null bean leaves
                                    // it as it was.
                                    swipeRefreshLayout.setEnabled(true);
                                }
                            } else {
                                ToastUtil.show(jsonObject.optString("message"));
                                finishFailedLoad();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            finishFailedLoad();
                        }
                    }
                }, new ApiRequests.QueryParam("page", page + ""),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("s", ""),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Ends whichever mode was active after a failed request and re-enables swipe; it runs for
     * network errors, non-zero codes and JSON that fails to parse.
     */
    private void finishFailedLoad() {
        if (refreshing) {
            adapter.setEnableLoadMore(false);
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
        } else if (loadingMore) {
            // Undoes the page++ from onLoadMoreRequested so a retry asks for the same page. For
            // example, a failure while fetching page 3 leaves page at 2.
            page--;
            adapter.loadMoreFail();
            loadingMore = false;
        }
        if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finance_detail;
    }

    /**
     * Bound to bt_back by the generated binding, which calls this no-argument method.
     */
    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
