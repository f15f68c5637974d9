/*
 * Sets the start-up order every screen depends on. The layout is set and bound before
 * initImmersionBar, so subclasses can hand bound toolbars to the helper; initViews, initListeners
 * and initData then run afterwards in that order. onDestroy unbinds and sets unbinder to null, and
 * subclasses' asynchronous callbacks read that as a sign the screen is gone.
 */
package com.synebex.chelingwangbuyer.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.ActivityNavigator;
import unnamed.TitleBarHelper;

/**
 * Base of every screen: inflates getLayoutId(), binds the views, keeps the screen on the activity
 * stack, creates the status-bar helper, then runs initViews, initListeners and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected TitleBarHelper immersionBar;
    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        ActivityNavigator.add(this);
        if (useImmersionBar()) {
            initImmersionBar();
        }
        initViews();
        initListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected boolean useImmersionBar() {
        return true;
    }

    /**
     * Subclasses call super first so that immersionBar exists before they configure it. When
     * useImmersionBar returns false, it stays null.
     */
    protected void initImmersionBar() {
        immersionBar = TitleBarHelper.with(this);
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            // With no focused view there is no window token, and nothing is hidden.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityNavigator.remove(this);
        super.onDestroy();
    }
}
