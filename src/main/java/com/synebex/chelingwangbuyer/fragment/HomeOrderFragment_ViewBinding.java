/*
 * Connects HomeOrderFragment's annotated fields to views in the given layout, failing fast if a
 * required view is missing. It also routes search-icon clicks to onViewClicked through a
 * debouncing listener. The constructor fills the fields, and unbind clears them and removes the
 * listener. unbind may run only once.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeOrderFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    public HomeOrderFragment target;

    /**
     * Held so unbind can remove the click listener after the fragment's ivSearch field has been
     * nulled.
     */
    public View viewIvSearch;

    @UiThread
    public HomeOrderFragment_ViewBinding(final HomeOrderFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The view is looked up once and used twice: cast into ivSearch, and kept in viewIvSearch
        // to carry the click listener.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOrderFragment target = this.target;
        // A repeated unbind throws rather than clearing already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivSearch = null;
        target.tv_title = null;
        target.magicIndicator = null;
        target.mViewPager = null;

        // Removing the listener drops its reference to the fragment held through target.
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
    }
}
