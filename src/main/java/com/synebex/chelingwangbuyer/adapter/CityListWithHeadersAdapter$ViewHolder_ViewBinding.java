/*
 * Links the city list ViewHolder's two fields to the views with ids iv_logo and tv_tab;
 * ButterKnife.bind in that ViewHolder finds this class by name and runs its constructor.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CityListWithHeadersAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CityListWithHeadersAdapter.ViewHolder target;

  @UiThread
  public CityListWithHeadersAdapter$ViewHolder_ViewBinding(CityListWithHeadersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not of the expected type;
    // the message names the field.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListWithHeadersAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTab = null;
  }
}
