/*
 * Shows one refund request to the buyer and lets them act on it. initListeners reads the refund id
 * from the launching intent and calls loadRefundDetail. That method's signed GET response is
 * parsed with Gson into refundDetail and drawn by populateDetail. populateDetail also derives the
 * status string that onViewClicked later switches on: the action button offers cancelling while
 * status is "1" and shipping the returned parts while it is "2". Cancelling goes through a confirm
 * dialog to a signed DELETE, which posts a RefundListEvent and reloads on success; an OK result
 * from the shipping screen also reloads. Dialogs and the popup menu are built lazily and reused.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.ScanImageAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.RefundDetailBean;
import com.synebex.chelingwangbuyer.bean.RefundListEvent;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;
import com.synebex.chelingwangbuyer.view.CusListView;
import com.synebex.chelingwangbuyer.view.ExpandableTextView;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.MenuPopupWindow;
import unnamed.RefundPartAdapter;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * The view fields are filled by ButterKnife binding from activity_refund_detail, the layout
 * returned by getLayoutId; the other fields hold loaded data and lazily built dialogs.
 */
public class RefundDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_status_detail)
    public TextView tvStatusDetail;
    @BindView(R.id.tv_tool)
    public TextView tvTool;
    @BindView(R.id.loading_progress)
    public ProgressBarCircularIndeterminate loadingProgress;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_refund_id)
    public TextView tvRefundId;
    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    @BindView(R.id.tv_apply_name)
    public TextView tvApplyName;
    @BindView(R.id.tv_refund_type)
    public TextView tvRefundType;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.ll_pics)
    public LinearLayout ll_pics;
    @BindView(R.id.tv_pics)
    public TextView tvPics;
    @BindView(R.id.expand_text_view)
    public ExpandableTextView expand_text_view;
    @BindView(R.id.ll_apply_notes)
    public LinearLayout ll_apply_notes;
    @BindView(R.id.tv_order_total)
    public TextView tvOrderTotal;
    @BindView(R.id.tv_refund_total)
    public TextView tvRefundTotal;
    @BindView(R.id.tv_seller)
    public TextView tvSeller;
    @BindView(R.id.scroll_view)
    public ObservableScrollView scrollView;
    @BindView(R.id.ll_delivery)
    public LinearLayout ll_delivery;
    @BindView(R.id.tv_delivery)
    public TextView tv_delivery;
    @BindView(R.id.ll_refuse_reason)
    public LinearLayout ll_refuse_reason;
    @BindView(R.id.tv_refuse_reason)
    public TextView tv_refuse_reason;
    @BindView(R.id.ll_freight)
    public LinearLayout ll_freight;
    @BindView(R.id.tv_item_freight_total)
    public TextView tv_item_freight_total;
    @BindView(R.id.tv_item_freight_reamount)
    public TextView tv_item_freight_reamount;
    @BindView(R.id.lv_part)
    public CusListView lvPart;
    /**
     * Holds the last parsed response. It is null until the first load returns code "0" and is
     * replaced by each reload. The delivery, pictures and seller click cases read it directly, so
     * they rely on a finished load.
     */
    public RefundDetailBean refundDetail;
    public RefundPartAdapter partAdapter;
    /**
     * Taken from the "id" extra in initListeners. It is used as the path segment and the id query
     * parameter of both the GET and the DELETE, and is passed as "id" to the shipping screen.
     */
    public String refundId;
    /**
     * Copied from the data block on every populateDetail and sent as the pid parameter of the
     * seller lookup.
     */
    public String orderId;
    /**
     * Holds the numeric status turned into a string, for example 2 becomes "2", so both switches
     * can use string cases such as "-2". It is set only by populateDetail.
     */
    public String status;//当前退款状态
    public Dialog cancelDialog;
    public MenuPopupWindow popMenu;
    public Dialog extraDialog;
    /**
     * Once set by the menu's contact item, it stays true for the rest of this activity's life.
     */
    public boolean contacted;
    public Dialog deliveryDialog;
    /**
     * These views live inside the delivery dialog. They are found once when the dialog is built
     * and refilled from deliveryInfo each time it is shown.
     */
    public TextView companyText;
    public TextView timeText;
    public TextView  phoneText;
    public TextView trackingNoText;
    public TextView contactPersonText;
    public TextView notesText;
    public LinearLayout personLayout;
    public LinearLayout notesLayout;
    public LinearLayout picsLayout;
    /**
     * Backing list shared with picAdapter. It is refilled in place with clear then addAll, so the
     * adapter keeps the same list and notifyDataSetChanged sees the new paths.
     */
    public List<String> picPaths=new ArrayList<>();
    public  ScanImageAdapter picAdapter;
    /**
     * Set in onViewClicked right before showDeliveryDialog, which reads it as-is. It must be
     * non-null when the dialog opens.
     */
    public RefundDetailBean.DataBean.DeliveryInfoBean deliveryInfo;

    /**
     * Sends a signed DELETE to /refunds/{id} with id, token and user_id. On code "0" it toasts,
     * posts RefundListEvent(true) on the default EventBus for its subscribers, and reloads so the
     * status and the action button change.
     */
    public final void cancelRefund() {
        String url=ApiConfig.BASE_URL+"/refunds/"+refundId;
        ApiRequests.deleteSignedRequest(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int statusCode) {
                super.onError(request, exception, statusCode);
            }

            @Override
            public void onResponse(String responseStr, int statusCode) {
                Log.e("refund_cancel",responseStr);
                //防止请求时间较长，用户退出
                if(unbinder==null){
                    return;
                }
                try {
                    JSONObject dataJSON=new JSONObject(responseStr);
                    String code=dataJSON.optString("code");
                    // Only code "0" counts. Other codes show nothing here, unlike
                    // loadRefundDetail, which toasts the server message; a body that is not JSON
                    // only prints a stack trace.
                    if(code.equals("0")){
                        ToastUtil.show("取消成功");
                        EventBus.getDefault().post(new RefundListEvent(true));
                        loadRefundDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new ApiRequests.QueryParam("id",refundId),new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Fetches the refund with a signed GET using id, token and user_id. On code "0" it maps the
     * body onto RefundDetailBean and renders it when a data block exists. On another code it
     * toasts the server message and the spinner keeps running, because only onError and
     * populateDetail hide it.
     */
    public final void loadRefundDetail() {
        String url=ApiConfig.BASE_URL+"/refunds/"+refundId+"?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int statusCode) {
                super.onError(request, exception, statusCode);
                // Stops the spinner after a failed request. llContent is made visible only by
                // populateDetail, so the content area keeps its layout state.
                loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String responseStr, int statusCode) {
                Log.e("res",responseStr);
                //防止请求时间较长，用户退出
                if(unbinder==null){
                    return;
                }
                try {
                    JSONObject dataJSON=new JSONObject(responseStr);
                    String code=dataJSON.optString("code");
                    if(code.equals("0")){
                        Gson parser=new Gson();
                        // Gson maps the whole response, code and message included, onto the bean;
                        // any field absent from the JSON stays null.
                        refundDetail=parser.fromJson(responseStr,RefundDetailBean.class);

                        // Rendering needs the data block; refund_parts may be null, as for
                        // freight-only refunds.
                        if(refundDetail!=null && refundDetail.getData()!=null){
                            populateDetail();
                        }
                    }else{
                        String message=dataJSON.optString("message");
                        ToastUtil.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new ApiRequests.QueryParam("id",refundId),new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Builds the confirm dialog on first use and reuses it after that. The confirm button
     * dismisses the dialog before calling cancelRefund, so no dialog is on screen while the
     * request runs. It is reached only from the action button when status is "1".
     */
    public void showCancelDialog(){
        if(cancelDialog==null){
            View view= LayoutInflater.from(this).inflate(R.layout.dialog_refund_cancel,null);
            cancelDialog=new Dialog(this,R.style.QrDialogStyle);
            cancelDialog.setContentView(view);

            TextView cancelBtn=view.findViewById(R.id.tv_cancel);
            TextView confirmBtn=view.findViewById(R.id.tv_go);


            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    cancelRefund();
                }
            });
            // Window attributes are applied once after setContentView, so every later show spans
            // the full width and wraps its content height.
            WindowManager.LayoutParams  lp=cancelDialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cancelDialog.getWindow().setAttributes(lp);
        }
        cancelDialog.show();
    }
    /**
     * Expects deliveryInfo and refundDetail to be set. It builds the bottom dialog once, then
     * refills its texts and optional rows on every call, because a reload can change the delivery
     * data. The delivery time is read from the refund data block, not from deliveryInfo.
     */
    public void  showDeliveryDialog(){
        if(deliveryDialog==null){
            View view= getLayoutInflater().inflate(R.layout.dialog_delivery,null);
            // A minimum width equal to the display width in pixels makes the bottom dialog run
            // edge to edge.
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancelBtn=view.findViewById(R.id.tv_cancel);
             companyText=view.findViewById(R.id.tv_company);
            timeText=view.findViewById(R.id.tv_time);
            phoneText=view.findViewById(R.id.tv_phone);
            trackingNoText=view.findViewById(R.id.tv_no_id);
           contactPersonText=view.findViewById(R.id.tv_contact_person);
           notesText=view.findViewById(R.id.tv_note);
           personLayout=view.findViewById(R.id.ll_person);
            notesLayout=view.findViewById(R.id.ll_notes);
           picsLayout=view.findViewById(R.id.ll_pic);
            RecyclerView recyclerView=view.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            // The adapter is bound to picPaths, the same list that later calls refill in place.
            picAdapter=new ScanImageAdapter(this,picPaths);
            recyclerView.setAdapter(picAdapter);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliveryDialog.dismiss();
                }
            });
            deliveryDialog=new Dialog(this,R.style.BaseDialogStyle);
            deliveryDialog.setContentView(view);
            deliveryDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
       companyText.setText(deliveryInfo.getCompany_name());
        timeText.setText(refundDetail.getData().getDelivery_time());
       phoneText.setText(deliveryInfo.getContact_phone());
       trackingNoText.setText(deliveryInfo.getTracking_number());
       // The contact person and notes rows are shown only when their text is non-empty. This hides
       // rows a previous showing may have left visible.
       if(!TextUtils.isEmpty(deliveryInfo.getContact_person())){
           contactPersonText.setText(deliveryInfo.getContact_person());
           personLayout.setVisibility(View.VISIBLE);
       }else{
           personLayout.setVisibility(View.GONE);
       }

        if(!TextUtils.isEmpty(deliveryInfo.getDelivery_notes())){
            notesText.setText(deliveryInfo.getDelivery_notes());
            notesLayout.setVisibility(View.VISIBLE);
        }else{
            notesLayout.setVisibility(View.GONE);
        }
        // With no pictures the old paths stay in picPaths, but the row holding them is hidden.
        if(deliveryInfo.getPictures()!=null&&deliveryInfo.getPictures().size()>0){
            picPaths.clear();
            picPaths.addAll(deliveryInfo.getPictures());
            picAdapter.notifyDataSetChanged();
            picsLayout.setVisibility(View.VISIBLE);
        }else{
            picsLayout.setVisibility(View.GONE);
        }
        deliveryDialog.show();
    }
    /**
     * Draws refundDetail into the bound views; callers check that getData() is non-null. It first
     * hides the refuse-reason row, the delivery row and the action button, then the status switch
     * turns on only what that status needs, so a reload leaves no rows from an earlier status.
     * getOrder() and getCategory() are dereferenced directly, so the response must carry them.
     */
    public final void populateDetail() {
        RefundDetailBean.DataBean data = refundDetail.getData();

        // Cached for requestSellerInfo, which sends it as pid.
        orderId=refundDetail.getData().getOrder_id();

        tvStatus.setText(data.getStatus_text());
        ll_refuse_reason.setVisibility(View.GONE);
        ll_delivery.setVisibility(View.GONE);
        tvTool.setVisibility(View.GONE);
        // Concatenating with "" gives the string form of the status. For example -2 becomes "-2",
        // which matches the cases below and the action-button switch in onViewClicked.
        status = "" + data.getStatus();
        switch (status) {
            //卖家已拒绝
            case "-2":
                tvStatusDetail.setText("卖家拒绝了您的退款申请");

                // The row's text is filled further down from getSeller_notes. If those notes are
                // empty, the row keeps the text it already had.
                ll_refuse_reason.setVisibility(View.VISIBLE);
                tvTool.setVisibility(View.GONE);
                break;
            case "-1"://已撤回
                tvStatusDetail.setText("您已撤回退款申请");

                tvTool.setVisibility(View.GONE);
                break;
            case "0"://已完成
                tvStatusDetail.setText("退款已退至余额");

                // For category "2" with delivery type "1", the row shows company and phone joined
                // by a slash: company "A" and phone "555" give "A/555". Any other delivery type
                // gets the fixed pickup text.
                if(data.getCategory().equals("2")){
                    //退货退款

                    if(data.getDelivery_info()!=null){
                        ll_delivery.setVisibility(View.VISIBLE);
                        RefundDetailBean.DataBean.DeliveryInfoBean delivery_info=data.getDelivery_info();
                        if("1".equals(delivery_info.getDelivery_type())){
                            tv_delivery.setText(delivery_info.getCompany_name()+"/"+delivery_info.getContact_phone());
                        }else{
                            tv_delivery.setText("卖家自提/买家发货");
                        }

                    }else{
                        ll_delivery.setVisibility(View.VISIBLE);
                    }
                }else{
                    ll_delivery.setVisibility(View.GONE);
                }
                tvTool.setVisibility(View.GONE);
                break;
            // The seller has not yet decided. The action button offers cancelling, which
            // onViewClicked routes to showCancelDialog.
            case "1":
                tvStatusDetail.setText("等待卖家同意或拒绝申请");

                tvTool.setVisibility(View.VISIBLE);
                tvTool.setText("取消退款");
                break;
            // The action button leads to DeliveryGoodsActivity, and an OK result from it triggers
            // a reload through onActivityResult.
            case "2":
                tvStatusDetail.setText("请将退货配件退回卖家");

                tvTool.setVisibility(View.VISIBLE);
                tvTool.setText("去发货");
                break;
            case "3":
                tvStatusDetail.setText("等待卖家确认收到配件");

                // Uses the same delivery summary as status "0", except that a missing
                // delivery_info hides the row here instead of showing it.
                if(data.getCategory().equals("2")){
                    if(data.getDelivery_info()!=null){
                        ll_delivery.setVisibility(View.VISIBLE);
                        RefundDetailBean.DataBean.DeliveryInfoBean delivery_info=data.getDelivery_info();
                        if("1".equals(delivery_info.getDelivery_type())){
                            tv_delivery.setText(delivery_info.getCompany_name()+"/"+delivery_info.getContact_phone());
                        }else{
                            tv_delivery.setText("卖家自提/买家发货");
                        }

                    }else{
                        ll_delivery.setVisibility(View.GONE);
                    }
                }else{
                    ll_delivery.setVisibility(View.GONE);
                }
                tvTool.setVisibility(View.GONE);
                break;
            // An unlisted status shows no action button and leaves tvStatusDetail with whatever
            // text it had before.
            default:
                tvTool.setVisibility(View.GONE);
                break;
        }

        // The detail line is made visible whenever the switch gave it text.
        if(!TextUtils.isEmpty(tvStatusDetail.getText().toString())){
            tvStatusDetail.setVisibility(View.VISIBLE);
        }

        tvRefundId.setText(data.getRefund_no());
        tvOrderId.setText(data.getOrder().getOrder_no());
        tvCreateTime.setText(data.getCreated_at());
        tvCarType.setText(data.getModel_title());
        tvApplyName.setText(data.getProposer_name());
        tvRefundType.setText(data.getCategory_text());
        tvReason.setText(data.getReason());
        tvSeller.setText("" + data.getOrder().getSeller_name());
        // Shows a picture count label, so three pictures give "已上传3张". Tapping the row opens
        // ShowImgActivity with the same list.
        if (data.getPictures() != null && data.getPictures().size() > 0) {
            ll_pics.setVisibility(View.VISIBLE);
            tvPics.setText("已上传" + data.getPictures().size() + "张");
        } else {
            ll_pics.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(data.getBuyer_notes())) {
            expand_text_view.setText(data.getBuyer_notes());
            ll_apply_notes.setVisibility(View.VISIBLE);
        } else {
            ll_apply_notes.setVisibility(View.GONE);
        }

        // The totals are shown as the server's preformatted text after a fixed label.
        tvOrderTotal.setText("订单总额：" + data.getOrder().getAmount_with_freight_text());
        tvRefundTotal.setText("退款总额：" + data.getAmount_text());

        if (!TextUtils.isEmpty(data.getSeller_notes())) {
            tv_refuse_reason.setText(data.getSeller_notes());
        }

        // Category "3" draws a freight-only refund: the part list is hidden, and the freight row
        // shows the order's freight and the refund amount.
        if (data.getCategory().equals("3")) {
            ll_freight.setVisibility(View.VISIBLE);
            lvPart.setVisibility(View.GONE);

            tv_item_freight_total.setText(refundDetail.getData().getOrder().getFreight_text());


            tv_item_freight_reamount.setText(refundDetail.getData().getAmount_text());

        } else {
            // The part adapter is replaced only when parts exist. With a null or empty list, the
            // list view stays visible with any adapter from an earlier load.
            if (data.getRefund_parts() != null && data.getRefund_parts().size() > 0) {
                partAdapter = new RefundPartAdapter(this, data.getRefund_parts());
                lvPart.setAdapter(partAdapter);
            }
            ll_freight.setVisibility(View.GONE);
            lvPart.setVisibility(View.VISIBLE);
        }
        // When both ids are known and differ, the action button is hidden, so only the user who
        // filed the request gets the cancel or ship action. If either id is empty, the status
        // switch's choice stands.
        if (!TextUtils.isEmpty(refundDetail.getData().getProposer_id()) && !TextUtils.isEmpty(BaseApp.currentUser.getOperator_id())) {
            if (!refundDetail.getData().getProposer_id().equals(BaseApp.currentUser.getOperator_id())) {
                tvTool.setVisibility(View.GONE);
            }
        }
        // The content appears and the spinner hides only after every view has been filled.
        llContent.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Builds the popup once from pop_menu_refund, binding its listeners before create. Each call
     * then drops it below the right title icon with x offset 0 and y offset 20.
     */
    public final void showPopMenu() {

        if (popMenu == null) {
            View menuView = LayoutInflater.from(this).inflate(R.layout.pop_menu_refund, null);

            bindPopMenuListeners(menuView);
            MenuPopupWindow.Builder builder = new MenuPopupWindow.Builder(this);
            builder.setView(menuView);
            builder.setFocusable(true);
            builder.setOutsideTouchable(true);

            popMenu = builder.create();
        }

        popMenu.showAsDropDown(ivTitleRight, 0, 20);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            loadRefundDetail();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(cancelDialog!=null){
            cancelDialog.dismiss();
        }
        if(extraDialog!=null){
            extraDialog.dismiss();
        }
        if(deliveryDialog!=null){
            deliveryDialog.dismiss();
        }
        // release is called only when start was used on this screen.
        if (contacted) {
            AppUtils.getInstance().release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    /**
     * Handles taps on the bound views. The delivery, pictures, seller and action-button cases read
     * refundDetail or status, which the first successful load sets.
     */
    @OnClick({R.id.bt_back,R.id.iv_title_right,R.id.ll_pics,R.id.ll_seller,R.id.tv_tool,R.id.ll_delivery})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bt_back:
                this.finish();
                break;
            case R.id.iv_title_right:
                showPopMenu();
                break;
            case R.id.ll_delivery:
                // The delivery dialog opens only for delivery type "1". Other types, an empty type
                // or missing delivery info make the tap do nothing.
                if(refundDetail.getData().getDelivery_info()!=null&&!TextUtils.isEmpty(refundDetail.getData().getDelivery_info().getDelivery_type())){
                    deliveryInfo=refundDetail.getData().getDelivery_info();
                    if(deliveryInfo.getDelivery_type().equals("1")){

                        showDeliveryDialog();
                    }
                }

                break;
            case R.id.ll_pics:
                Intent intent=new Intent(this,ShowImgActivity.class);
                // The list goes out as a Serializable extra under "pics". Gson builds List fields
                // as ArrayList, which is Serializable, so the cast holds for parsed data.
                intent.putExtra("pics",(Serializable) refundDetail.getData().getPictures());
                this.startActivity(intent);
                break;
            case R.id.ll_seller:
                // Looks up the seller of the refunded order. The result screen opens from the
                // response callback, not here.
                requestSellerInfo(refundDetail.getData().getOrder().getSeller_id());
                break;
            case R.id.tv_tool:
                // Status "2" opens the shipping screen for a result with request code 208; status
                // "1" asks to confirm cancelling. Other statuses do nothing.
                switch (status){
                    //待发货
                    case "2":
                        Intent toDeliveryIntent=new Intent(this,DeliveryGoodsActivity.class);
                        toDeliveryIntent.putExtra("id",refundId);
                        this.startActivityForResult(toDeliveryIntent,208);
                        break;
                    //待卖家确认
                    case "1":
                        showCancelDialog();
                        break;
                    default:
                        break;

                }

                break;


        }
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
        tvTitle.setText("退款详情");
        ivTitleRight.setImageResource(R.drawable.ic_black_more);
        refundId=getIntent().getStringExtra("id");
        loadRefundDetail();
    }
    /**
     * Queries /seller_info for seller uid, with the order as context (pid set to orderId, type
     * "order"). On code "0" it opens SellerInfoActivity with the parsed bean, the seller name as
     * shown in tvSeller, and can_view true. Other codes toast the server message.
     */
    public final void requestSellerInfo(String uid) {
        String url=ApiConfig.BASE_URL+"/seller_info?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int statusCode) {
                super.onError(request, exception, statusCode);
            }

            @Override
            public void onResponse(String responseStr, int statusCode) {
                //防止请求时间较长，用户退出
                if(unbinder==null){
                    return;
                }
                try {
                    JSONObject dataJSON=new JSONObject(responseStr);
                    String code=dataJSON.optString("code");
                    if(code.equals("0")){
                        Gson parser=new Gson();

                        SellerInfoBean sellerInfoBean=parser.fromJson(responseStr,SellerInfoBean.class);
                        if(sellerInfoBean!=null){
                            Intent intent2=new Intent(RefundDetailActivity.this,SellerInfoActivity.class);
                            // putExtra with a bean compiles only if SellerInfoBean is Serializable
                            // or Parcelable.
                            intent2.putExtra("data",sellerInfoBean);
                            intent2.putExtra("name",tvSeller.getText().toString());
                            intent2.putExtra("can_view",true);
                            RefundDetailActivity.this.startActivity(intent2);

                        }


                    }else{
                        String message=dataJSON.optString("message");
                        ToastUtil.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pid",orderId),new ApiRequests.QueryParam("type","order"),new ApiRequests.QueryParam("uid",uid));
    }
    /**
     * Uses one shared listener for both menu items, and it dismisses the popup first. The contact
     * item sets contacted before calling start, so onDestroy knows to call release. The order item
     * opens the order detail when an order id is present and otherwise toasts that it is empty.
     */
    public final void bindPopMenuListeners(View view) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popMenu != null) {
                    popMenu.dismiss();
                }
                int id = view.getId();
                switch (id) {
                    case R.id.tv_contact:
                        contacted = true;
                        AppUtils.getInstance().start(RefundDetailActivity.this);
                        break;
                    case R.id.tv_order:
                        // refundDetail is null until the first successful load. This check lets
                        // the menu be used before then, falling through to the toast.
                        if (refundDetail != null && !TextUtils.isEmpty(refundDetail.getData().getOrder_id())) {
                            Intent intent = new Intent(RefundDetailActivity.this, BuyOrderDetailActivity.class);
                            intent.putExtra("id", refundDetail.getData().getOrder_id());
                            RefundDetailActivity.this.startActivity(intent);
                        } else {
                            ToastUtil.show("订单ID为空");
                        }
                        break;


                }
            }
        };

        view.findViewById(R.id.tv_contact).setOnClickListener(listener);
        view.findViewById(R.id.tv_order).setOnClickListener(listener);



    }



}
