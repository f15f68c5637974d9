/*
 * Looks up the views of AddBankNextActivity's layout, stores them in the activity's fields, and
 * sends taps on the back button and the next button to the activity's single onViewClicked
 * handler. The constructor does all the lookups in one pass against the given root view. It keeps
 * the activity and the two clickable views so that unbind can later undo the work by nulling every
 * field and detaching both listeners. The constructor runs on the UI thread after inflation, and
 * unbind may run only once per instance.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.switchbutton.SwitchButton;

public class AddBankNextActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Its being null marks the bindings as already cleared, which makes a second
   * unbind throw.
   */
  public AddBankNextActivity activity;

  /**
   * Kept only so unbind can remove the click listener; no field on the activity stores the back
   * button.
   */
  public View backView;

  public View nextView;

  /**
   * Each required lookup throws an IllegalStateException naming the quoted field or method if the
   * layout lacks that id or the view has the wrong class, so every id listed here must exist in
   * the layout passed as source.
   */
  @UiThread
  public AddBankNextActivity_ViewBinding(final AddBankNextActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.llPersonBusiness = Utils.findRequiredViewAsType(source, R.id.ll_person_business, "field 'llPersonBusiness'", LinearLayout.class);
    activity.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    activity.ll_yyzz_info = Utils.findRequiredViewAsType(source, R.id.ll_yyzz_info, "field 'll_yyzz_info'", LinearLayout.class);
    activity.ll_jyz_info = Utils.findRequiredViewAsType(source, R.id.ll_jyz_info, "field 'll_jyz_info'", LinearLayout.class);
    // Both switches are cast to the project's SwitchButton class, so the layout must use that type
    // at these ids or the cast fails.
    activity.switch_myself = Utils.findRequiredViewAsType(source, R.id.switch_myself, "field 'switch_myself'", SwitchButton.class);
    activity.switch_compaby_myself = Utils.findRequiredViewAsType(source, R.id.switch_compaby_myself, "field 'switch_compaby_myself'", SwitchButton.class);
    activity.ll_company_jbr = Utils.findRequiredViewAsType(source, R.id.ll_company_jbr, "field 'll_company_jbr'", LinearLayout.class);
    activity.ll_step_all = Utils.findRequiredViewAsType(source, R.id.ll_step_all, "field 'll_step_all'", LinearLayout.class);
    activity.ll_step_two = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'll_step_two'", LinearLayout.class);
    activity.tv_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tv_bank_account'", TextView.class);
    activity.tv_id_number = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tv_id_number'", TextView.class);
    activity.et_yyzz_name = Utils.findRequiredViewAsType(source, R.id.et_yyzz_name, "field 'et_yyzz_name'", EditText.class);
    activity.et_yyzz_number = Utils.findRequiredViewAsType(source, R.id.et_yyzz_number, "field 'et_yyzz_number'", EditText.class);
    activity.tv_company_yz_number = Utils.findRequiredViewAsType(source, R.id.tv_company_yz_number, "field 'tv_company_yz_number'", TextView.class);
    activity.et_comany_fr_name = Utils.findRequiredViewAsType(source, R.id.et_comany_fr_name, "field 'et_comany_fr_name'", EditText.class);
    activity.et_comany_fr_number = Utils.findRequiredViewAsType(source, R.id.et_comany_fr_number, "field 'et_comany_fr_number'", EditText.class);
    activity.et_jyz_name = Utils.findRequiredViewAsType(source, R.id.et_jyz_name, "field 'et_jyz_name'", EditText.class);
    activity.et_jyz_id_number = Utils.findRequiredViewAsType(source, R.id.et_jyz_id_number, "field 'et_jyz_id_number'", EditText.class);
    activity.tv_myself = Utils.findRequiredViewAsType(source, R.id.tv_myself, "field 'tv_myself'", TextView.class);
    activity.tv_first_warn = Utils.findRequiredViewAsType(source, R.id.tv_first_warn, "field 'tv_first_warn'", TextView.class);
    activity.et_comany_bank_name = Utils.findRequiredViewAsType(source, R.id.et_comany_bank_name, "field 'et_comany_bank_name'", EditText.class);
    activity.et_compan_jbr_name = Utils.findRequiredViewAsType(source, R.id.et_compan_jbr_name, "field 'et_compan_jbr_name'", EditText.class);
    activity.et_compan_jbr_number = Utils.findRequiredViewAsType(source, R.id.et_compan_jbr_number, "field 'et_compan_jbr_number'", EditText.class);
    activity.et_compan_jbr_phone = Utils.findRequiredViewAsType(source, R.id.et_compan_jbr_phone, "field 'et_compan_jbr_phone'", EditText.class);
    activity.tv_bank_info = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tv_bank_info'", TextView.class);
    activity.tv_company_bank_info = Utils.findRequiredViewAsType(source, R.id.tv_company_bank_info, "field 'tv_company_bank_info'", TextView.class);
    // The back button is looked up only to receive a listener, which is why its description names
    // the method and not a field.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has finished
    // dispatching. The handler gets the tapped view and must tell back from next by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is nulled, so the lines below can still reach the
    // activity's views.
    AddBankNextActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so any repeat call reports the bindings as already cleared.
    this.activity = null;

    // After this, the activity no longer references the view tree, and any of its code that reads
    // these fields sees null.
    activity.tvTitle = null;
    activity.toolbar = null;
    activity.llPersonBusiness = null;
    activity.llCompany = null;
    activity.ll_yyzz_info = null;
    activity.ll_jyz_info = null;
    activity.switch_myself = null;
    activity.switch_compaby_myself = null;
    activity.ll_company_jbr = null;
    activity.ll_step_all = null;
    activity.ll_step_two = null;
    activity.tv_bank_account = null;
    activity.tv_id_number = null;
    activity.et_yyzz_name = null;
    activity.et_yyzz_number = null;
    activity.tv_company_yz_number = null;
    activity.et_comany_fr_name = null;
    activity.et_comany_fr_number = null;
    activity.et_jyz_name = null;
    activity.et_jyz_id_number = null;
    activity.tv_myself = null;
    activity.tv_first_warn = null;
    activity.et_comany_bank_name = null;
    activity.et_compan_jbr_name = null;
    activity.et_compan_jbr_number = null;
    activity.et_compan_jbr_phone = null;
    activity.tv_bank_info = null;
    activity.tv_company_bank_info = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the activity and would otherwise keep it reachable from the view.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
