/*
 * ButterKnife binding for the car-series row holder. The constructor finds the required tv_tab
 * TextView in the source view and assigns it to the holder; unbind clears that field and drops the
 * target.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CarSeriesAdapter$ViewHolder_ViewBinding implements Unbinder {
	public CarSeriesAdapter.ViewHolder target;

	@UiThread
	public CarSeriesAdapter$ViewHolder_ViewBinding(CarSeriesAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CarSeriesAdapter.ViewHolder target = this.target;
		// Because target is set to null on the first call, a second unbind throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTab = null;
	}
}
