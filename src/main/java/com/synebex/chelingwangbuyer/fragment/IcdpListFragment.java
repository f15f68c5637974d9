/*
 * Shows a paged, pull-to-refresh list of orders loaded from /third/orders and filtered by the
 * "type" fragment argument. lazyLoad triggers autoRefresh, which resets to page 1 and calls
 * loadList; reaching the list's end raises page and calls loadList again. The response callback
 * replaces the adapter data when isRefreshing is set and appends it when isLoadingMore is set. It
 * also toggles the no-result panel from totalPages. Rejected, unparsable or failed requests go
 * through finishFailedLoad. Each entry point sets one mode flag and clears the other, and the
 * callback reads them to decide what to do.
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
import com.synebex.chelingwangbuyer.activity.IcdpDetailActivity;
import com.synebex.chelingwangbuyer.adapter.IcdpListAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.IcdpListBean;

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

//icdp的订单列表
public class IcdpListFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    /**
     * The 1-based page that the next request sends; refresh resets it to 1 and load-more raises it
     * by one.
     */
    public int page = 1;
    public String type;
    /**
     * Starts true so a response arriving before any listener fires is treated as a first load that
     * replaces the data.
     */
    public boolean isRefreshing = true;
    public boolean isLoadingMore;
    /**
     * The server's total page count from the last successful response; load-more compares page
     * against it.
     */
    public int totalPages;
    public IcdpListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_icdp_list;
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        autoRefresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Reads the "type" argument, which is sent as the "s" query parameter, so the fragment
        // must be created with arguments holding it.
        type = getArguments().getString("type");
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during load-more is ignored, keeping at most one request in flight; the
                // spinner's state is left as the layout set it.
                if (!isLoadingMore) {
                    isRefreshing = true;
                    isLoadingMore = false;
                    page = 1;
                    loadList();
                }
            }
        });

        adapter = new IcdpListAdapter(R.layout.reyc_refund_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skipped while a refresh runs; otherwise pull-to-refresh is disabled until the
                // load-more request finishes.
                if (!isRefreshing) {
                    swipeRefreshLayout.setEnabled(false);
                    isRefreshing = false;
                    isLoadingMore = true;
                    // Example: with totalPages 3, page 2 becomes 3 and page 3 is requested; the
                    // next request sees 3 >= 3, calls loadMoreEnd and re-enables pull-to-refresh
                    // without a network call.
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
                Intent intent = new Intent(getActivity(), IcdpDetailActivity.class);
                // Sends the tapped order's id to the detail screen under the "id" extra.
                intent.putExtra("id", ((IcdpListBean.DataBean) adapter.getData().get(position)).getId());
                getActivity().startActivity(intent);
            }
        });
        adapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * 主动执行一次刷新
     */
    public void autoRefresh() {
        // Deferred through the layout's message queue rather than run inline; it shows the
        // spinner, then loads page 1 in refresh mode.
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
        // The current page, type, token and operator id are read when the request is built, so a
        // page change made after this call does not affect it.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/third/orders?", new StringCallback() {

            @Override
            public void onResponse(String result, int id) {

                Log.e("IcdpListFragment", result);
                // The response is dropped when the base class's unbinder field is null, before any
                // bound view is touched.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optString("code").equals("0")) {
                        //解析
                        IcdpListBean dataListBean = new Gson().fromJson(result, IcdpListBean.class);
                        if (dataListBean != null) {
                            totalPages = dataListBean.getPage().getTotal_pages();
                            // Zero total pages means no orders, so the empty panel replaces the
                            // list and the active mode flag is cleared.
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
                                List<IcdpListBean.DataBean> dataList = dataListBean.getData();
                                // A refresh replaces all rows and stops the spinner; a load-more
                                // appends rows and marks that load complete.
                                if (isRefreshing) {
                                    adapter.setEnableLoadMore(false);
                                    adapter.setNewData(dataList);
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    isRefreshing = false;
                                } else if (isLoadingMore) {
                                    adapter.addData((Collection<? extends IcdpListBean.DataBean>) dataList);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    isLoadingMore = false;
                                }
                            }
                            // Runs after either branch of a parsed response, undoing the disable
                            // done when load-more began.
                            swipeRefreshLayout.setEnabled(true);
                        }
                    } else {
                        // A non-zero code clears the loading flags and re-enables pull-to-refresh.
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
     * Ends whichever mode was active after a rejected, unparsable or failed request. A refresh
     * stops its spinner. A load-more rolls page back and marks the load failed. swipeRefreshLayout
     * is null-checked because the binding may already be cleared.
     */
    private void finishFailedLoad() {
        if (isRefreshing) {
            adapter.setEnableLoadMore(false);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            isRefreshing = false;
        } else if (isLoadingMore) {
            // Undoes the earlier increment so that a retry asks for the same page: page 2 goes to
            // 3 and fails, returns to 2, and the next load-more requests 3 again.
            page--;
            adapter.loadMoreFail();
            isLoadingMore = false;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

}
