/*
 * Shows a paged list of invitees fetched from the /makers/invitees endpoint. Pull-to-refresh
 * reloads page 1, and the adapter's load-more fetches the next page. Both paths call
 * requestInvitees, which reads page and the refreshing/loadingMore flags to decide whether the
 * response replaces the list or is appended to it. On any failure, finishFailedLoad undoes the
 * mode in progress. The first load starts from a runnable posted at the end of initViews, and
 * swipe stays disabled while a next page is loading.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.RecommendListAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.RecPersonBean;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * 推广名单
 */

public class RecommendListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_title_right)
    public ImageView iv_title_right;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout llNoResult;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public RecommendListAdapter adapter;
    /**
     * Starts true because initViews() begins with a full reload; refreshing and loadingMore are
     * meant never to be true together.
     */
    public boolean refreshing = true;
    /**
     * True while a next-page request is outstanding; while it is set, pull-to-refresh is ignored.
     */
    public boolean loadingMore;

    /**
     * 当前请求页码
     */
    public int page = 1;
    /**
     * Page count from the latest ok response, where 0 means there are no results; load-more
     * compares page against it.
     */
    public int totalPages;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper helper = immersionBar;
        helper.titleBar(toolbar);
        helper.statusBarColor(R.color.white);
        helper.init();
    }

    @Override
    public void initViews() {
        super.initViews();

        tvTitle.setText("推广名单");
        iv_title_right.setImageResource(R.drawable.ic_search);

        //添加下拉刷新动画颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        //添加下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a next page is loading, so the two modes don't overlap; otherwise
                // the list restarts from page 1 and the response replaces it.
                if (!loadingMore) {
                    //初始请求
                    refreshing = true;
                    loadingMore = false;
                    page = 1;
                    requestInvitees();
                }
            }
        });

        adapter = new RecommendListAdapter(R.layout.reyc_recommend_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //设置加载更多的监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skipped during a full reload. Swipe is disabled first so that a pull can't start
                // a reload while the next page is outstanding.
                if (!refreshing) {
                    swipeRefreshLayout.setEnabled(false);
                    refreshing = false;
                    loadingMore = true;
                    // Nothing is requested at or past the last page: with page 2 and totalPages 2,
                    // the end footer shows and swipe is enabled again.
                    if (page >= totalPages) {
                        adapter.loadMoreEnd();
                        swipeRefreshLayout.setEnabled(true);
                        loadingMore = false;
                    } else {
                        // page is advanced before the request so that the query carries the new
                        // value; finishFailedLoad steps it back if the request fails.
                        page++;
                        refreshing = false;
                        loadingMore = true;
                        requestInvitees();
                    }
                }
            }
        },recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter mBaseQuickAdapter, View view, int position) {

            }
        });
        adapter.disableLoadMoreIfNotFullPage();
        // Posted so that it runs after the view is laid out, letting the refresh spinner show for
        // the first load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshing = true;
                loadingMore = false;
                requestInvitees();
            }
        });
    }

    /**
     * 推广名单
     */
    public final void requestInvitees() {
        // The page, token and user_id params are read when this call is made, so page must already
        // hold the page wanted.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/makers/invitees?", new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                finishFailedLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response",response);
                // Returns early when unbinder is null, before any bound view is touched.
                if (unbinder==null)return;

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String message = jsonObject.optString("message");

                    // Any message other than "ok" is shown as a toast and the mode in progress is reset.
                    // Swipe is enabled again after a failed load-more.
                    if (message.equals("ok")) {
                        // Once message is ok, the whole response is parsed again with Gson; a null
                        // bean or data returns here without updating the list.
                        RecPersonBean bean = new Gson().fromJson(response, RecPersonBean.class);
                        if (bean == null || bean.getData() == null) {
                            return;
                        }

                        totalPages = bean.getData().getPage().getTotal_pages();
                        // Zero total pages shows the empty view in place of the list and ends
                        // whichever mode was running.
                        if (totalPages == 0) {//为空时
                            llNoResult.setVisibility(View.VISIBLE);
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
                            llNoResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            List<RecPersonBean.DataBean.RowsBean> list = bean.getData().getRows();
                            if (refreshing) {
                                // A reload turns load-more off and replaces the rows with the
                                // first page.
                                adapter.setEnableLoadMore(false);
                                adapter.setNewData(list);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                refreshing = false;
                            } else if (loadingMore) {
                                // Next-page rows are appended, and loadMoreComplete lets the
                                // adapter ask for the following page.
                                adapter.addData((Collection) list);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                                loadingMore = false;
                            }
                        }
                        // Enables the swipe again after onLoadMoreRequested disabled it.
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        ToastUtil.show(message);
                        finishFailedLoad();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }
            }
        }, new ApiRequests.QueryParam("page", "" + page),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Undoes whichever mode was active. A failed reload only stops the spinner. A failed load-more
     * steps page back, for example from 3 to 2, so the next attempt asks for page 3 again, and it
     * marks load-more as failed in the adapter.
     */
    private void finishFailedLoad() {
        if (refreshing) {
            adapter.setEnableLoadMore(false);
            // Null-checked because the error callback doesn't check unbinder and can arrive after
            // unbind has nulled the view fields.
            if (swipeRefreshLayout!=null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            refreshing = false;
        } else if (loadingMore) {
            page--;
            adapter.loadMoreFail();
            loadingMore = false;
        }
        if (swipeRefreshLayout!=null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_list;
    }

    @OnClick({R.id.bt_back, R.id.iv_title_right})
    public void onViewClicked(View view) {
        // Both ids are routed here by the binding class; finish closes the list, and the search
        // icon opens SearchRecommendActivity.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent(this, SearchRecommendActivity.class);
                startActivity(intent);
                break;
        }
    }
}
