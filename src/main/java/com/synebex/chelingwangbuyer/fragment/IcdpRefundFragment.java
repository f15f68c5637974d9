/*
 * Shows a paged, pull-to-refresh list of refunds loaded from /third/refunds, filtered by the
 * "type" argument. lazyLoad calls autoRefresh, which loads page 1 in refresh mode; reaching the
 * list's end raises page and calls loadList in load-more mode. The response handler uses those
 * flags to choose between replacing and appending the rows, and shows the no-result panel when
 * totalPages is zero. Rejected, unparsable or failed requests are finished by finishFailedLoad.
 * The page counter and both flags are shared by the listeners and the callback.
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
import com.synebex.chelingwangbuyer.activity.IcdpRefundDetailActivity;
import com.synebex.chelingwangbuyer.adapter.IcdpRefundAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.IcdpRefundBean;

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

//icd退款列表
public class IcdpRefundFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    /**
     * The page requested next, starting at 1; it is reset on refresh, raised on load-more and
     * lowered when a load-more fails.
     */
    public int page = 1;
    public String type;
    /**
     * True at start, so an early response is handled as a replacing first load.
     */
    public boolean isRefreshing = true;
    public boolean isLoadingMore;
    /**
     * Copied from each successful response's page info; it decides when load-more stops.
     */
    public int totalPages;
    public IcdpRefundAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_refund_list_icdp;
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        autoRefresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without a "type" argument the request would send no filter value for "s".
        type = getArguments().getString("type");
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while load-more is active, so refresh and load-more never overlap.
                if (!isLoadingMore) {
                    isRefreshing = true;
                    isLoadingMore = false;
                    page = 1;
                    loadList();
                }
            }
        });

        adapter = new IcdpRefundAdapter(R.layout.reyc_refund_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Does nothing during a refresh; otherwise pull-to-refresh is locked until this
                // load finishes.
                if (!isRefreshing) {
                    swipeRefreshLayout.setEnabled(false);
                    isRefreshing = false;
                    isLoadingMore = true;
                    // Example: totalPages 2 and page 2 means there is nothing left, so the adapter
                    // shows its end state and no request is made; page 1 would become 2 and be
                    // fetched.
                    if (page >= totalPages) {
                        adapter.loadMoreEnd();
                        swipeRefreshLayout.setEnabled(true);
                        isLoadingMore = false;
                    } else {
                        page++;
                        isRefreshing = false;
                        isLoadingMore = true;
                        loadList();
                    }
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), IcdpRefundDetailActivity.class);
                // Opens the refund detail screen for the tapped row, passing its id as the "id"
                // extra.
                intent.putExtra("id", ((IcdpRefundBean.DataBean) adapter.getData().get(position)).getId());
                getActivity().startActivity(intent);
            }
        });
        adapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * 主动执行一次刷新
     */
    public void autoRefresh() {
        // Posted to the layout's queue instead of run directly; it starts the spinner and requests
        // page 1.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                isRefreshing = true;
                isLoadingMore = false;
                page = 1;
                loadList();
            }
        });

    }

    public final void loadList() {
        // Query values are captured at the moment of the call, including the current page and the
        // user's token and operator id.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/third/refunds?", new StringCallback() {

            @Override
            public void onResponse(String result, int id) {

                Log.e("response", result);
                // The body is ignored once the base class's unbinder field is null, so cleared
                // views are not used.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optString("code").equals("0")) {
                        //解析
                        IcdpRefundBean dataListBean = new Gson().fromJson(result, IcdpRefundBean.class);
                        if (dataListBean != null) {
                            totalPages = dataListBean.getPage().getTotal_pages();
                            // No pages means no refunds: the list is hidden, the empty panel is
                            // shown and the active flag is reset.
                            if (totalPages == 0) {
                                //没有数据
                                ll_no_result.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                if (isRefreshing) {
                                    adapter.setEnableLoadMore(false);
                                    swipeRefreshLayout.setRefreshing(false);
                                    isRefreshing = false;
                                } else if (isLoadingMore) {
                                    adapter.loadMoreComplete();
                                    isLoadingMore = false;
                                }
                            } else {
                                ll_no_result.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                List<IcdpRefundBean.DataBean> dataList = dataListBean.getData();
                                // In refresh mode the rows are replaced; in load-more mode the new
                                // page is appended and that load is marked complete.
                                if (isRefreshing) {
                                    adapter.setEnableLoadMore(false);
                                    adapter.setNewData(dataList);
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    isRefreshing = false;
                                } else if (isLoadingMore) {
                                    adapter.addData((Collection<? extends IcdpRefundBean.DataBean>) dataList);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    isLoadingMore = false;
                                }
                            }
                            // Re-enables pull-to-refresh after any parsed success, including the
                            // empty case.
                            swipeRefreshLayout.setEnabled(true);
                        }
                    } else {
                        // With a non-zero code the flags are cleared so the user can retry.
                        ToastUtil.show(json.optString("message"));
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                finishFailedLoad();
            }
        }, new ApiRequests.QueryParam("page", "" + page), new ApiRequests.QueryParam("s", type), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
        //请求数据
    }

    /**
     * Closes out the mode that was active when a request was rejected, unparsable or failed. The
     * null checks cover a layout whose binding has already been cleared.
     */
    private void finishFailedLoad() {
        if (isRefreshing) {
            adapter.setEnableLoadMore(false);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            isRefreshing = false;
        } else if (isLoadingMore) {
            adapter.loadMoreFail();
            // Rolls back the increment from onLoadMoreRequested so that the next scroll retries
            // the same page.
            page--;
            isLoadingMore = false;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

}
