/*
 * Connects the views of IcdpDetailActivity's layout to the activity's fields through ButterKnife,
 * and sends clicks on six views to one handler. The constructor needs a source view that already
 * contains the layout. Each lookup by id throws if the view is absent or of the wrong type, and
 * the error names the field. The six clickable views are iv_title_right, ll_delivery, ll_kp_info,
 * ll_sh_address, ll_wl_info and bt_back. Each gets a debouncing listener that calls
 * target.onViewClicked, which has to tell them apart by id. unbind nulls every field and detaches
 * those listeners, and may run only once per binding.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

public class IcdpDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private IcdpDetailActivity target;

    /**
     * These six fields hold the views that get click listeners, kept so unbind can remove them;
     * five are also stored on the activity, while back is kept only here.
     */
    private View viewTitleRight;
    private View viewDelivery;
    private View viewKpInfo;
    private View viewShAddress;
    private View viewWlInfo;
    private View viewBack;

    @UiThread
    public IcdpDetailActivity_ViewBinding(final IcdpDetailActivity target, View source) {
        this.target = target;
        // Display-only views use findRequiredViewAsType, which finds and casts in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Views that are both fields and click targets are first found with findRequiredView and
        // then cast with castView. This keeps the same View object for the listener, and the
        // description names both uses for the error message.
        viewTitleRight = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = Utils.castView(viewTitleRight, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        // Each listener passes the clicked view to the shared onViewClicked.
        viewTitleRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvStatusDetail = Utils.findRequiredViewAsType(source, R.id.tv_status_detail, "field 'tvStatusDetail'", TextView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // llAddress is bound as a field only and gets no click listener, unlike ll_delivery below.
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.tvDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.tv_delivery_company, "field 'tvDeliveryCompany'", TextView.class);
        target.tvDeliveryId = Utils.findRequiredViewAsType(source, R.id.tv_delivery_id, "field 'tvDeliveryId'", TextView.class);
        target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvPostTime'", TextView.class);
        viewDelivery = Utils.findRequiredView(source, R.id.ll_delivery, "field 'llDelivery' and method 'onViewClicked'");
        target.llDelivery = Utils.castView(viewDelivery, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
        viewDelivery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
        target.tvKpInfo = Utils.findRequiredViewAsType(source, R.id.tv_kp_info, "field 'tvKpInfo'", TextView.class);
        viewKpInfo = Utils.findRequiredView(source, R.id.ll_kp_info, "field 'llKpInfo' and method 'onViewClicked'");
        target.llKpInfo = Utils.castView(viewKpInfo, R.id.ll_kp_info, "field 'llKpInfo'", LinearLayout.class);
        viewKpInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvShAddress = Utils.findRequiredViewAsType(source, R.id.tv_sh_address, "field 'tvShAddress'", TextView.class);
        viewShAddress = Utils.findRequiredView(source, R.id.ll_sh_address, "field 'llShAddress' and method 'onViewClicked'");
        target.llShAddress = Utils.castView(viewShAddress, R.id.ll_sh_address, "field 'llShAddress'", LinearLayout.class);
        viewShAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWlInfo = Utils.findRequiredViewAsType(source, R.id.tv_wl_info, "field 'tvWlInfo'", TextView.class);
        viewWlInfo = Utils.findRequiredView(source, R.id.ll_wl_info, "field 'llWlInfo' and method 'onViewClicked'");
        target.llWlInfo = Utils.castView(viewWlInfo, R.id.ll_wl_info, "field 'llWlInfo'", LinearLayout.class);
        viewWlInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        // llInvoice likewise gets no click listener.
        target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
        target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
        // lvPart must be a ListView in the layout, or the cast fails.
        target.lvPart = Utils.findRequiredViewAsType(source, R.id.lv_part, "field 'lvPart'", ListView.class);
        target.tvFreightTotal = Utils.findRequiredViewAsType(source, R.id.tv_freight_total, "field 'tvFreightTotal'", TextView.class);
        target.tvPartTotal = Utils.findRequiredViewAsType(source, R.id.tv_part_total, "field 'tvPartTotal'", TextView.class);
        target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
        target.tvIcdpMoney = Utils.findRequiredViewAsType(source, R.id.tv_icdp_money, "field 'tvIcdpMoney'", TextView.class);
        // These four fields use underscore names; the names on the activity must match these
        // assignments exactly.
        target.tv_order_coupon = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon, "field 'tv_order_coupon'", TextView.class);
        target.tv_returned_money = Utils.findRequiredViewAsType(source, R.id.tv_returned_money, "field 'tv_returned_money'", TextView.class);
        target.tv_returned_part = Utils.findRequiredViewAsType(source, R.id.tv_returned_part, "field 'tv_returned_part'", TextView.class);
        target.tv_returned_freight = Utils.findRequiredViewAsType(source, R.id.tv_returned_freight, "field 'tv_returned_freight'", TextView.class);
        // The layout must use the app's own ObservableScrollView under scroll_view, or the cast
        // throws.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // llTool and llContent are plain LinearLayout containers with no listeners.
        target.llTool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'llTool'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // loadingProgress is cast to the material design library's
        // ProgressBarCircularIndeterminate, so the layout must use that class.
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBarCircularIndeterminate.class);
        // Back is looked up only for its click, with no field on the activity.
        viewBack = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the method clear this.target first and still reach the activity's
        // fields.
        IcdpDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Every bound field is reset in the order it was bound, so the activity holds no views
        // after unbinding and must not use them afterwards.
        target.tvTitle = null;
        target.ivTitleRight = null;
        target.toolbar = null;
        target.tvStatus = null;
        target.tvStatusDetail = null;
        target.tvAddressName = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.tvDeliveryCompany = null;
        target.tvDeliveryId = null;
        target.tvPostTime = null;
        target.llDelivery = null;
        target.tvOrderId = null;
        target.tvCreateTime = null;
        target.tvCarType = null;
        target.tvVin = null;
        target.tvKpInfo = null;
        target.llKpInfo = null;
        target.tvShAddress = null;
        target.llShAddress = null;
        target.tvWlInfo = null;
        target.llWlInfo = null;
        target.tvInvoice = null;
        target.llInvoice = null;
        target.tvSeller = null;
        target.lvPart = null;
        target.tvFreightTotal = null;
        target.tvPartTotal = null;
        target.tvOrderTotal = null;
        target.tvIcdpMoney = null;
        target.tv_order_coupon = null;
        target.tv_returned_money = null;
        target.tv_returned_part = null;
        target.tv_returned_freight = null;
        target.scrollView = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.llTool = null;
        target.llContent = null;
        target.loadingProgress = null;
        // Listeners are cleared before the view references are dropped, so the views stop holding
        // listeners that point back to the activity.
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewDelivery.setOnClickListener(null);
        viewDelivery = null;
        viewKpInfo.setOnClickListener(null);
        viewKpInfo = null;
        viewShAddress.setOnClickListener(null);
        viewShAddress = null;
        viewWlInfo.setOnClickListener(null);
        viewWlInfo = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
