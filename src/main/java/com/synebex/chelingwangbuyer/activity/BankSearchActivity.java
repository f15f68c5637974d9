/*
 * Runs a paged keyword search on the bank_branch endpoint, scoped by the super_code and area_code
 * taken from the extras. A search tap resets page to 1 and stores the keyword. The load-more
 * listener reuses that keyword and increments page until it reaches totalPages from the last
 * reply. requestBranches reads page to decide whether a reply replaces the list and updates the
 * empty view, or is appended. Tapping a row returns its code and name with RESULT_OK.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.BankAreaAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.BankAreaBean;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * Searches the branches of one bank ("sc") in one district ("area_code") by a keyword; a tapped
 * branch goes back as branch_code and branch_name.
 */
public class BankSearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_word)
    public EditText etWord;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout llNoResult;

    public BankAreaAdapter adapter;
    public String superCode;
    public String areaCode;
    /**
     * Starts empty and changes only on a non-blank search, so paging keeps requesting the last
     * searched word even if the text box has been edited since.
     */
    public String keyword = "";
    /**
     * Starts at 1; a value above 1 makes the next reply append instead of replace.
     */
    public int page = 1;
    /**
     * The total page count from the latest reply, or 0 when the reply has no page object; 0 makes
     * the next load-more request end loading.
     */
    public int totalPages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_search;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        superCode = getIntent().getStringExtra("sc");
        areaCode = getIntent().getStringExtra("area_code");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankAreaAdapter(R.layout.item_bank_area);
        recyclerView.setAdapter(adapter);
        // BankAreaAdapter makes the whole row (ll_root) a child click source.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the position matches what is shown
                // even after pages have been appended.
                BankAreaBean.DataBean bean = (BankAreaBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("branch_code", bean.getBranch_code());
                intent.putExtra("branch_name", bean.getBranch_name());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with totalPages 3, pages 1 and 2 each step on to the next page, and
                // at page 3 the list shows its end.
                if (page >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    // page is raised before the request because requestBranches sends the current
                    // value and uses it to choose between replace and append.
                    page++;
                    requestBranches();
                }
            }
        }, recyclerView);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                hideSoftKeyBoard();
                // A blank entry shows a hint and leaves page, keyword and the list unchanged.
                if (TextUtils.isEmpty(etWord.getText().toString().trim())) {
                    ToastUtil.show("请输入搜索关键字");
                } else {
                    // A new search restarts at page 1 so the response replaces the old results.
                    page = 1;
                    keyword = etWord.getText().toString().trim();
                    requestBranches();
                }
                break;
        }
    }

    public final void requestBranches() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/bank_accounts/bank_branch?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // Drops the reply while BaseActivity's unbinder is null, so neither the list nor
                // the empty view is touched.
                if (unbinder == null) return;
                try {
                    JSONObject obj = new JSONObject(response);
                    // The JSON is parsed once here to check code, then again by Gson into
                    // BankAreaBean for the data and paging info.
                    if (obj.optString("code").equals("0")) {
                        BankAreaBean bean = new Gson().fromJson(response, BankAreaBean.class);
                        if (bean != null && bean.getData() != null) {
                            totalPages = bean.getPage() == null ? 0 : bean.getPage().getTotal_pages();
                            if (page == 1) {
                                adapter.setNewData(bean.getData());
                                // Only a first page decides between the empty view and the list;
                                // appended pages never change visibility.
                                llNoResult.setVisibility(bean.getData().size() == 0 ? View.VISIBLE : View.GONE);
                                recyclerView.setVisibility(bean.getData().size() == 0 ? View.GONE : View.VISIBLE);
                            } else {
                                adapter.addData((Collection) bean.getData());
                            }
                            // Called for both the first page and later ones, so the adapter can
                            // ask for more when the end of the list is reached again.
                            adapter.loadMoreComplete();
                        }
                    } else {
                        ToastUtil.show(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("super_code", superCode),
                new ApiRequests.QueryParam("area_code", areaCode),
                new ApiRequests.QueryParam("q", keyword),
                new ApiRequests.QueryParam("page", page + ""),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }
}
