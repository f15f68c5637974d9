/*
 * Shows a paged list of messages for the category passed in the launching intent, with
 * pull-to-refresh, load-more, tap-to-open and a long-press menu to mark one message read or delete
 * it. initViews wires the listeners, then initData starts page 1 through loadMessages. The page,
 * totalPages, refreshing and loadingMore fields are shared between the listeners and the response
 * callbacks, and decide whether a response replaces the list or appends to it. Tapping an unread
 * item first posts a read action through setRead and only then opens its target through skipTo. If
 * a tap marked any message read, onDestroy posts a MessEvent on the default EventBus.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.MessAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.MessBean;
import com.synebex.chelingwangbuyer.bean.MessEvent;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import unnamed.StringCallback;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    LinearLayout ll_no_result;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the intent extra "category"; it picks the title and is sent as the category query
     * parameter on every list request.
     */
    private String category;
    /**
     * page is the 1-based page last requested. totalPages comes from the latest successful
     * response and bounds load-more.
     */
    private int page=1,totalPages;
    /**
     * Mode flags: refreshing means the next list response replaces the adapter data, and
     * loadingMore means it appends. Each listener checks the other's flag, so a refresh and a
     * load-more do not start together.
     */
    private boolean loadingMore=false,refreshing=false;
    /**
     * Set only when setRead succeeds, not by the long-press markRead; onDestroy reads it.
     */
    private boolean hasRead;

    private MessAdapter adapter;
    /**
     * Built once in setDialog and reused. tvRead and tvDelete are kept so each later call can
     * rebind them to the message that was long-pressed.
     */
    private Dialog dialog;
    TextView tvRead;
    TextView tvDelete;


    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        super.initViews();
        category = getIntent().getStringExtra("category");

        // Four category codes each set a title; any other value keeps the title the layout gives.
        switch (category){
            case "30":
                tvTitle.setText("询价提醒");
                break;
            case "31":
                tvTitle.setText("审核提醒");
                break;
            case "50":
                tvTitle.setText("订单提醒");
                break;
            case "70":
                tvTitle.setText("退款提醒");
                break;
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a load-more is in flight; otherwise it restarts at page 1 in
                // refresh mode so the response replaces the list.
                if(!loadingMore){
                    refreshing=true;
                    loadingMore=false;
                    page=1;
                    loadMessages();
                }
            }
        });

        adapter = new MessAdapter(R.layout.reyc_mess_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A read item opens its target at once. An unread item goes through setRead, which
                // opens the target only after the server accepts the read.
                List<MessBean.DataBean> mData=adapter.getData();
                if(mData!=null){
                    String target=mData.get(position).getTarget();
                    String id=mData.get(position).getTarget_id();
                    if(mData.get(position).isRead()){
                        skipTo(target,id);
                    }else {
                        setRead(mData.get(position).getId(),target,id,position);
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while appending, so a refresh cannot reset page
                // mid-load. It is re-enabled by loadMoreEnd below or when the response is handled.
                if(!refreshing){
                    swipeRefreshLayout.setEnabled(false);
                    refreshing=false;
                    loadingMore=true;
                    // last page already loaded
                    if(page>=totalPages){
                        adapter.loadMoreEnd();
                        swipeRefreshLayout.setEnabled(true);
                        loadingMore=false;
                    }else {
                        // The page is advanced before the request and rolled back if the
                        // request fails, so the next load-more asks for the same page again.
                        page++;
                        refreshing=false;
                        loadingMore=true;
                        loadMessages();
                    }

                }
            }
        },recyclerView);

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<MessBean.DataBean> mData=adapter.getData();
                if(mData!=null){
                    setDialog(mData.get(position).getId(),position,mData.get(position).isRead());
                }

                // Returning true consumes the long press so no item click follows.
                return true;
            }
        });
        adapter.disableLoadMoreIfNotFullPage();
        initData();
    }

    /**
     * Posting to the refresh layout runs the first load on the UI thread after initViews returns.
     * It starts in refresh mode at page 1, so its response replaces the empty list and stops the
     * spinner set here.
     */
    public void initData() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshing=true;
                loadingMore=false;
                page=1;
                loadMessages();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * GET on the messages endpoint for the current page. The callbacks check refreshing and
     * loadingMore to choose replace or append and then clear the flag they used.
     */
    private void loadMessages() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL+"/messages?", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                finishFailedLoad();

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                // A null unbinder means the view bindings were cleared, so the response is dropped
                // before any view is touched.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // optString returns an empty string when "code" is missing, so such a body
                    // takes the error branch.
                    if (responseObj.optString("code").equals("0")) {
                        MessBean requestBean = new Gson().fromJson(response, MessBean.class);
                        if (requestBean != null) {

                            totalPages = requestBean.getPage().getTotal_pages();
                            // Zero pages means the category has no messages: the empty view
                            // replaces the list.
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
                                // Refresh mode replaces the list with this page; load-more mode
                                // appends it, so page 2's items follow page 1's.
                                List<MessBean.DataBean> mList = requestBean.getData();

                                if (refreshing) {
                                    adapter.setEnableLoadMore(false);
                                    adapter.setNewData(mList);
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    refreshing = false;
                                } else if (loadingMore) {
                                    // append the next page to the current list
                                    adapter.addData((Collection) mList);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    loadingMore = false;
                                }
                            }

                            // Re-enabled here when the body parsed into a bean; a non-zero code or
                            // a body that is not JSON re-enables it in finishFailedLoad.
                            swipeRefreshLayout.setEnabled(true);

                        }
                    }else {
                        // A non-zero code shows the server message and unwinds whichever mode
                        // was active.
                        ToastUtil.show(responseObj.optString("message"));
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }
            }
        },
                new ApiRequests.QueryParam("page", page + ""),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("category",category));
    }

    /**
     * Unwinds whichever mode was active. A failed refresh stops the spinner. A failed load-more
     * rolls page back, so a failure on page 2 leaves page at 1 and the next load-more asks for 2
     * again. The null checks matter because onError does not check unbinder and unbind clears
     * swipeRefreshLayout.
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
     * Maps a message target to its detail screen and passes target_id as the "id" extra. An
     * unknown target opens nothing.
     */
    private void skipTo(String target,String target_id) {
        switch (target){
            case "inquiry":
                startActivity(new Intent(this,QueryDetailActivity.class).putExtra("id",target_id));
                break;
            case "order_buyer":
                startActivity(new Intent(this,BuyOrderDetailActivity.class).putExtra("id",target_id));
                break;
            case "refund_buyer":
                startActivity(new Intent(this,RefundDetailActivity.class).putExtra("id",target_id));
                break;
            case "order_audit":
                startActivity(new Intent(this,AuditsDetailActivity.class).putExtra("id",target_id));
                break;
        }
    }

    /**
     * Marks the message read, flags hasRead and then opens its target, so the first tap on an
     * unread message opens it too.
     */
    private void setRead(String message_ids, String target, String target_id, int position) {
        // message_ids is sent as a one-element JSON array string, so id 15 becomes ["15"]. A
        // failed request only reaches the base onError, so the item stays unread and nothing
        // opens.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/messages", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("read", response);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.optString("code").equals("0")) {
                        // Flags the local copy read so the next tap on this item skips the
                        // request. position is the index captured at tap time.
                        adapter.getData().get(position).setRead(true);
                        adapter.notifyDataSetChanged();
                        hasRead=true;
                        skipTo(target,target_id);
                    }else {
                        ToastUtil.show(responseObj.optString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("message_ids", "[\""+message_ids+"\"]"), new ApiRequests.QueryParam("action_type", "read"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Same read request as setRead, issued from the long-press menu. It only updates the list; it
     * neither sets hasRead nor opens the target.
     */
    private void markRead(String message_ids, int position) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/messages", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("read", response);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.optString("code").equals("0")) {
                        adapter.getData().get(position).setRead(true);
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.show(responseObj.optString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("message_ids", "[\""+message_ids+"\"]"), new ApiRequests.QueryParam("action_type", "read"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Sends the same request shape with action_type "delete". On success it removes the entry at
     * position from the adapter's list and redraws.
     */
    private void deletMess(String message_ids, int position) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/messages", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("read", response);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.optString("code").equals("0")) {
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();

                    }else {
                        ToastUtil.show(responseObj.optString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("message_ids", "[\""+message_ids+"\"]"), new ApiRequests.QueryParam("action_type", "delete"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The dialog is inflated once. Each call resets the read option's visibility and rebinds both
     * actions to this id and position, because the views are shared across long presses. The read
     * option is hidden for a message that is already read.
     */
    public void setDialog(final String id, final int position, boolean isRead) {

        if (dialog==null) {
            View view = LayoutInflater.from(MessageActivity.this).inflate(R.layout.dialog_tool, null);
            dialog = new Dialog(MessageActivity.this, R.style.QrDialogStyle);
            dialog.setContentView(view);
            tvRead = (TextView) view.findViewById(R.id.tv_read);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The dialog window wraps its content, and a touch outside it dismisses the dialog.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);

        }

        if(isRead){
            tvRead.setVisibility(View.GONE);
        }else {
            tvRead.setVisibility(View.VISIBLE);
            tvRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    markRead(id,position);
                }
            });
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deletMess(id,position);
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a successful tap-to-read sets hasRead, so closing the screen without one posts no
        // event.
        if(hasRead){
            EventBus.getDefault().post(new MessEvent(true));
        }
        // Dismisses a dialog that is still showing when the activity is destroyed.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
