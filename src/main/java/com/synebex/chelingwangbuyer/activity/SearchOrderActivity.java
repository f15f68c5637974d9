/*
 * Searches orders by VIN text and lists the results with paging. A search click stores the
 * uppercased keyword with type "vin" and asks for page 1. The load-more listener requests further
 * pages up to totalPages, and finishFailedLoad rolls back a failed later page. A tapped order
 * opens BuyOrderDetailActivity with its id under "id".
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.SearchOrderAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.OrderBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.KeywordTransformationMethod;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class SearchOrderActivity extends BaseActivity{

    @BindView(R.id.et_word)
    public EditText etWord;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout llNoResult;

    private List<OrderBean.DataBean> list = new ArrayList<>();
    private SearchOrderAdapter adapter;

    /**
     * One-based page to request next; reset to 1 by each search and by onResume, raised by
     * load-more and lowered by finishFailedLoad.
     */
    private int page = 1;
    /**
     * Page count from the last successful response, 0 until one arrives.
     */
    private int totalPages;
    private String keyword = "";
    private String searchType = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    public void initViews() {
        super.initViews();

        etWord.setTransformationMethod(new KeywordTransformationMethod());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchOrderAdapter(R.layout.reyc_order_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows come from the adapter's data as filled by requestOrders, so position
                // matches the row tapped.
                OrderBean.DataBean bean = (OrderBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(SearchOrderActivity.this, BuyOrderDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPages 2, a request at page 2 ends loading, while at page 1 it
                // fetches page 2. Before any response totalPages is 0, so loading ends at once.
                if (page >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    requestOrders();
                }
            }
        }, recyclerView);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBar = immersionBar;
        titleBar.titleBar(R.id.toolbar);
        titleBar.statusBarDarkFont(true);
        titleBar.statusBarColor(R.color.white);
        titleBar.init();
    }

    private void requestOrders() {
        String url = ApiConfig.BASE_URL + "/orders?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                // When unbinder is null the callback returns without touching views or paging
                // state.
                if (unbinder == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code reads as "", which sends the response to the error branch.
                    String code = jsonObject.optString("code");
                    //请求成功
                    if (code.equals("0")){
                        OrderBean bean = new Gson().fromJson(response, OrderBean.class);
                        if (bean != null) {
                            totalPages = bean.getPage().getTotal_pages();
                            List<OrderBean.DataBean> data = bean.getData();
                            // Only page 1 clears old rows and toggles between the no-result panel
                            // and the list; later pages append to what is shown.
                            if (page == 1){
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (data.size() == 0) {
                                    llNoResult.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }else {
                                    llNoResult.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.addData((Collection) data);
                            adapter.loadMoreComplete();
                        } else {
                            ToastUtil.show("数据错误");
                        }
                    }else {
                        // The server's message is shown, and the page is rolled back only if a
                        // later page was being loaded.
                        ToastUtil.show(jsonObject.optString("message"));
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }
            }

            @Override
            public void onError(Call t, Exception e, int id) {
                // The base callback's onError runs first, then the page roll-back.
                super.onError(t, e, id);
                finishFailedLoad();
            }
        }, new ApiRequests.QueryParam("page", "" + page), new ApiRequests.QueryParam("q", keyword) , new ApiRequests.QueryParam("type", searchType), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Undoes the page++ from load-more so a retry asks for the same page, e.g. a failed page 4
     * leaves page at 3; a failure on page 1 leaves page and the list unchanged.
     */
    private void finishFailedLoad() {
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search reruns on every resume with the stored keyword from the first page, so the
        // list is refilled rather than its last page appended once more.
        if (!TextUtils.isEmpty(keyword)){
            page = 1;
            requestOrders();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                etWord.setText("");
                break;
            case R.id.iv_search:
                hideSoftKeyBoard();
                // Blank or whitespace-only input only shows a prompt, leaving the previous keyword
                // and results in place.
                if (TextUtils.isEmpty(etWord.getText().toString().trim())){
                    ToastUtil.show("请输入搜索VIN码头");
                }else {
                    page = 1;
                    keyword = etWord.getText().toString().trim().toUpperCase();
                    // Every search on this screen uses type "vin", whatever the keyword looks
                    // like.
                    searchType = "vin";
                    requestOrders();
                }
                break;
        }
    }

}
