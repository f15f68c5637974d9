/*
 * Shows the user's messages as a paged list with a header of four category shortcuts,
 * pull-to-refresh and load-more. requestMessages fetches the current page, and the refreshing and
 * loadingMore flags decide whether the result replaces or extends the adapter data.
 * finishFailedLoad resets those flags on any failure. The swipe listener, the load-more listener
 * and refreshMessages set the flags and page before each request; refreshMessages also runs on
 * lazy load and on every MessEvent received through EventBus. Tapping an unread item marks it read
 * on the server before opening a detail screen chosen by its target, and a long press offers
 * mark-read or delete in a dialog.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AuditsDetailActivity;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.MessageActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.activity.RefundDetailActivity;
import com.synebex.chelingwangbuyer.adapter.MessAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.MessBean;
import com.synebex.chelingwangbuyer.bean.MessEvent;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TitleBarHelper;
import unnamed.ApiConfig;
import com.google.gson.Gson;
import unnamed.StringCallback;

public class HomeMessFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Text views inside the options dialog. They are assigned once, when the dialog is first
     * built, and reused with new click listeners on later long presses.
     */
    public TextView readView, deleteView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Tells requestMessages how to apply the next response: refreshing replaces the list and
     * loadingMore appends to it. Each listener checks the other flag, so a refresh and a load-more
     * do not overlap. It starts true so the first response replaces the list.
     */
    public boolean refreshing = true;
    public boolean loadingMore;
    /**
     * Page number sent with each request, starting at 1. totalPages comes from the last successful
     * response, and load-more stops once page reaches it.
     */
    public int page = 1;
    public int totalPages;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    public MessAdapter adapter;
    /**
     * Options dialog, built on the first long press, reused after that and dismissed in onDestroy.
     */
    public Dialog dialog;

    @Override
    public void initViews() {
        super.initViews();
        // Paired with the unregister in onDestroy; onRefresh receives MessEvent only while
        // registered.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during load-more is ignored. Otherwise page is reset to 1 so the response
                // replaces the list.
                if (!loadingMore) {
                    refreshing = true;
                    loadingMore = false;
                    page = 1;
                    requestMessages();
                }
            }
        });
        adapter = new MessAdapter(R.layout.reyc_mess_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        View header = getActivity().getLayoutInflater().inflate(R.layout.header_mess, null);
        header.findViewById(R.id.tv_info).setOnClickListener(this);
        header.findViewById(R.id.tv_refund).setOnClickListener(this);
        header.findViewById(R.id.tv_xunjia).setOnClickListener(this);
        header.findViewById(R.id.tv_check).setOnClickListener(this);
        // The header is inflated without a parent, so it has no layout params from XML; full width
        // and wrapped height are set here.
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter data. A read item opens at once, and an unread
                // one opens only after the server confirms the read.
                List<MessBean.DataBean> list = baseQuickAdapter.getData();
                if (list != null) {
                    String category = list.get(i).getTarget();
                    String id = list.get(i).getTarget_id();
                    if (list.get(i).isRead()) {
                        openDetail(category, id);
                    } else {
                        markReadAndOpen(list.get(i).getId(), category, id, i);
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is ignored while a refresh is running. Swipe is disabled for the
                // duration of the load-more, so a pull cannot start a refresh mid-page; it is
                // enabled again when the page arrives or fails.
                if (!refreshing) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(false);
                    }
                    refreshing = false;
                    loadingMore = true;
                    // Example: with totalPages 3 and page 3, no request is made and the adapter
                    // shows its end state; with page 2, page becomes 3 and that page is requested.
                    if (page >= totalPages) {
                        adapter.loadMoreEnd();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        loadingMore = false;
                    } else {
                        page++;
                        refreshing = false;
                        loadingMore = true;
                        requestMessages();
                    }
                }
            }
        }, recyclerView);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<MessBean.DataBean> list = baseQuickAdapter.getData();
                if (list != null) {
                    showOptionsDialog(list.get(i).getId(), i, list.get(i).isRead());
                }
                // Returning true consumes the long press, so a normal click does not fire
                // afterwards.
                return true;
            }
        });
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
    }


    /**
     * Requests page number page, sending the user's token and operator id, then applies the result
     * according to refreshing or loadingMore. Callers set those flags and page before calling.
     */
    public final void requestMessages() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/messages?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                finishFailedLoad();
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                // The response is dropped when the base class's unbinder is null, so bound views
                // are not touched.
                if (unbinder == null) return;
                try {
                    JSONObject jsonControl = new JSONObject(response);
                    // Success is code "0" in the JSON body. The same text is then parsed a second
                    // time, with Gson, into MessBean.
                    if (jsonControl.optString("code").equals("0")) {
                        MessBean messBean = new Gson().fromJson(response, MessBean.class);
                        if (messBean == null) return;
                        totalPages = messBean.getPage().getTotal_pages();
                        // Zero total pages means there are no messages. The empty view is shown,
                        // and on a refresh any list already present in the adapter is cleared.
                        if (totalPages == 0) {
                            ll_no_result.setVisibility(View.VISIBLE);
                            if (refreshing) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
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
                            List<MessBean.DataBean> list = messBean.getData();
                            if (refreshing) {
                                adapter.setEnableLoadMore(false);
                                // setNewData swaps the whole list for the first page, discarding
                                // pages loaded earlier.
                                adapter.setNewData(list);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                refreshing = false;
                            } else if (loadingMore) {
                                // appends to the existing list rather than replacing it
                                adapter.addData((Collection) list);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                                loadingMore = false;
                            }
                        }
                        // Runs only on code "0". When the server returns an error code, the flags
                        // and the swipe state are reset in the branch below.
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        // Shows the server's message as a toast, then resets the state as for a
                        // network error.
                        ToastUtil.show(jsonControl.optString("message"));
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }
            }
        }, new ApiRequests.QueryParam("page", "" + page)
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Shared failure path for network errors, non-zero codes and JSON that cannot be parsed. A
     * failed refresh stops the spinner. A failed load-more steps page back so the next attempt
     * asks for the same page; for example, a failure on page 3 returns page to 2. The adapter then
     * marks the load-more as failed. Swipe is enabled again in each case.
     */
    private void finishFailedLoad() {
        if(refreshing){
            adapter.setEnableLoadMore(false);
            if(swipeRefreshLayout!=null){
                swipeRefreshLayout.setRefreshing(false);
            }
            refreshing=false;
        }else if(loadingMore){
            page--;
            adapter.loadMoreFail();
            loadingMore = false;
        }
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first lazy load shows the spinner and loads page one.
        refreshMessages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBarHelper.setTitleBar(getActivity(), toolbar);
    }

    @Override
    public void onClick(View view) {
        // Each header shortcut opens MessageActivity with its own fixed category code in the
        // "category" extra.
        switch (view.getId()) {
            case R.id.tv_info:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                intent.putExtra("category", "50");
                startActivity(intent);
                break;
            case R.id.tv_refund:
                Intent intent1 = new Intent(getActivity(), MessageActivity.class);
                intent1.putExtra("category", "70");
                startActivity(intent1);
                break;
            case R.id.tv_xunjia:
                Intent intent2 = new Intent(getActivity(), MessageActivity.class);
                intent2.putExtra("category", "30");
                startActivity(intent2);
                break;
            case R.id.tv_check:
                Intent intent3 = new Intent(getActivity(), MessageActivity.class);
                intent3.putExtra("category", "31");
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The dialog is null unless a long press has happened.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread for each MessEvent and reloads page one, replacing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MessEvent event) {
        refreshMessages();
    }

    public void refreshMessages() {
        // The work is posted to the swipe layout's message queue, so the spinner and flags are set
        // there and not during the caller's current work. The flags are set just before the
        // request.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshing = true;
                loadingMore = false;
                page = 1;
                requestMessages();
            }
        });
    }

    /**
     * Sends a read action for one message id, wrapped as a one-element JSON array string. On code
     * "0" it flags the item at index as read. index is captured when the call starts and used
     * unchanged when the reply arrives.
     */
    public final void markAsRead(String id, final int index) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/messages", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("read", response);
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        adapter.getData().get(index).setRead(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("message_ids", "[\"" + id + "\"]")
                , new ApiRequests.QueryParam("action_type", "read"), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Same request as markAsRead but with action_type "delete". On success it removes the item at
     * index from the adapter data.
     */
    public final void deleteMessage(String id, final int index) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/messages", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("read", response);
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        adapter.getData().remove(index);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("message_ids", "[\"" + id + "\"]")
                , new ApiRequests.QueryParam("action_type", "delete"), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Builds the dialog once, then reconfigures it on each call. The read option is hidden for
     * read messages, and the delete listener is replaced so it acts on this call's id and
     * position.
     */
    public void showOptionsDialog(final String id, final int position, boolean isRead) {
        if (dialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tool, null);
            dialog = new Dialog(getActivity(), R.style.QrDialogStyle);
            dialog.setContentView(view);
            readView = (TextView) view.findViewById(R.id.tv_read);
            deleteView = (TextView) view.findViewById(R.id.tv_delete);
            ((ImageView) view.findViewById(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Sizes the dialog window to its content. Touching outside the dialog cancels it.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
        }
        if (isRead) {
            readView.setVisibility(View.GONE);
        } else {
            readView.setVisibility(View.VISIBLE);
            readView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    markAsRead(id, position);
                }
            });
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteMessage(id, position);
            }
        });
        dialog.show();
    }

    /**
     * Marks one message read as markAsRead does, then opens its detail only on code "0". A
     * rejected request shows the server message and opens nothing.
     */
    public final void markReadAndOpen(final String id, final String category, final String target_id, final int position) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/messages", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("read", response);
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        adapter.getData().get(position).setRead(true);
                        adapter.notifyDataSetChanged();
                        openDetail(category, target_id);
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("message_ids", "[\"" + id + "\"]")
                , new ApiRequests.QueryParam("action_type", "read"), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Maps a target string to a detail activity and passes target_id as the "id" extra. Example:
     * "order_buyer" gives 1 and opens BuyOrderDetailActivity. Any other string leaves -1, so
     * nothing opens. A null category throws NullPointerException in the string switch.
     */
    public final void openDetail(String category, String target_id) {
        int local = -1;
        switch (category) {
            case "inquiry":
                local = 0;
                break;
            case "order_buyer":
                local = 1;
                break;
            case "refund_buyer":
                local = 2;
                break;
            case "order_audit":
                local = 3;
                break;
        }
        switch (local) {
            case 0:
                Intent intent0 = new Intent(getActivity(), QueryDetailActivity.class);
                intent0.putExtra("id", target_id);
                startActivity(intent0);
                break;
            case 1:
                Intent intent = new Intent(getActivity(), BuyOrderDetailActivity.class);
                intent.putExtra("id", target_id);
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(getActivity(), RefundDetailActivity.class);
                intent1.putExtra("id", target_id);
                startActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(getActivity(), AuditsDetailActivity.class);
                intent2.putExtra("id", target_id);
                startActivity(intent2);
                break;
        }
    }

}
