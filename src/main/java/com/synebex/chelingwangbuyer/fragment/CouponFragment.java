/*
 * Shows a paged list of coupons whose status comes from the fragment's "type" argument, with
 * swipe-to-refresh and load-more. The refreshing and loadingMore flags record which kind of
 * request is in flight. requestCoupons reads them to decide whether a page replaces the adapter
 * data or is appended to it. lazyLoad starts the first refresh. Load-more asks for page
 * currentPage+1 until totalPages is reached. Every failed response goes through finishFailedLoad,
 * which clears the flags and undoes the page step.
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
import com.synebex.chelingwangbuyer.activity.CouponActivity;
import com.synebex.chelingwangbuyer.activity.CouponDetailActivity;
import com.synebex.chelingwangbuyer.adapter.CouponAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.CouponListBean;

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

public class CouponFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public CouponAdapter couponAdapter;
    /**
     * Starts true, so load-more requests are ignored until the first page has arrived.
     */
    public boolean refreshing = true;
    public boolean loadingMore;
    /**
     * One-based number of the page last requested; sent as the "page" query value.
     */
    public int currentPage = 1;
    /**
     * Page count from the last successful response; stays 0 until then.
     */
    public int totalPages;
    public String couponType;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Requires arguments containing "type"; the value is given to the adapter and sent as the
        // "status" parameter.
        couponType = getArguments().getString("type");

        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh is ignored while a load-more request is in flight, so the two
                // cannot overlap.
                if (loadingMore) {
                    return;
                }
                refreshing = true;
                loadingMore = false;
                currentPage = 1;
                requestCoupons();
            }
        });
        couponAdapter = new CouponAdapter(R.layout.item_coupon,couponType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (refreshing) {
                    return;
                }
                // Swipe is disabled during load-more; it is enabled again on the last page, after
                // a successful response, or in finishFailedLoad.
                swipeRefreshLayout.setEnabled(false);
                refreshing = false;
                loadingMore = true;
                // For example, with totalPages 3, currentPage 3 ends loading with no request,
                // while currentPage 2 becomes 3 and that page is requested.
                if (currentPage >= totalPages) {
                    couponAdapter.loadMoreEnd();
                    swipeRefreshLayout.setEnabled(true);
                    loadingMore = false;
                } else {
                    currentPage++;
                    refreshing = false;
                    loadingMore = true;
                    requestCoupons();
                }
            }
        }, recyclerView);


        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the tv_look child open the detail screen; the extras come from the
                // tapped coupon.
                if (view.getId() == R.id.tv_look) {
                    Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                    List<CouponListBean.DataBean> list = adapter.getData();
                    intent.putExtra("coupon_type_text", list.get(position).getCoupon_type_text());//优惠券类型
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("from_order_id", list.get(position).getFrom_order_id());//订单号
                    intent.putExtra("from_order_self", list.get(position).isFrom_order_self());//自营or平台
                    startActivity(intent);
                }
            }

        });
        // Calls disableLoadMoreIfNotFullPage() on the adapter after setup; its code is not shown here.
        couponAdapter.disableLoadMoreIfNotFullPage();

    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        refreshCoupons();
    }

    public void refreshCoupons() {
        // Posted to the view's queue, so the spinner and the first request start on the UI thread
        // after the current call returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshing = true;
                loadingMore = false;
                currentPage = 1;
                requestCoupons();
            }
        });
    }

    public final void requestCoupons() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/coupons?", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("coupon_response", response);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("code").equals("0")) {
                        CouponListBean bean = new Gson().fromJson(response, CouponListBean.class);
                        if (bean != null) {
                            totalPages = bean.getPage().getTotal_pages();
                            // A page count of zero shows the no-result layout and hides the list;
                            // the adapter's data is not cleared.
                            if (totalPages == 0) {
                                ll_no_result.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                if (refreshing) {
                                    couponAdapter.setEnableLoadMore(false);
                                    swipeRefreshLayout.setRefreshing(false);
                                    refreshing = false;
                                } else if (loadingMore) {
                                    couponAdapter.loadMoreComplete();
                                    loadingMore = false;
                                }
                            }else {
                                // The host activity must be a CouponActivity, or this cast throws
                                // ClassCastException.
                                CouponActivity activity = (CouponActivity) getActivity();
                                if(activity.tvSubmit.getVisibility()==View.GONE){
                                    activity.tvSubmit.setVisibility(View.VISIBLE);
                                }
                                ll_no_result.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                List<CouponListBean.DataBean> list = bean.getData();
                                // A refresh replaces the list with page 1, while a load-more
                                // appends the new page to the coupons already shown.
                                if (refreshing) {
                                    couponAdapter.setEnableLoadMore(false);
                                    couponAdapter.setNewData(list);
                                    couponAdapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    refreshing = false;
                                } else if (loadingMore) {
                                    couponAdapter.addData((Collection) list);
                                    couponAdapter.notifyDataSetChanged();
                                    couponAdapter.loadMoreComplete();
                                    loadingMore = false;
                                }
                            }
                            // Runs only when parsing gave a bean; a non-zero code shows the
                            // message and resets the flags and spinner in its own branch.
                            swipeRefreshLayout.setEnabled(true);
                        }
                    } else {
                        ToastUtil.show(object.optString("message"));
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
        }, new ApiRequests.QueryParam("page", "" + currentPage), new ApiRequests.QueryParam("status", couponType),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * After a failed refresh, this stops the spinner. After a failed load-more, it steps
     * currentPage back, so a retry asks for the same page again: if page 2 fails, currentPage
     * returns to 1 and the next load-more requests 2 again. Views are null-checked because this
     * can run from network callbacks.
     */
    private void finishFailedLoad() {
        if (refreshing) {
            couponAdapter.setEnableLoadMore(false);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            refreshing = false;
        } else if (loadingMore) {
            currentPage--;
            couponAdapter.loadMoreFail();
            loadingMore = false;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }
}
