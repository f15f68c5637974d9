/*
 * Lets a buyer ask for a refund of freight only, for an order handed in through the launching
 * Intent together with a reason, picture strings and notes. On start it reads those extras, and
 * when freight is zero it locks the amount field and greys out submit; otherwise it shows the
 * maximum refundable amount in the hint. A text watcher caps whatever is typed at that maximum.
 * Submit posts the picture list and the order data with refund_type "3" to the refunds endpoint. A
 * reply whose code is "0" opens RefundSuccessActivity and closes this screen and the two earlier
 * screens of the flow; any other code shows the server's message.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.PriceInputFilter;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class IcdpRefundFreightActivity extends BaseActivity {
    @BindView(R.id.bt_submit)
    public Button btSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_money)
    public EditText etMoney;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public String orderId;
    public String refundReason;
    public String buyerNotes;
    /**
     * Maximum refundable freight; stays 0 if the Intent has no "freight" extra, which the code
     * treats the same as no freight to refund.
     */
    public Double freight = 0d;
    /**
     * Replaced in initListeners by the list carried in the Intent's "pics" extra.
     */
    public ArrayList<String> pics = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_freight;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBarHelper = immersionBar;
        titleBarHelper.titleBar(toolbar);
        titleBarHelper.statusBarDarkFont(true);
        titleBarHelper.statusBarColor(R.color.white);
        titleBarHelper.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        tvTitle.setText("申请退款");

        // A missing extra yields 0 here, which leads to the locked state below.
        freight = getIntent().getDoubleExtra("freight", 0);
        orderId = getIntent().getStringExtra("id");
        refundReason = getIntent().getStringExtra("reason");
        pics = getIntent().getStringArrayListExtra("pics");
        buyerNotes = getIntent().getStringExtra("notes");

        InputFilter[] filters = {new PriceInputFilter()};
        etMoney.setFilters(filters);
        // Unboxes the Double; with zero freight the field cannot take focus and submit is made
        // unclickable with the grey background.
        if (freight == 0) {
            etMoney.setFocusable(false);
            etMoney.setFocusableInTouchMode(false);
            etMoney.setHint("当前无运费可退");
            btSubmit.setClickable(false);
            btSubmit.setBackgroundResource(R.drawable.shape_login_grey);
        } else {
            // Shows the cap as a plain double, so a freight of 12.5 reads "¥12.5" and a freight of
            // 10 reads "¥10.0".
            etMoney.setHint("当前最高可退运费 ¥" + freight);
            etMoney.setFocusable(true);
            etMoney.setFocusableInTouchMode(true);
            btSubmit.setClickable(true);
            btSubmit.setBackgroundResource(R.drawable.shape_login);
        }
        Log.e("onCreate", pics.toString());


        // Added after the price filter is set, so the watcher only sees text the filter has let
        // through.
        addMoneyWatcher();
    }

    @OnClick({R.id.bt_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_submit:
                submitRefund();
                break;
        }
    }

    /**
     * 只申请退运费
     */
    private void submitRefund() {
        // Rechecked here so a submit that still gets through while freight is zero does not send a
        // request.
        if (freight == 0) {
            ToastUtil.show("当前无运费可退");
            return;
        }
        // Only emptiness is checked here; the upper bound is kept by the text watcher.
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            ToastUtil.show("请输入运费金额");
            return;
        }

        // Copies the picture strings with every match of ApiConfig.pictureRegex removed. The first
        // argument of replaceAll is a regular expression, so the prefix is matched as a pattern,
        // not as literal text.
        ArrayList<String> paths = new ArrayList<>();

        for (int i = 0; i < pics.size(); i++) {
            String s = pics.get(i).replaceAll(ApiConfig.pictureRegex, "");

            paths.add(s);
        }

        // refund_money is sent as the raw field text, and user_id and token come from
        // BaseApp.currentUser at the moment of the click.
        ApiRequests.postSignedPictures(ApiConfig.BASE_URL + "/third/refunds",
                paths,
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("ree", response);
                        // Returns before parsing when unbinder is null, so no screen change or
                        // toast follows in that state.
                        if (unbinder == null) return;

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success only when "code" is the string "0"; optString gives "" for a
                            // missing key, so a reply without a code counts as failure.
                            int code = jsonObject.optString("code").equals("0") ? 1 : 0;
                            if (code == 1) {
                                Intent intent = new Intent(IcdpRefundFreightActivity.this, RefundSuccessActivity.class);
                                intent.putExtra("from", "icdp");
                                startActivity(intent);
                                // This screen finishes first, then IcdpApplyReActivity and
                                // IcdpDetailActivity are closed so going back from the success
                                // screen skips the whole refund flow.
                                finish();

                                ActivityNavigator.finishActivity(IcdpApplyReActivity.class);
                                ActivityNavigator.finishActivity(IcdpDetailActivity.class);
                            } else {
                                ToastUtil.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged; the user gets no
                            // message.
                            e.printStackTrace();
                        }
                    }
                },

                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("order_id", orderId),
                new ApiRequests.QueryParam("refund_type", "3"),
                new ApiRequests.QueryParam("refund_money", etMoney.getText().toString()),
                new ApiRequests.QueryParam("refund_reason", refundReason),
                new ApiRequests.QueryParam("buyer_notes", buyerNotes)
        );

    }

    /**
     * Keeps the typed amount from exceeding freight by rewriting the field whenever it goes over.
     */
    private void addMoneyWatcher() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped because parseDouble("") would throw.
                if (!TextUtils.isEmpty(s.toString())) {
                    // With freight 12.5, typing "20" replaces the text with "12.5" and moves the
                    // cursor to the end; the setText call triggers this method again, but 12.5 is
                    // not greater than freight, so it stops there.
                    if (Double.parseDouble(s.toString()) > freight) {
                        etMoney.setText("" + freight);
                        etMoney.setSelection(etMoney.getText().length());
                    }

                }
            }
        });
    }

}
