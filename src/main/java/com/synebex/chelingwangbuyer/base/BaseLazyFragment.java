/*
 * Runs a page's first load only once the page is both visible and has a view. setUserVisibleHint
 * may fire before onCreateView, while getView() is still null, so onActivityCreated repeats the
 * same check. The private loaded flag limits lazyLoad to one call per instance, while
 * onVisibilityChanged runs on every check that passes.
 */
package com.synebex.chelingwangbuyer.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pager fragments: inflates getLayoutId() and binds it, then calls lazyLoad() the
 * first time the page is shown and onVisibilityChanged() each time it is shown.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Activity activity;
    protected Unbinder unbinder;
    /**
     * Not reset in onDestroyView, so a page whose view is rebuilt does not run lazyLoad again.
     */
    private boolean loaded;

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void lazyLoad() {
    }

    public void onVisibilityChanged() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showIfVisible();
    }

    private void showIfVisible() {
        if (getUserVisibleHint() && getView() != null) {
            if (!loaded) {
                loaded = true;
                lazyLoad();
            }
            // Example: a true hint that arrives before the view exists does nothing.
            // onActivityCreated then calls lazyLoad and onVisibilityChanged. A later true hint
            // calls only onVisibilityChanged.
            onVisibilityChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
