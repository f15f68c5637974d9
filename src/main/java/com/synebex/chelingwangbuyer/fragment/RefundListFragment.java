/*
 * Shows the user's refund requests as a paged list with pull-to-refresh and load-more.
 * startRefresh, called from lazyLoad, and the swipe listener reset page to 1 and call
 * fetchRefunds. The adapter's load-more listener advances page and calls it again, and the
 * response handler then replaces or appends items. The flags refreshing and loadingMore record
 * which mode the in-flight request belongs to, and each path clears its flag on success or through
 * finishFailedLoad. totalPages from the last response limits load-more, and a total of zero swaps
 * the list for the empty-result view.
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
import com.synebex.chelingwangbuyer.activity.RefundDetailActivity;
import com.synebex.chelingwangbuyer.adapter.RefundListAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.RefundListBean;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class RefundListFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;

    /**
     * Starts true, so load-more requests are ignored until the first refresh response arrives.
     */
    public boolean refreshing = true;
    public int page = 1;
    /**
     * Total page count from the last successful response; it is 0 until then.
     */
    public int totalPages;
    public RefundListAdapter adapter;

    public boolean loadingMore;
    public String type;

    @Override
    public void initViews() {
        super.initViews();
        // The fragment must be created with arguments holding "type"; that value is sent as the
        // "s" query parameter on every fetch.
        type = getArguments().getString("type");
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull is ignored while a load-more runs, so the two paths never change page at the
            // same time.
            @Override
            public void onRefresh() {
                //如果有加载更多请求在运行，那么这个刷新请求不被允许
                if (!loadingMore) {
                    //标记为刷新状态
                    refreshing = true;
                    //标记为未加载更多
                    loadingMore = false;
                    //重置页码
                    page = 1;
                    //开始请求网络
                    fetchRefunds();
                }
            }
        });
        adapter = new RefundListAdapter(R.layout.reyc_refund_item);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is skipped while a refresh is active. Example: with totalPages 3 and
                // page 3, loadMoreEnd is shown and no request is sent; with page 2, page becomes 3
                // and that page is fetched.
                if (!refreshing) {
                    // The swipe gesture is disabled during load-more and re-enabled when the
                    // request ends, whether it succeeds or fails.
                    swipeRefreshLayout.setEnabled(false);
                    refreshing = false;
                    loadingMore = true;
                    if (page >= totalPages) {
                        adapter.loadMoreEnd();
                        swipeRefreshLayout.setEnabled(true);
                        loadingMore = false;
                    } else {
                        // page advances before the request is sent, and a failed load-more steps
                        // it back so the same page is requested again.
                        page++;
                        refreshing = false;
                        loadingMore = true;
                        fetchRefunds();
                    }
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
                // The clicked item is looked up through the adapter passed to the listener, and
                // its id goes to the detail screen as the "id" extra.
                intent.putExtra("id", ((RefundListBean.DataBean) adapter.getData().get(position)).getId());
                getActivity().startActivity(intent);
            }
        });
        // Load-more stays off while the loaded page does not fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * 获取退款列表数据
     */
    public final void fetchRefunds() {
        // Sends page, type, the current user's token and operator id as query parameters. The
        // callback then reads the two flags to decide whether to replace or append the list.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/refunds?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                // Network errors go through the same recovery as non-zero codes and unparsable
                // JSON.
                finishFailedLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                // If the fragment's unbinder is already null, the response is dropped before any
                // bound view is touched.
                if (unbinder == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "0" is treated as success. For any other code the server message
                    // is shown and the active mode is ended.
                    if (jsonObject.optString("code").equals("0")) {
                        RefundListBean result = new Gson().fromJson(response, RefundListBean.class);
                        if (result != null) {

                            // A totalPages of 0 means there is nothing to show, so the
                            // empty-result view replaces the list in either mode.
                            totalPages = result.getPage().getTotal_pages();
                            if (totalPages==0){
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
                            }else {
                                ll_no_result.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                                List<RefundListBean.DataBean> items = result.getData();
                                // A refresh replaces the whole list with page 1, while a load-more
                                // appends the new page to the items already shown.
                                if (refreshing) {
                                    adapter.setEnableLoadMore(false);
                                    adapter.setNewData(items);
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    refreshing = false;
                                } else if (loadingMore) {
                                    adapter.addData((Collection<RefundListBean.DataBean>) items);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    loadingMore = false;
                                }
                            }

                            // Re-enables the swipe gesture that the load-more listener disabled.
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
        }, new ApiRequests.QueryParam("page", "" + page),
                new ApiRequests.QueryParam("s", type),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Ends whichever mode is active after a failure. A refresh only stops the spinner. A load-more
     * marks the footer as failed and steps page back: if page 3 fails, page returns to 2, and the
     * next load-more requests page 3 again. The null checks on swipeRefreshLayout cover the case
     * where unbind has already cleared it.
     */
    private void finishFailedLoad() {
        if (refreshing) {
            adapter.setEnableLoadMore(false);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            refreshing = false;
        } else if (loadingMore) {
            adapter.loadMoreFail();
            loadingMore = false;
            page--;
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * The work is posted to the SwipeRefreshLayout's message queue, so the spinner and the request
     * start later on the UI thread instead of inside the current call.
     */
    public void startRefresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshing = true;
                loadingMore = false;
                page = 1;
                fetchRefunds();
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refund_list;
    }
}
