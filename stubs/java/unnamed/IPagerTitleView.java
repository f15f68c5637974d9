// Stand-in for MagicIndicator 1.6's IPagerTitleView (net.lucode.hackware.magicindicator, not served):
// a tab title that the CommonNavigator selects, deselects, and fades while the pager scrolls.
package unnamed;

/**
 * A tab title of a CommonNavigator.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager is scrolling away from this title; leavePercent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager is scrolling towards this title; enterPercent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
