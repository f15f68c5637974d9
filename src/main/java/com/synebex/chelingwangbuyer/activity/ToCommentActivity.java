/*
 * Lets the buyer rate the seller of one order as good or bad, with optional text, and posts the
 * rating to that order's comment endpoint. initListeners reads the order id and seller name from
 * the launching intent during onCreate, before any click can arrive, so submitComment finds
 * orderId already read. The submit click turns the checked radio button into a score string and
 * posts nothing when neither is checked; the reply callback checks for code "0" before it returns
 * RESULT_OK and closes.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * The buyer's review of the seller of an order: good ("5") or bad ("1") with an optional text,
 * the scores CommentedActivity shows. Returns RESULT_OK once the review is posted.
 */
public class ToCommentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_seller_name)
    public TextView tvSellerName;
    @BindView(R.id.rg_score)
    public RadioGroup rgScore;
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * Taken from the "id" extra and used twice: in the URL path and as the "id" form field.
     */
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_to_comment;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("评价");
        orderId = getIntent().getStringExtra("id");
        String sellerName = getIntent().getStringExtra("seller_name");
        // Without a seller name the label keeps the text it has in the layout.
        if (!TextUtils.isEmpty(sellerName)) {
            tvSellerName.setText("您对配件商" + sellerName + "的评价");
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                // The score is sent as a string: the good button gives "5", the bad one "1", and
                // no other value is ever posted.
                if (rgScore.getCheckedRadioButtonId() == R.id.rb_good) {
                    submitComment("5");
                } else if (rgScore.getCheckedRadioButtonId() == R.id.rb_bad) {
                    submitComment("1");
                } else {
                    ToastUtil.show("请选择好评或差评");
                }
                break;
        }
    }

    /**
     * 提交评价
     */
    public final void submitComment(String score) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/orders/" + orderId + "/comment", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // BaseActivity.onDestroy sets unbinder to null, so a reply that arrives after the
                // screen is gone is dropped and cannot touch unbound views or finish the screen a
                // second time.
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code "0" counts as success. Any other code, or a missing one (optString
                    // gives ""), shows the server's message and leaves the screen open for another
                    // try.
                    if (object.optString("code").equals("0")) {
                        ToastUtil.showSuccess("评价成功");
                        // The caller gets RESULT_OK only here; leaving by back or after a failed
                        // post keeps Android's default RESULT_CANCELED.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", orderId),
                new ApiRequests.QueryParam("score", score),
                new ApiRequests.QueryParam("content", etContent.getText().toString().trim()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }
}
