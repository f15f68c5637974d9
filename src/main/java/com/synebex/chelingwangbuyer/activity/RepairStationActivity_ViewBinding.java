/*
 * Binds RepairStationActivity's fields to views in its layout and routes four clicks to its
 * onViewClicked. The constructor resolves each id under source, checks the view's type, and
 * assigns the result to the matching activity field. It also keeps separate references to the
 * clickable views. unbind reverses this by nulling every activity field it set and detaching the
 * four listeners. Adding a view therefore needs a field in the activity, a lookup here, and a
 * matching null in unbind.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.synebex.chelingwangbuyer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RepairStationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null means the bindings are already gone.
   */
  public RepairStationActivity target;

  /**
   * The only references to the four clickable views held here, kept so unbind can remove their
   * listeners.
   */
  public View viewBtBack;

  public View viewTvNext;

  public View viewIvCloseInfo;

  public View viewTvUpdateLocation;

  @UiThread
  public RepairStationActivity_ViewBinding(final RepairStationActivity target, View source) {
    this.target = target;

    View view;
    // castView throws if the view under bt_back is not a Button, so the layout must declare that
    // type for this field.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These plain lookups have no listener; each throws if its id is absent from source or has a
    // different view class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.frStatus = Utils.findRequiredViewAsType(source, R.id.fr_status, "field 'frStatus'", FrameLayout.class);
    target.ll_GPS = Utils.findRequiredViewAsType(source, R.id.ll_GPS, "field 'll_GPS'", LinearLayout.class);
    // tv_update_location is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_update_location, "field 'tv_update_location' and method 'onViewClicked'");
    target.tv_update_location = Utils.castView(view, R.id.tv_update_location, "field 'tv_update_location'", TextView.class);
    viewTvUpdateLocation = view;
    // Debounced like the other listeners here: clicks are dropped until the re-enable posted by
    // the first click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStepA = Utils.findRequiredViewAsType(source, R.id.tv_step_a, "field 'tvStepA'", TextView.class);
    target.tvTxtStepA = Utils.findRequiredViewAsType(source, R.id.tv_txt_step_a, "field 'tvTxtStepA'", TextView.class);
    target.tvStepB = Utils.findRequiredViewAsType(source, R.id.tv_step_b, "field 'tvStepB'", TextView.class);
    target.tvTxtStepB = Utils.findRequiredViewAsType(source, R.id.tv_txt_step_b, "field 'tvTxtStepB'", TextView.class);
    target.tvStepC = Utils.findRequiredViewAsType(source, R.id.tv_step_c, "field 'tvStepC'", TextView.class);
    target.tvTxtStepC = Utils.findRequiredViewAsType(source, R.id.tv_txt_step_c, "field 'tvTxtStepC'", TextView.class);
    // The map view must be declared as TextureMapView in the layout, or the type check fails when
    // the activity binds.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", TextureMapView.class);
    target.ivMarker = Utils.findRequiredViewAsType(source, R.id.iv_marker, "field 'ivMarker'", ImageView.class);
    // The seven et_cd fields are bound one by one, and unbind clears each one the same way.
    target.etCd01 = Utils.findRequiredViewAsType(source, R.id.et_cd_01, "field 'etCd01'", EditText.class);
    target.etCd02 = Utils.findRequiredViewAsType(source, R.id.et_cd_02, "field 'etCd02'", EditText.class);
    target.etCd03 = Utils.findRequiredViewAsType(source, R.id.et_cd_03, "field 'etCd03'", EditText.class);
    target.etCd04 = Utils.findRequiredViewAsType(source, R.id.et_cd_04, "field 'etCd04'", EditText.class);
    target.etCd05 = Utils.findRequiredViewAsType(source, R.id.et_cd_05, "field 'etCd05'", EditText.class);
    target.etCd06 = Utils.findRequiredViewAsType(source, R.id.et_cd_06, "field 'etCd06'", EditText.class);
    target.etCd07 = Utils.findRequiredViewAsType(source, R.id.et_cd_07, "field 'etCd07'", EditText.class);
    target.etHj01 = Utils.findRequiredViewAsType(source, R.id.et_hj_01, "field 'etHj01'", EditText.class);
    target.rbHj02A = Utils.findRequiredViewAsType(source, R.id.rb_hj_02_a, "field 'rbHj02A'", RadioButton.class);
    target.rbHj02B = Utils.findRequiredViewAsType(source, R.id.rb_hj_02_b, "field 'rbHj02B'", RadioButton.class);
    // rgHj02 is looked up by R.id.hj_02, while rgHj03 and rgHj05 use ids with the rg_ prefix;
    // renaming an id in the layout must be matched here.
    target.rgHj02 = Utils.findRequiredViewAsType(source, R.id.hj_02, "field 'rgHj02'", RadioGroup.class);
    target.rbHj03A = Utils.findRequiredViewAsType(source, R.id.rb_hj_03_a, "field 'rbHj03A'", RadioButton.class);
    target.rbHj03B = Utils.findRequiredViewAsType(source, R.id.rb_hj_03_b, "field 'rbHj03B'", RadioButton.class);
    target.rgHj03 = Utils.findRequiredViewAsType(source, R.id.rg_hj_03, "field 'rgHj03'", RadioGroup.class);
    target.rbHj05A = Utils.findRequiredViewAsType(source, R.id.rb_hj_05_a, "field 'rbHj05A'", RadioButton.class);
    target.rbHj05B = Utils.findRequiredViewAsType(source, R.id.rb_hj_05_b, "field 'rbHj05B'", RadioButton.class);
    target.rgHj05 = Utils.findRequiredViewAsType(source, R.id.rg_hj_05, "field 'rgHj05'", RadioGroup.class);
    target.etHj04 = Utils.findRequiredViewAsType(source, R.id.et_hj_04, "field 'etHj04'", EditText.class);
    target.ll_can_see = Utils.findRequiredViewAsType(source, R.id.ll_can_see, "field 'll_can_see'", LinearLayout.class);
    target.ll_can_edit = Utils.findRequiredViewAsType(source, R.id.ll_can_edit, "field 'll_can_edit'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // mViewPager is found under the id vp, not under a name matching the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    // iv_close_info and tv_next have no activity field; only these binding fields reference them,
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close_info, "method 'onViewClicked'");
    viewIvCloseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onViewClicked, which must tell the four sources
        // apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairStationActivity target = this.target;
    // Throws on a second call, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity keeps no view references after
    // unbind.
    target.btBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvStatus = null;
    target.frStatus = null;
    target.ll_GPS = null;
    target.tv_update_location = null;
    target.tvStepA = null;
    target.tvTxtStepA = null;
    target.tvStepB = null;
    target.tvTxtStepB = null;
    target.tvStepC = null;
    target.tvTxtStepC = null;
    target.bmapView = null;
    target.ivMarker = null;
    target.etCd01 = null;
    target.etCd02 = null;
    target.etCd03 = null;
    target.etCd04 = null;
    target.etCd05 = null;
    target.etCd06 = null;
    target.etCd07 = null;
    target.etHj01 = null;
    target.rbHj02A = null;
    target.rbHj02B = null;
    target.rgHj02 = null;
    target.rbHj03A = null;
    target.rbHj03B = null;
    target.rgHj03 = null;
    target.rbHj05A = null;
    target.rbHj05B = null;
    target.rgHj05 = null;
    target.etHj04 = null;
    target.ll_can_see = null;
    target.ll_can_edit = null;
    target.magicIndicator = null;
    target.mViewPager = null;

    // Detaching listeners releases the anonymous classes that capture target; each reference is
    // then nulled.
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewTvUpdateLocation.setOnClickListener(null);
    viewTvUpdateLocation = null;
    viewIvCloseInfo.setOnClickListener(null);
    viewIvCloseInfo = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
