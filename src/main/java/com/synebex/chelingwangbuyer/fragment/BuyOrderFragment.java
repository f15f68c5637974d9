/*
 * Shows a paged list of orders of the kind named by the "type" argument, with pull-to-refresh and
 * scroll-triggered load-more; type goes both to the adapter and to the server as "s". refresh, the
 * swipe listener and the load-more listener each set page and the refreshing/loadingMore flags and
 * then call loadOrders. Its callback reads the flags to replace or append rows and to stop the
 * matching indicator. Each listener declines to start while the other kind of request is pending,
 * and tapping a row opens its detail screen.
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
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.adapter.BuyOrderAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.OrderBean;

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

public class BuyOrderFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    /**
     * Flags for the request in flight; the callbacks clear whichever one is set once the answer or
     * failure arrives.
     */
    public boolean refreshing = true;
    public boolean loadingMore;
    /**
     * 1-based page sent to the server; raised by load-more and lowered again when that load-more
     * fails.
     */
    public int page = 1;

    public BuyOrderAdapter adapter;
    public String type;
    /**
     * Total pages from the last successful response; load-more ends the list once page reaches it.
     */
    public int totalPages;


    /**
     * Posts to the layout so the spinner, flag reset and page 1 request run together on the UI
     * thread; the answer replaces the whole list.
     */
    public void refresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshing = true;
                loadingMore = false;
                page = 1;
                loadOrders();
            }
        });
    }

    /**
     * Builds the query from page, type, token and operator id when called, but the flags are read
     * only in the callback, so they must be set first.
     */
    public final void loadOrders() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/orders?"
                , new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                        // Failure clears the in-flight flag and rolls back a page incremented by
                        // load-more.
                        if (refreshing) {
                            adapter.setEnableLoadMore(false);
                            // onError makes no unbinder check, so the swipe layout may already be
                            // null here.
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
                            // Only code "0" counts as success; otherwise the message is toasted
                            // and the in-flight flag is cleared.
                            if (jsonObject.optString("code").equals("0")) {
                                OrderBean merchants = new Gson().fromJson(response, OrderBean.class);
                                if (merchants != null) {
                                    totalPages = merchants.getPage().getTotal_pages();
                                    // Zero total pages shows the empty view instead of the list
                                    // and only stops the pending indicator.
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
                                        List<OrderBean.DataBean> data = merchants.getData();
                                        // A refresh swaps in the first page's rows; a load-more
                                        // appends the new page and closes the footer.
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
                                    // Turns the swipe gesture back on after a load-more disabled
                                    // it.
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
     * Failure path for non-"0" codes and unparsable JSON. Example: a load-more that raised page
     * from 1 to 2 and then failed leaves page at 1, so the next scroll asks for page 2 again.
     */
    private void finishFailedLoad() {
        if (refreshing) {
            swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
        } else if (loadingMore) {
            adapter.loadMoreFail();
            loadingMore = false;
            page--;
        }
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_order;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The fragment must be created with arguments holding "type"; if there are no arguments,
        // this line throws.
        type = getArguments().getString("type");
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green,
                R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while a load-more is pending.
                if (!loadingMore) {
                    refreshing = true;
                    loadingMore = false;
                    page = 1;
                    loadOrders();
                }
            }
        });
        // type is passed to the adapter as well as to the server.
        adapter = new BuyOrderAdapter(R.layout.reyc_order_item, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs only when no refresh is pending. Example: with totalPages 2, page 2 ends
                // the list through loadMoreEnd, while page 1 becomes 2 and is fetched.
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
                        loadOrders();
                    }
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes the adapter's current rows, which the responses fill with
                // OrderBean.DataBean items.
                OrderBean.DataBean dataBean = (OrderBean.DataBean) adapter.getData().get(i);
                Intent intent = new Intent(getActivity(), BuyOrderDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                getActivity().startActivity(intent);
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
}
