/*
 * Shows a pull-to-refresh, paged list of maker records filtered by a "type" argument, and opens a
 * detail screen when a row with a non-empty reason is tapped. lazyLoad() starts a refresh. Both
 * the swipe gesture and the adapter's load-more callback funnel into requestMakers(), whose
 * callback branches on the two mode flags. A refresh replaces the adapter data. A load-more
 * appends to it. The callback also clears the flags, stops the spinner and re-enables swiping. The
 * page counter is shared by all of these paths and is rolled back whenever a load-more fails.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.LookProfitItemAct;
import com.synebex.chelingwangbuyer.adapter.LookSucessAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.MakerBean;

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

public class LookProfitFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    public LookSucessAdapter adapter;


    /**
     * These two flags form the request mode read by the callback. At most one is set at a time,
     * because each trigger checks the other flag before starting. Both false means nothing is in
     * flight.
     */
    public boolean refreshing;
    public boolean loadingMore;

    /**
     * page is the next page to request, starting at 1. totalPages stays 0 until the first
     * successful response, and load-more compares it with page to decide whether more data exists.
     */
    public int page = 1;
    public int totalPages;
    /**
     * Read from the fragment arguments in initViews() and sent as the "s" query parameter on every
     * request.
     */
    public String type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_look_page;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first visible load reuses the same refresh path the user triggers by swiping.
        refresh();

    }

    public void refresh() {
        // Posting defers the work until the SwipeRefreshLayout has been laid out. Calling
        // setRefreshing(true) directly on a freshly created view may not show the spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshing = true;
                loadingMore = false;
                page = 1;
                requestMakers();

            }
        });

    }

    /**
     * Sends a signed GET for the current page. The callback cannot tell a refresh from a load-more
     * by itself, so it relies on the refreshing and loadingMore flags set by the caller
     * beforehand. The query values page, type and the current user's token and id are read at call
     * time.
     */
    public final void requestMakers() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/makers?", new
                        StringCallback() {
                            @Override
                            public void onError(Call request, Exception e, int id) {
                                super.onError(request, e, id);
                                // On a failed refresh, the list keeps its old rows and load-more
                                // is turned off. On a failed load-more, the adapter shows its
                                // retry footer and page is decremented to undo the increment made
                                // before the request.
                                if (refreshing) {
                                    adapter.setEnableLoadMore(false);
                                    if (swipeRefreshLayout != null) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    refreshing = false;
                                } else {
                                    if (loadingMore) {
                                        adapter.loadMoreFail();
                                        loadingMore = false;
                                        page--;
                                    }
                                }
                                // Swiping was disabled when load-more began. It is re-enabled on
                                // every error path so the user can pull again.
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setEnabled(true);
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("response", response);

                                // The callback can arrive after the fragment has detached.
                                // Returning early avoids touching views or adapter state with no
                                // host activity.
                                if (activity == null)
                                    return;
                                try {
                                    JSONObject
                                            object = new JSONObject(response);
                                    String
                                            message = object.optString("message");

                                    // Any message other than "ok" shows that message as a toast
                                    // and ends the loading state.
                                    if ((message.equals("ok"))) {
                                        Gson gson = new
                                                Gson();
                                        MakerBean
                                                makerBean = gson.fromJson(response, MakerBean.class);
                                        // Returning here skips the flag and spinner cleanup, so
                                        // the current mode flag stays set.
                                        if (makerBean ==
                                                null || makerBean.getData() == null)
                                            return;
                                        totalPages =
                                                makerBean.getData().getPage().getTotal_pages();
                                        // Zero total pages means the query has no results. A
                                        // refresh then leaves the adapter's existing data
                                        // untouched and only stops the spinner.
                                        if (totalPages
                                                == 0) {
                                            if (refreshing) {
                                                adapter.setEnableLoadMore(false);
                                                swipeRefreshLayout.setRefreshing(false);
                                                refreshing
                                                        = false;
                                            } else {
                                                if (loadingMore) {
                                                    adapter.loadMoreComplete();

                                                    loadingMore =
                                                            false;
                                                }
                                            }
                                        } else {
                                            List<MakerBean.DataBean.RowsBean>
                                                    rowsBeanList
                                                    = makerBean.getData().getRows();
                                            // A refresh swaps in the new rows and turns load-more
                                            // off. Adapter.disableLoadMoreIfNotFullPage and the
                                            // load-more listener decide later whether the next
                                            // page is requested.
                                            if (refreshing)
                                                {
                                                adapter.setEnableLoadMore(false);
                                                adapter.setNewData(rowsBeanList);
                                                adapter.notifyDataSetChanged();
                                                swipeRefreshLayout.setRefreshing(false);
                                                refreshing
                                                        = false;
                                            } else if (loadingMore) {
                                                // Load-more appends page N's rows after the existing
                                                // ones. The raw Collection cast only satisfies the
                                                // adapter's generic addData signature.
                                                adapter.addData((Collection) rowsBeanList);
                                                adapter.notifyDataSetChanged();
                                                adapter.loadMoreComplete();
                                                loadingMore =
                                                        false;
                                            }
                                        }

                                        // Runs for every successful "ok" response that gets past
                                        // the null check.
                                        swipeRefreshLayout.setEnabled(true);

                                    } else {
                                        ToastUtil
                                                .show(message);
                                        finishFailedLoad();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    finishFailedLoad();
                                }


                            }


                        },

                new ApiRequests.QueryParam("page", "" + page),
                new ApiRequests.QueryParam("s", type),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id",
                        BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Shared cleanup for a non-"ok" message or unparseable JSON. It mirrors onError, except that
     * the refresh branch leaves load-more enabled.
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
    public void initViews() {
        super.initViews();
        // getArguments() must be non-null with a "type" entry, or this line throws or stores null.
        type = getArguments().getString("type");
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor,
                R.color.Green,
                R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout
                .OnRefreshListener()

        {
            @Override
            public void onRefresh() {
                // A swipe during load-more is ignored so that the two modes never overlap and page
                // is never reset mid-append.
                if (!loadingMore) {
                    refreshing = true;
                    loadingMore = false;
                    page = 1;
                    requestMakers();
                }
            }
        });

        adapter = new


                LookSucessAdapter(R.layout
                .reyc_maker_item);
        recyclerView.setLayoutManager(new

                LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new

                          BaseQuickAdapter.RequestLoadMoreListener() {
                              @Override
                              public void onLoadMoreRequested() {
                                  // While a refresh is running, load-more requests are dropped.
                                  // Otherwise swiping is turned off for the duration of the page
                                  // fetch and re-enabled by the callback or by the end-of-list
                                  // branch.
                                  if (!refreshing) {
                                      swipeRefreshLayout.setEnabled(false);
                                      refreshing = false;
                                      loadingMore = true;
                                      // With page 3 and totalPages 3, the adapter shows its end
                                      // footer and no request is made. With page 2 and totalPages
                                      // 3, page becomes 3 and is fetched.
                                      if (page >= totalPages) {
                                          adapter
                                                  .loadMoreEnd();

                                          swipeRefreshLayout.setEnabled
                                                  (true);
                                          loadingMore = false;

                                      } else {
                                          // page is bumped before the request; a failed
                                          // load-more steps it back so the page is retried.
                                          page++;
                                          refreshing
                                                  = false;
                                          loadingMore = true;
                                          requestMakers();
                                      }
                                  }

                              }
                          }, recyclerView

        );


        adapter.setOnItemClickListener(new

                          BaseQuickAdapter.OnItemClickListener() {
                              @Override
                              public void onItemClick(BaseQuickAdapter adapter, View view,
                                            int position) {
                                  //点击事件
                                  MakerBean.DataBean
                                          .RowsBean rowsBean = (MakerBean.DataBean.RowsBean)
                                          adapter.getData().get(position);
                                  // Only rows that carry a reason open the detail activity, and
                                  // the whole row object is passed under the "rowsBean" extra.
                                  if (rowsBean != null &&
                                          !TextUtils.isEmpty(rowsBean.getReason())) {
                                      Intent
                                              intent = new Intent(getActivity(), LookProfitItemAct
                                              .class);
                                      intent.putExtra("rowsBean", rowsBean);
                                      getActivity().startActivity(intent);
                                  }
                              }
                          }

        );

        // Keeps the load-more footer from firing while the list is too short to fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
    }

}
