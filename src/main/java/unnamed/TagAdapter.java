/*
 * Data source for a flow layout of tags: subclasses build each tag view, and the adapter holds the
 * preselected positions, telling its single listener when they change so the layout rebuilds.
 */
package unnamed;

import android.view.View;

import com.synebex.chelingwangbuyer.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, and the positions that start out
 * selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> tagDatas;
    private final Set<Integer> preCheckedList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // Keeps the caller's list itself.
        tagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into its own resizable list.
        tagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Marks these positions as selected; the layout showing the tags is rebuilt with them.
     */
    public void setSelectedList(Set<Integer> set) {
        // The given set is copied, so later changes to it have no effect; null clears the
        // selection.
        preCheckedList.clear();
        if (set != null) {
            preCheckedList.addAll(set);
        }
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public Set<Integer> getPreCheckedList() {
        // The live set, not a copy.
        return preCheckedList;
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        // Only one listener; setting another replaces it, and null detaches it.
        this.onDataChangedListener = onDataChangedListener;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }
}
