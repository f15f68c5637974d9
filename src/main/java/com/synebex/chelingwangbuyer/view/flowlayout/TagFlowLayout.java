/*
 * Shows an adapter's tags in a wrapping flow and tracks which positions are selected. setAdapter
 * stores the adapter and its mode, subscribes to the adapter's change callback, and builds the
 * tags right away. Each build replaces every tag view and resets the selection to the adapter's
 * pre-checked positions. Tag clicks go through onTagClick, which flips that tag in the shared
 * position set and its selected state, then hands a copy of the set to the listener.
 */
package com.synebex.chelingwangbuyer.view.flowlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import unnamed.TagAdapter;
import unnamed.ToastUtil;

/**
 * Flow layout of tags from a TagAdapter, several of which can be selected: a tap selects or
 * unselects a tag (a selected tag view is in the selected state) and reports the whole selection.
 * When selecting is not allowed, a tap only shows the given message, if any.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    private boolean selectable;
    private String notSelectableToast;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This must run before anything can call onChanged, because onChanged reads the adapter
     * without a null check.
     */
    public void setAdapter(TagAdapter adapter, boolean selectable, String notSelectableToast) {
        this.tagAdapter = adapter;
        this.selectable = selectable;
        this.notSelectableToast = notSelectableToast;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Rebuilds the tags from the adapter, with its selected positions.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        // Any selection the user made is thrown away on every data change and replaced by the
        // adapter's pre-checked list.
        selectedPositions.clear();
        selectedPositions.addAll(tagAdapter.getPreCheckedList());
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            // Each click handler keeps its own position, because the loop variable changes.
            final int position = i;
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tag.setSelected(selectedPositions.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position, v);
                }
            });
            addView(tag);
        }
    }

    private void onTagClick(int position, View tag) {
        if (!selectable) {
            if (!TextUtils.isEmpty(notSelectableToast)) {
                ToastUtil.show(notSelectableToast);
            }
            return;
        }
        // Set.remove tells whether the position was selected, so one call both tests it and clears
        // it.
        if (selectedPositions.remove(position)) {
            tag.setSelected(false);
        } else {
            selectedPositions.add(position);
            tag.setSelected(true);
        }
        if (onSelectListener != null) {
            // The listener gets a copy, so changing it does not change the layout's own selection.
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
