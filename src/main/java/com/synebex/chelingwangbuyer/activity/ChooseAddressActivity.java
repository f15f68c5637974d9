/*
 * Shows the signed-in user's saved addresses and hands the chosen one back to the caller.
 * initViews sets up the list and calls loadAddresses, which fetches the addresses from the server
 * and replaces the list contents. Tapping "use" on a row returns the address id and a three-line
 * text with RESULT_OK. The edit control opens EditAddressActivity (code 202), and the title-bar
 * icon opens AddAdressActivity (code 201); a successful return from either reloads the list.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.CAddressAdapter;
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
import unnamed.ToastUtil;
import unnamed.TitleBarHelper;

public class ChooseAddressActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Built in initViews and filled only by loadAddresses.
     */
    public CAddressAdapter addressAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBar = this.immersionBar;
        titleBar.titleBar(toolbar);
        titleBar.statusBarColor(R.color.white);
        titleBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("选择地址");
        ivTitleRight.setImageResource(R.drawable.ic_b_add);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new CAddressAdapter(R.layout.item_address_choose);
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are DataBean items, so the position indexes the list last set by
                // loadAddresses.
                AddressItemBean.DataBean dataBean = (AddressItemBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_use:
                        Intent backToDetail = new Intent();
                        backToDetail.putExtra("address_id", dataBean.getId());
                        // Joined with newlines, for example name, then phone, then full address on
                        // three lines, ready for a multi-line TextView in the caller.
                        backToDetail.putExtra("address", dataBean.getRealname() + "\n" +
                                dataBean.getTelephone() + "\n" + dataBean.getFull_address());
                        // The caller receives "address_id" and "address" only on this path; the
                        // back button finishes without a result.
                        ChooseAddressActivity.this.setResult(RESULT_OK, backToDetail);
                        ChooseAddressActivity.this.finish();
                        break;
                    case R.id.fr_edit:
                        Intent intent = new Intent(ChooseAddressActivity.this, EditAddressActivity.class);
                        // The whole row bean is passed to the editor, which putExtra accepts only
                        // for Serializable or Parcelable types.
                        intent.putExtra("bean", dataBean);
                        startActivityForResult(intent, 202);
                        break;
                }
            }
        });
        // The first load runs once the adapter and listeners are in place.
        loadAddresses();
    }

    public final void loadAddresses() {
        // Sends user_id and token from BaseApp.currentUser, which must be set before this screen
        // opens.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/addresses?", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code "0" means success; any other code shows the server's message and keeps
                    // the current list.
                    if (jsonObject.optString("code").equals("0")) {
                        AddressItemBean pickAddressBean = new Gson().fromJson(response, AddressItemBean.class);
                        if (pickAddressBean != null && pickAddressBean.getData() != null) {
                            List<AddressItemBean.DataBean> addressList = pickAddressBean.getData();
                            // setNewData replaces the whole list, so a reload after adding or
                            // editing shows the server's current state rather than merging; null
                            // data keeps the old rows.
                            addressAdapter.setNewData(addressList);
                        }
                    } else
                        ToastUtil.show(jsonObject.optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    @OnClick({R.id.bt_back, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent(this, AddAdressActivity.class);
                startActivityForResult(intent, 201);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled add or edit screens skip the reload, as do results without data.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Adding (201) and editing (202) both just refetch the full list.
                case 201://添加
                    loadAddresses();
                    break;
                case 202://编辑
                    loadAddresses();
                    break;
            }
        }
    }
}
