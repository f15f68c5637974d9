/*
 * Binds LocationActivity's title, submit, toolbar, panel, search box and both lists by id, and
 * routes clicks on submit, back and relocate to its onViewClicked through debouncing listeners.
 * unbind reverses this and may run only once per binding.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class LocationActivity_ViewBinding
  implements Unbinder
{
  public LocationActivity target;
  public View viewSubmit;
  public View viewBack;
  public View viewReloc;

  /**
   * Each required lookup fails if the id is missing from the layout, so the layout must contain
   * every bound view. The submit view is looked up once and used both as the field and as the
   * click source.
   */
  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity paramLocationActivity, View paramView)
  {
    this.target = paramLocationActivity;
    paramLocationActivity.tvTitle = Utils.findRequiredViewAsType(paramView, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View localView = Utils.findRequiredView(paramView, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    paramLocationActivity.tvSubmit = Utils.castView(localView, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    this.viewSubmit = localView;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap on submit
    // reaches onViewClicked once.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramLocationActivity.onViewClicked(paramView);
      }
    });
    paramLocationActivity.toolbar = Utils.findRequiredViewAsType(paramView, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    paramLocationActivity.ll_choose_position = Utils.findRequiredViewAsType(paramView, R.id.ll_choose_position, "field 'll_choose_position'", LinearLayout.class);
    paramLocationActivity.etWord = Utils.findRequiredViewAsType(paramView, R.id.et_word, "field 'etWord'", EditText.class);
    paramLocationActivity.recyclerView = Utils.findRequiredViewAsType(paramView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    paramLocationActivity.re_suggest = Utils.findRequiredViewAsType(paramView, R.id.re_suggest, "field 're_suggest'", RecyclerView.class);
    this.viewBack = Utils.findRequiredView(paramView, R.id.bt_back, "method 'onViewClicked'");
    this.viewBack.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramLocationActivity.onViewClicked(paramView);
      }
    });
    this.viewReloc = Utils.findRequiredView(paramView, R.id.bt_reloc, "method 'onViewClicked'");
    this.viewReloc.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramLocationActivity.onViewClicked(paramView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // A second call throws because target is already null. Clearing the fields and click listeners
    // stops the views from calling back into the activity; the map view is not bound here and is
    // left alone.
    LocationActivity localLocationActivity = this.target;
    if (localLocationActivity == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localLocationActivity.tvTitle = null;
    localLocationActivity.tvSubmit = null;
    localLocationActivity.toolbar = null;
    localLocationActivity.ll_choose_position = null;
    localLocationActivity.etWord = null;
    localLocationActivity.recyclerView = null;
    localLocationActivity.re_suggest = null;
    this.viewSubmit.setOnClickListener(null);
    this.viewSubmit = null;
    this.viewBack.setOnClickListener(null);
    this.viewBack = null;
    this.viewReloc.setOnClickListener(null);
    this.viewReloc = null;
  }
}
