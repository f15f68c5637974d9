/*
 * Collects how the returned goods of a refund go back to the seller and posts that to the server.
 * initListeners reads the refund id and the "from" marker. Tapping the pictures row opens
 * RefundUploadImgActivity with the current list, and onActivityResult replaces that list. Submit
 * builds a PostDeliveryBean from the checked radio button and passes it to submitDelivery, whose
 * success closes the screen with RESULT_OK. Both extras must be read before any submit, since both
 * go into the request.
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
import com.synebex.chelingwangbuyer.bean.PostDeliveryBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * Ships the returned parts of a refund back to the seller: by logistics (delivery type "1", with
 * company, tracking number, contact, notes and pictures) or otherwise (type "2", seller pickup or
 * buyer delivery). The "from" extra "icdp" marks a refund of an ICDP order. Returns RESULT_OK
 * once the shipment is recorded.
 */
public class DeliveryGoodsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rg_type)
    public RadioGroup rgType;
    @BindView(R.id.et_company)
    public EditText etCompany;
    @BindView(R.id.et_number)
    public EditText etNumber;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_person)
    public EditText etPerson;
    @BindView(R.id.et_notes)
    public EditText etNotes;
    @BindView(R.id.tv_pics)
    public TextView tvPics;

    /**
     * Taken from the "id" extra; used both in the URL path and as the id query parameter.
     */
    public String refundId;
    /**
     * Only the exact value "icdp" changes the endpoint; null or any other value uses the plain
     * refunds path.
     */
    public String from;
    /**
     * Paths of the uploaded pictures; the list the upload screen returns replaces this one rather
     * than being merged into it.
     */
    public ArrayList<String> pics = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery_goods;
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
        tvTitle.setText("退货发货");
        refundId = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
    }

    @OnClick({R.id.bt_back, R.id.ll_pics, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.ll_pics:
                Intent picIntent = new Intent(this, RefundUploadImgActivity.class);
                // The current list is sent so the upload screen starts from it; request code 201
                // is matched again in onActivityResult.
                picIntent.putExtra("pics", pics);
                startActivityForResult(picIntent, 201);
                break;
            case R.id.tv_submit:
                PostDeliveryBean delivery = new PostDeliveryBean();
                // Any choice other than rb_logistics, including no button checked, is sent as type
                // "2" with no other field set.
                if (rgType.getCheckedRadioButtonId() == R.id.rb_logistics) {
                    // Company is checked before tracking number, so an empty company is reported
                    // first. Phone, person and notes may be empty.
                    if (TextUtils.isEmpty(etCompany.getText().toString().trim())) {
                        ToastUtil.show("请输入物流公司");
                        return;
                    } else if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                        ToastUtil.show("请输入物流单号");
                        return;
                    }
                    delivery.setDelivery_type("1");
                    delivery.setCompany_name(etCompany.getText().toString().trim());
                    delivery.setTracking_number(etNumber.getText().toString().trim());
                    delivery.setContact_phone(etPhone.getText().toString().trim());
                    delivery.setContact_person(etPerson.getText().toString().trim());
                    delivery.setNotes(etNotes.getText().toString().trim());
                    delivery.setPictures(pics);
                } else {
                    delivery.setDelivery_type("2");
                }
                submitDelivery(delivery);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request 201 is used; a cancelled upload screen
        // keeps the old list.
        if (resultCode == RESULT_OK && data != null && requestCode == 201) {
            // A result without a "pics" list keeps the current list but still refreshes the label.
            if (data.getStringArrayListExtra("pics") != null) {
                pics = data.getStringArrayListExtra("pics");
            }
            // For example, three paths show 已上传3张图片, and an empty list clears the label.
            tvPics.setText(pics.size() == 0 ? "" : "已上传" + pics.size() + "张图片");
        }
    }

    /**
     * 提交发货信息
     */
    public final void submitDelivery(PostDeliveryBean delivery) {
        // For example, refundId "42" with from "icdp" gives BASE_URL +
        // "/third/refunds/42/delivery"; otherwise the URL is BASE_URL + "/refunds/42/delivery".
        String url = ApiConfig.BASE_URL + ("icdp".equals(from) ? "/third/refunds/" : "/refunds/") + refundId + "/delivery";
        ApiRequests.postDeliveryInfo(url, delivery, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Ignores the response when unbinder is null, because the branches below show
                // toasts, set a result and finish the screen.
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    // A code of "0" means success. Any other code shows the server's message and
                    // keeps the form open, so the user can submit again.
                    if (object.optString("code").equals("0")) {
                        ToastUtil.showSuccess("发货成功");
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", refundId),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }
}
