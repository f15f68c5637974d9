/*
 * Shows one status-filtered, paged list of inquiries with pull-to-refresh, load-more and per-row
 * actions. A refresh resets page to 1 and replaces the adapter data, while load-more increments
 * page and appends; both run through loadInquiries, whose response handler or finishFailedLoad
 * clears whichever of the refreshing and loadingMore flags started the request. The flags keep the
 * two paths apart: pull-to-refresh is ignored while loadingMore is set, load-more is ignored while
 * refreshing is set, and the swipe gesture is disabled while a load-more runs. Long-pressing a
 * status "0" row opens a reused confirm dialog whose confirm button calls deleteInquiry.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.adapter.QueryOrderAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.InquiryBean;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ToastUtil;
import okhttp3.Call;
import unnamed.ApiConfig;
import com.google.gson.Gson;
import unnamed.StringCallback;

public class QueryOrderFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    public QueryOrderAdapter adapter;
    /**
     * Read from the "type" argument in initViews; sent as the "status" query parameter and also
     * handed to the adapter.
     */
    public String type;
    /**
     * Starts true so the first lazy load counts as a refresh; startRefresh also forces it true and
     * loadingMore false.
     */
    public boolean refreshing = true;
    public boolean loadingMore = false;
    /**
     * 1-based page last requested; a failed load-more steps it back so the same page is retried.
     */
    public int page = 1;
    public Dialog dialog;
    public TextView goButton;
    /**
     * Total page count from the last successful response; onLoadMoreRequested compares page
     * against it to decide whether more pages exist.
     */
    public int totalPages;
    public boolean offscreenLimitSet = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_query_order;
    }

    /**
     * Posted to the view's message queue rather than run at once, and the view is null-checked
     * inside because it may have been unbound before the runnable runs.
     */
    public void startRefresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);
                refreshing = true;
                loadingMore = false;
                page = 1;
                loadInquiries();
            }
        });
    }


    public final void loadInquiries() {
        // Since && binds tighter than ||, a "0" list sets the parent pager's offscreen limit on
        // every load, while an empty type sets it only once through offscreenLimitSet.
        if (type.equals("0") || type.equals("") && offscreenLimitSet == false) {
            offscreenLimitSet = true;
            HomeQueryFragment parentFragment = (HomeQueryFragment) getParentFragment();
            parentFragment.mViewPager.setOffscreenPageLimit(3);
        }

        // Fetches the page given by the current page field, filtered by type, with the current
        // user's token and operator id as query parameters.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/inquiries?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                Log.e("netRequest", "QueryFragment_" + type);
                finishFailedLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                // Returns before any view is touched when unbinder is null, since the bound views
                // are not usable then.
                if (unbinder == null) return;
                try {
                    JSONObject json = new JSONObject(response);
                    // A "code" of "0" marks success; any other code shows the server message and
                    // goes through the failure path.
                    if (json.optString("code").equals("0")) {
                        Gson parser = new Gson();
                        InquiryBean rankBean = parser.fromJson(response, InquiryBean.class);
                        if (rankBean != null) {
                            // An empty result reports zero total pages, which switches to the
                            // no-result view and just ends the pending refresh or load-more.
                            totalPages = rankBean.getPage().getTotal_pages();
                            if (QueryOrderFragment.this.totalPages == 0) {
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

                                List<InquiryBean.DataBean> msgData = rankBean.getData();
                                if (refreshing) {
                                    adapter.setEnableLoadMore(false);
                                    // A refresh replaces all rows with the new page, while the
                                    // load-more branch below appends to what is already shown.
                                    adapter.setNewData(msgData);
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    refreshing = false;
                                } else if (loadingMore) {
                                    adapter.addData((Collection) msgData);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    loadingMore = false;
                                }
                            }
                            // Swipe was disabled when load-more started and is re-enabled here on
                            // every parsed response, and on a non-zero code or a JSON error in
                            // finishFailedLoad.
                            swipeRefreshLayout.setEnabled(true);

                        }
                    } else {
                        ToastUtil.showError(json.optString("message"));
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }
            }
        }, new ApiRequests.QueryParam("page", "" + page),
                new ApiRequests.QueryParam("status", type),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Ends whichever load was pending without changing the list. For load-more it undoes the
     * page++ from onLoadMoreRequested: with page 2 shown, a request for 3 that fails leaves page
     * at 2 again.
     */
    private void finishFailedLoad() {
        if (refreshing) {
            adapter.setEnableLoadMore(false);
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
        } else if (loadingMore) {
            page--;
            adapter.loadMoreFail();
            loadingMore = false;
        }
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        type = getArguments().getString("type");
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during load-more is dropped, so the page counter and appended data are
                // not reset under a running load-more.
                if (!loadingMore) {
                    refreshing = true;
                    loadingMore = false;
                    page = 1;
                    loadInquiries();
                }
            }
        });
        // The adapter is created with no data; rows arrive only through loadInquiries.
        adapter = new QueryOrderAdapter(R.layout.reyc_query_item, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe is disabled for the whole load-more so a refresh cannot start over it;
                // every exit path turns it back on.
                if (!refreshing) {
                    swipeRefreshLayout.setEnabled(false);
                    refreshing = false;
                    loadingMore = true;
                    // With totalPages 3 and page 3 the list is marked as ended and no request is
                    // sent; with page 2 it moves to 3 and loads.
                    if (page >= totalPages) {
                        adapter.loadMoreEnd();
                        swipeRefreshLayout.setEnabled(true);
                        loadingMore = false;
                    } else {
                        page++;
                        refreshing = false;
                        loadingMore = true;
                        loadInquiries();
                    }
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose status is "0" open CreateQueryActivity with the row id; every other
                // status opens QueryDetailActivity.
                if (QueryOrderFragment.this.adapter.getData().get(position).getStatus().equals("0")) {
                    Intent intent = new Intent(getActivity(), CreateQueryActivity.class);
                    intent.putExtra("id", QueryOrderFragment.this.adapter.getData().get(position).getId());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), QueryDetailActivity.class);
                    intent.putExtra("id", QueryOrderFragment.this.adapter.getData().get(position).getId());
                    getActivity().startActivity(intent);
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only status "0" rows offer deletion on long press, and only then is the event
                // consumed, so no item click follows the dialog.
                if (QueryOrderFragment.this.adapter.getData().get(position).getStatus().equals("0")) {
                    showDeleteDialog(QueryOrderFragment.this.adapter.getData().get(position).getId(), position);
                    return true;
                }
                return false;
            }
        });
        adapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * The dialog and its views are built only on the first call and kept in dialog and goButton;
     * the confirm listener is set again on every call so it deletes the id and position of the row
     * just pressed.
     */
    public void showDeleteDialog(String id, final int position) {
        if (dialog == null) {
            final View dview = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rec, null);
            dialog = new Dialog(getActivity(), R.style.QrDialogStyle); // 设置style
            dialog.setContentView(dview);
            TextView cancel = (TextView) dview.findViewById(R.id.tv_cancel);
            goButton = (TextView) dview.findViewById(R.id.tv_go);
            TextView title = (TextView) dview.findViewById(R.id.tv_title);
            title.setText("是否确认删除草稿？");
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Widens the dialog window to the full screen width, with height fitting its content.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteInquiry(id, position);
            }
        });
        dialog.show();
    }

    /**
     * On a "0" code it tells the parent fragment to update, passing true only when this list's
     * type is "0", and removes the row at the position captured when the dialog opened; any other
     * code only shows the server message.
     */
    public final void deleteInquiry(final String inquiryId, final int position) {

        ApiRequests.deleteSignedRequest(ApiConfig.BASE_URL + "/inquiries/" + inquiryId, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("delete", response);
                if (unbinder == null) return;
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optString("code").equals("0")) {
                        ToastUtil.showSuccess("删除草稿成功");
                        if (type.equals("0")) {
                            ((HomeQueryFragment) getParentFragment()).updateByVisibility(true);
                        } else {
                            ((HomeQueryFragment) getParentFragment()).updateByVisibility(false);
                        }
                        adapter.remove(position);
                    } else {
                        ToastUtil.showError(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", inquiryId), new ApiRequests.QueryParam("user_id",
                BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("token",
                BaseApp.currentUser.getToken()));
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Each lazy load starts a full refresh from page 1.
        startRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it was ever created, so it is not left showing once the fragment
        // is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
