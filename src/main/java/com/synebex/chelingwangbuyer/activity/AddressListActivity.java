/*
 * Lists the user's delivery addresses. initListeners sets up the RecyclerView with AddressAdapter
 * and loads the list. A child click in a row opens EditAddressActivity with that row's bean
 * (request 202), and the title-bar add icon opens AddAdressActivity (request 201). When either
 * screen returns RESULT_OK with data, the list is reloaded from the server. An empty list, a
 * network error or a non-zero code shows the no-result view instead of the list.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.AddressAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AddressItemBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ApiConfig;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * Describe：收货地址
 */
public class AddressListActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;

    /**
     * 收货地址列表适配器
     */
    public AddressAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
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
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("收货地址");
        ivTitleRight.setImageResource(R.drawable.ic_b_add);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(R.layout.item_address);
        recyclerView.setAdapter(adapter);

        // Clicks on child views, not whole rows, open the editor; the row's DataBean travels in
        // the "bean" extra, so it must be Serializable or Parcelable for putExtra to accept it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AddressListActivity.this, EditAddressActivity.class);
                AddressItemBean.DataBean item = (AddressItemBean.DataBean) adapter.getData().get(position);
                intent.putExtra("bean", item);
                // Request code 202 marks an edit and 201 marks an add; onActivityResult reloads
                // the list for either code.
                AddressListActivity.this.startActivityForResult(intent, 202);
            }
        });

        loadAddresses();
    }

    @OnClick({R.id.bt_back, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                startActivityForResult(new Intent(this, AddAdressActivity.class), 201);
                break;
        }
    }

    /**
     * 加载收货地址
     */
    public final void loadAddresses() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/addresses?", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int id) {
                super.onError(request, exception, id);
                // The views are null-checked because an error can arrive after the bindings are
                // cleared; onResponse checks unbinder instead.
                if (ll_no_result != null) {
                    ll_no_result.setVisibility(View.VISIBLE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        AddressItemBean bean = jsonParser.fromJson(response, AddressItemBean.class);
                        if (bean != null && bean.getData() != null) {
                            // An empty list only swaps the visible views; the adapter keeps its
                            // previous rows behind the hidden RecyclerView.
                            if (bean.getData().size() == 0) {
                                ll_no_result.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                ll_no_result.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                List<AddressItemBean.DataBean> list = bean.getData();
                                // setNewData replaces the adapter's rows with the server list, so
                                // edits and additions appear after a reload.
                                adapter.setNewData(list);
                            }
                        }

                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                        ll_no_result.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),new ApiRequests.QueryParam("token",BaseApp.currentUser.getToken()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only on RESULT_OK with a non-null intent; a cancelled return or one
        // without data leaves the list as it was.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 201:
                case 202:
                    loadAddresses();
                    break;
            }
        }
    }
}
