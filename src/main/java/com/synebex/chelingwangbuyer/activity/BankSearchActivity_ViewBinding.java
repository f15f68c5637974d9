/*
 * Looks up four views of a BankSearchActivity from the given root view into the activity's fields,
 * then puts click listeners on the back and search icons. Every lookup is required, so the
 * constructor must run after the layout is inflated. unbind() reverses both steps and may be
 * called only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds BankSearchActivity's views and routes the back and search buttons to onViewClicked(View).
 */
public class BankSearchActivity_ViewBinding implements Unbinder {
    public BankSearchActivity target;

    /**
     * Kept only so unbind() can detach the listeners; the two icons are click targets with no
     * field in the activity.
     */
    public View viewIvBack;
    public View viewIvSearch;

    @UiThread
    public BankSearchActivity_ViewBinding(final BankSearchActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNoResult = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llNoResult'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // The debouncing listener ignores further taps until its re-enable runnable runs on the
        // main thread, so a fast double tap reaches onViewClicked once; the handler must tell back
        // from search by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        viewIvSearch = view;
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
        // Copying target to a local and nulling the field first makes a second unbind() throw
        // before any view is touched.
        BankSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etWord = null;
        target.recyclerView = null;
        target.llNoResult = null;

        // Removing each listener lets the view drop the anonymous listener, which holds the
        // activity through the captured constructor parameter.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
    }
}
