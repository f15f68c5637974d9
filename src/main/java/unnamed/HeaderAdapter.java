package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Marks a list adapter whose rows fall into sections under sticky headers.
 */
public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> {
}
