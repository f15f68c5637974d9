/*
 * Looks up CheckerListActivity's title, toolbar, list and empty-result views into its fields, and
 * puts listeners on the back button and the confirm text. unbind() clears all of this and may be
 * called once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds CheckerListActivity's views and routes the back and confirm clicks to onViewClicked(View).
 */
public class CheckerListActivity_ViewBinding implements Unbinder {
    public CheckerListActivity target;

    /**
     * Click-only views, kept so unbind() can detach their listeners; the activity has no field for
     * them.
     */
    public View viewBtBack;
    public View viewTvSubmit;

    @UiThread
    public CheckerListActivity_ViewBinding(final CheckerListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the layout lacks the id or the view has another type, and
        // the quoted name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_no_result = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'll_no_result'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        // Both listeners pass the clicked view, so onViewClicked must switch on its id. The
        // debouncing base ignores repeat taps until its re-enable runnable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewTvSubmit = view;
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
        CheckerListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields are cleared makes a repeated unbind() throw.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.ll_no_result = null;

        // Removing the listeners drops the references they hold to the activity through the
        // captured parameter.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
