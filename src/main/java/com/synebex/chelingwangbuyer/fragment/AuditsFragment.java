/*
 * Shows a paged list of order audits of the kind named by the "type" argument, with
 * pull-to-refresh and scroll-triggered load-more. refresh, the swipe listener and the load-more
 * listener each set page and the refreshing/loadingMore flags and then call loadAudits. Its
 * callback reads those flags to decide whether to replace or append the rows and which indicator
 * to stop. Each listener declines to start while the other kind of request is pending. A posted
 * AuditsEvent also reloads from page 1, and tapping a row opens its detail screen with the row's
 * id.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AuditsDetailActivity;
import com.synebex.chelingwangbuyer.adapter.AuditsAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.AuditsEvent;
import com.synebex.chelingwangbuyer.bean.AuditsListBean;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class AuditsFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    /**
     * refreshing and loadingMore mark which kind of request is in flight; the response and failure
     * paths read them to choose replace or append and clear whichever one was set.
     */
    public boolean refreshing = true;
    public boolean loadingMore;
    /**
     * 1-based page sent to the server; load-more raises it before the request and a failed
     * load-more lowers it again.
     */
    public int page = 1;

    public AuditsAdapter adapter;
    /**
     * Sent as the "s" query value; read from the fragment arguments in initViews.
     */
    public String type;
    /**
     * Total pages reported by the last successful response; load-more stops once page reaches this
     * value.
     */
    public int totalPages;


    /**
     * Runs through post so the spinner, flag reset and page 1 request all happen on the UI thread
     * in one step, after anything already queued on the layout; the answer then replaces the whole
     * list.
     */
    public void refresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshing = true;
                loadingMore = false;
                page = 1;
                loadAudits();
            }
        });
    }

    /**
     * Sends page, type as "s", and the current user's token and operator id through
     * ApiRequests.getSignedQuery. The query values are taken now, but the flags are read only when
     * the answer arrives, so callers must set page and the flags before calling.
     */
    public final void loadAudits() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/order_audits?"
                , new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                        // On failure only the flag of the request in flight is cleared; a failed
                        // load-more steps page back, so the next load-more asks for the same page
                        // again.
                        finishFailedLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        // A null unbinder makes the callback drop the answer before any bound view
                        // is touched.
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "0" counts as success; any other code shows the server
                            // message and clears the flag of the request in flight.
                            if (jsonObject.optString("code").equals("0")) {
                                AuditsListBean auditsListBean = new Gson().fromJson(response, AuditsListBean.class);
                                if (auditsListBean != null) {
                                    totalPages = auditsListBean.getPage().getTotal_pages();
                                    // Zero total pages means no results: the empty view replaces
                                    // the list, and only the spinner or footer of the pending
                                    // request is stopped.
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
                                        List<AuditsListBean.DataBean> data = auditsListBean.getData();
                                        // A refresh replaces all rows with the first page; a
                                        // load-more appends the new page and closes the footer.
                                        if (refreshing) {
                                            adapter.setEnableLoadMore(false);
                                            adapter.setNewData(data);
                                            adapter.notifyDataSetChanged();
                                            swipeRefreshLayout.setRefreshing(false);
                                            refreshing = false;
                                        } else if (loadingMore) {
                                            adapter.addData((Collection) data);
                                            adapter.notifyDataSetChanged();
                                            adapter.loadMoreComplete();
                                            loadingMore = false;
                                        }
                                    }
                                    // Turns the swipe gesture back on, since a load-more disables
                                    // it while it runs.
                                    swipeRefreshLayout.setEnabled(true);
                                }
                            } else {
                                ToastUtil.show(jsonObject.optString("message"));
                                finishFailedLoad();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishFailedLoad();
                        }

                    }

                }, new ApiRequests.QueryParam("page", page + ""),
                new ApiRequests.QueryParam("s", type),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));

    }

    /**
     * Shared failure path for network errors, non-"0" codes and unparsable JSON.
     * swipeRefreshLayout is null-checked because onError reaches here without the unbinder check
     * that onResponse makes. Example: with page 2, a load-more raises it to 3; if that fails, page
     * is 2 again.
     */
    private void finishFailedLoad() {
        if (refreshing) {
            adapter.setEnableLoadMore(false);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            refreshing = false;
        } else if (loadingMore) {
            page--;
            adapter.loadMoreFail();
            loadingMore = false;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Runs on the main thread for each posted AuditsEvent and reloads from page 1. Events arrive
     * only between the register call in initViews and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudits(AuditsEvent event) {
        Log.e("onAudits", "event");
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audits;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The fragment must be created with arguments holding "type"; without arguments
        // getArguments() returns null and this line throws.
        type = getArguments().getString("type");
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green,
                R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while a load-more is pending, so a refresh never starts on top
                // of it.
                if (!loadingMore) {
                    refreshing = true;
                    loadingMore = false;
                    page = 1;
                    loadAudits();
                }
            }
        });
        adapter = new AuditsAdapter(R.layout.reyc_audits_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs only when no refresh is pending, and disables the swipe gesture until the
                // load-more ends. Example: with totalPages 3, page 3 ends the list through
                // loadMoreEnd, while page 2 becomes 3 and is fetched.
                if (!refreshing) {
                    swipeRefreshLayout.setEnabled(false);
                    refreshing = false;
                    loadingMore = true;
                    if (page >= totalPages) {
                        adapter.loadMoreEnd();
                        swipeRefreshLayout.setEnabled(true);
                        loadingMore = false;
                    } else {
                        page++;
                        refreshing = false;
                        loadingMore = true;
                        loadAudits();
                    }
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes the adapter's current rows, which the responses fill with
                // DataBean items.
                AuditsListBean.DataBean dataBean = (AuditsListBean.DataBean) adapter.getData().get(i);
                Intent intent = new Intent(getActivity(), AuditsDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);
            }
        });
        // Keeps load-more off while the rows do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Each lazyLoad call reloads the list from page 1.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the bus stops delivering AuditsEvent to
        // this fragment.
        EventBus.getDefault().unregister(this);
    }
}
