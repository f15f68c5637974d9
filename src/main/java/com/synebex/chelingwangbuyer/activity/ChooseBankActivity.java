/*
 * Shows the list of banks fetched from the server and, once the user picks a bank and then a
 * branch location, hands the branch choice back to the caller. initListeners sets the title and
 * starts loadBanks. A successful response is parsed with Gson and passed through showBanks to
 * setupBankList, which fills the ListView. Tapping a bank stores its sc value in branchCode and
 * opens BankLocationActivity. That screen's OK result is merged with the stored sc and returned as
 * this activity's result.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.BankTypeBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.BankListAdapter;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class ChooseBankActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.listView)
    public ListView listView;
    /**
     * sc of the most recently tapped bank, read back in onActivityResult; null until a bank has
     * been tapped.
     */
    public String branchCode;

    /**
     * Static bridge used from the response callback; the raw list is passed on unchecked and is
     * assumed to hold BankTypeBean.DataBean items.
     */
    public static void showBanks(ChooseBankActivity act, List list) {
        act.setupBankList(list);
    }

    public final void setupBankList(List<BankTypeBean.DataBean> list) {

        BankListAdapter adapter = new BankListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankTypeBean.DataBean bean = (BankTypeBean.DataBean) adapter.getItem(position);
                branchCode = bean.getSc();
                Intent go = new Intent(ChooseBankActivity.this, BankLocationActivity.class);
                go.putExtra("sc", branchCode);
                // Request code 2006 starts the branch step; its result arrives in
                // onActivityResult.
                startActivityForResult(go, 2006);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bank;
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
        tvTitle.setText("选择发卡行");
        loadBanks();
    }

    public final void loadBanks() {

        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getBankData", response);
                // When the base class's unbinder is null, the response is dropped without touching
                // any views.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Success is signalled by a code field equal to the string "0". Any other code
                    // shows the server's message, and malformed JSON is only logged.
                    if (json.optString("code").equals("0")) {

                        BankTypeBean bean = new Gson().fromJson(response, BankTypeBean.class);
                        if (bean != null && bean.getData() != null) {
                            showBanks(ChooseBankActivity.this, bean.getData());
                        }
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        // Signed GET carrying the current user's token and operator id; BaseApp.currentUser must
        // already be set because it is dereferenced here.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/bank_accounts/banks?",
                callback, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));

    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result with data is taken as a branch choice
        // and returned together with this.branchCode. The local branchCode shadows the field,
        // which is why the field is read with the this prefix.
        if (resultCode == RESULT_OK && data != null) {
            String branchCode = data.getStringExtra("branch_code");
            String branchName = data.getStringExtra("branch_name");
            Intent ret = new Intent();
            ret.putExtra("branch_code", branchCode);
            ret.putExtra("branch_name", branchName);
            ret.putExtra("sc", this.branchCode);
            setResult(RESULT_OK, ret);
            finish();
        }
    }
}
