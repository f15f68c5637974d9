/*
 * Lets the user search inquiries by keyword and shows the results in a list that loads further
 * pages as it scrolls. A search click normalises the keyword, picks a search type and resets
 * paging to page 1. requestInquiries then sends the page, keyword, type and the current user's
 * token and id, and its callback either replaces the list (page 1) or appends to it (later pages).
 * The load-more listener advances page until it reaches totalPages, and finishFailedLoad undoes
 * that step when a later page fails. Tapping a result opens one of two screens depending on its
 * status.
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
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.InquiryBean;
import com.synebex.chelingwangbuyer.fragment.SearchResultAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class SearchActivity extends BaseActivity{

    @BindView(R.id.et_word)
    public EditText etWord;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout llNoResult;

    private List<InquiryBean.DataBean> list = new ArrayList<>();
    private SearchResultAdapter adapter;

    /**
     * One-based page to ask for next: reset to 1 by each new search and by onResume, raised by the
     * load-more listener and lowered again by finishFailedLoad.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int totalPages;
    private String keyword = "";
    private String searchType = "";//inquiry_no\vin


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        super.initViews();

        etWord.setTransformationMethod(new KeywordTransformationMethod());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(R.layout.reyc_query_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data, which requestInquiries fills, so
                // position indexes the rows as shown.
                InquiryBean.DataBean bean = (InquiryBean.DataBean) adapter.getData().get(position);
                // A status of "0" opens CreateQueryActivity and any other status opens
                // QueryDetailActivity; both receive the item's id under "id".
                if (bean.getStatus().equals("0")){
                    Intent intent = new Intent(SearchActivity.this,CreateQueryActivity.class);
                    intent.putExtra("id",bean.getId());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SearchActivity.this,QueryDetailActivity.class);
                    intent.putExtra("id",bean.getId());
                    startActivity(intent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPages 3, a request at page 3 ends loading, while at page 2 it
                // raises page to 3 and fetches it. Before any response totalPages is 0, so loading
                // ends at once.
                if (page >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    requestInquiries();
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

    private void requestInquiries() {
        String url = ApiConfig.BASE_URL + "/inquiries?";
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
                    // optString yields "" when code is missing, so such a response takes the error
                    // branch below.
                    String code = jsonObject.optString("code");
                    //请求成功
                    if (code.equals("0")){
                        InquiryBean bean = new Gson().fromJson(response, InquiryBean.class);
                        if (bean != null) {
                            // totalPages is refreshed from every successful page, so load-more
                            // stops at the count the server last reported.
                            totalPages = bean.getPage().getTotal_pages();
                            List<InquiryBean.DataBean> data = bean.getData();
                            // Page 1 means a new search or a resume, so old rows are dropped and
                            // the no-result panel is toggled only here; later pages just append.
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
                        // A nonzero code shows the server's message; the page roll-back in
                        // finishFailedLoad applies only to pages after the first.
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
                // getMessage() can return null, so the exception text is shown instead.
                ToastUtil.show(e.getMessage() != null ? e.getMessage() : e.toString());
                // A failed load-more rolls the page back so the next attempt asks for it again.
                finishFailedLoad();
            }
        }, new ApiRequests.QueryParam("page", "" + page), new ApiRequests.QueryParam("q", keyword) , new ApiRequests.QueryParam("type", searchType), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Undoes the page++ from the load-more listener so a retry asks for the same page; for
     * example, a failed page 3 leaves page at 2. On page 1 there is nothing to undo, and the list
     * is left as it was.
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
        // The request reruns on every resume with the keyword, from page 1, so the list refills.
        if (!TextUtils.isEmpty(keyword)){
            page = 1;
            requestInquiries();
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
                // Blank or whitespace-only input only shows a prompt and keeps the previous
                // keyword and results.
                if (TextUtils.isEmpty(etWord.getText().toString().trim())){
                    ToastUtil.show("请输入搜索关键字");
                }else {
                    page = 1;
                    // The keyword is trimmed and uppercased before it is stored, so onResume
                    // reruns the same normalised text.
                    keyword = etWord.getText().toString().trim().toUpperCase();
                    // Example: "xj1024" becomes "XJ1024" and searches by inquiry_no, "20481" is
                    // all digits and also searches by inquiry_no, and "LFV3A" searches by vin.
                    if (keyword.startsWith("XJ") || keyword.startsWith("xj")){
                        searchType = "inquiry_no";
                    }else {
                        if (isNumeric(keyword)) {
                            searchType = "inquiry_no";
                        }else {
                            searchType = "vin";
                        }
                    }
                    requestInquiries();
                }
                break;
        }
    }

    /**
     * Checks that the whole string is ASCII digits; because the pattern uses *, an empty string
     * also counts as numeric.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
}
