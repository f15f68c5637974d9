/*
 * Searches invitees by a typed phone number and shows them in a paged list with load-more. A tap
 * on the search icon stores the trimmed, upper-cased input in phone, resets page to 1 and calls
 * fetchRecommendList; onResume runs that query again whenever phone is set. The load-more listener
 * raises page until it reaches totalPages, which every successful response refreshes. A response
 * for page 1 clears the list and switches between the no-result layout and the list, while later
 * pages append; a failed later page goes through finishFailedLoad, which steps page back so the
 * same page is asked for again.
 */
package com.synebex.chelingwangbuyer.activity;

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
import com.synebex.chelingwangbuyer.adapter.SearchRecommendAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.RecPersonBean;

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

public class SearchRecommendActivity extends BaseActivity {

    @BindView(R.id.et_word)
    public EditText etWord;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout llNoResult;

    private List<RecPersonBean.DataBean.RowsBean> datas = new ArrayList<>();
    public SearchRecommendAdapter adapter;

    /**
     * One-based page number sent as the "page" query parameter; the load-more listener raises it
     * before a request and finishFailedLoad lowers it again if that request fails.
     */
    public int page = 1;
    /**
     * Page count from the last successful response; it is 0 until then, so a load-more before any
     * response ends loading at once because page 1 is already >= 0.
     */
    public int totalPages;

    /**
     * The current search term; while it is empty no search has run, and onResume skips its
     * refetch.
     */
    public String phone = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_recommend;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        TitleBarHelper titleBarHelper = immersionBar;
        titleBarHelper.titleBar(R.id.toolbar);
        titleBarHelper.statusBarDarkFont(true);
        titleBarHelper.statusBarColor(R.color.white);
        titleBarHelper.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        etWord.setTransformationMethod(new KeywordTransformationMethod());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchRecommendAdapter(R.layout.reyc_recommend_item_sr);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //推荐人
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPages 3, scrolling to the end asks for page 2 and then page
                // 3; at page 3 the next scroll shows the end-of-list footer and sends no request.
                if (page >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    fetchRecommendList();
                }
            }
        }, recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the last search again when the screen comes back to the front, starting again
        // from page 1.
        if (!TextUtils.isEmpty(phone)) {
            page = 1;
            fetchRecommendList();
        }
    }

    public final void fetchRecommendList() {
        // Sends page, phone, token and user_id (the last two from BaseApp.currentUser) as query
        // parameters; the answer arrives in one of the two callbacks below.
        String http = ApiConfig.BASE_URL + "/makers/invitees?";
        ApiRequests.getSignedQuery(http, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                finishFailedLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                if (unbinder == null) {
                    //如果activity被销毁
                    return;
                }
                try {
                    JSONObject jb = new JSONObject(response);
                    String message = jb.optString("message");
                    // Any message other than "ok" is shown to the user as it stands, and the list
                    // is left unchanged; a failed load-more steps page back and can be retried.
                    if (message.equals("ok")) {
                        RecPersonBean recPersonBean = new Gson().fromJson(response, RecPersonBean.class);

                        if (recPersonBean != null && recPersonBean.getData() != null) {
                            // Refreshed on every successful page so the load-more check always
                            // compares against the latest count from the server.
                            totalPages = recPersonBean.getData().getPage().getTotal_pages();
                            List<RecPersonBean.DataBean.RowsBean> orderListdatas = recPersonBean.getData().getRows();

                            // Only the first page replaces the list; the old rows are cleared
                            // before the new ones are added below, and an empty first page shows
                            // llNoResult instead of the list.
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (orderListdatas.size() == 0) {
                                    llNoResult.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    llNoResult.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }

                            adapter.addData((Collection) orderListdatas);
                            // Resets the load-more footer so the next scroll to the end can call
                            // onLoadMoreRequested again.
                            adapter.loadMoreComplete();
                        } else {
                            ToastUtil.show("数据错误");
                        }
                    } else {
                        ToastUtil.show(message);
                        finishFailedLoad();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }

            }
        }, new ApiRequests.QueryParam("page", "" + page)
                , new ApiRequests.QueryParam("phone", phone)
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
        );

    }

    /**
     * On page 1 nothing changes, so the list and page stay as they are; on a later page it undoes
     * the increment from the load-more listener and shows the retry footer.
     */
    private void finishFailedLoad() {
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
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
                if (TextUtils.isEmpty(etWord.getText().toString().trim())) {
                    ToastUtil.show("请输入推荐人手机号");
                } else {
                    page = 1;
                    // A new search always restarts at page 1, so the page-1 branch of the response
                    // clears the previous results before adding the new ones.
                    phone = etWord.getText().toString().trim().toUpperCase();
                    fetchRecommendList();
                }

                break;
        }
    }
}
