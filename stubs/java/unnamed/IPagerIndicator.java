// Stand-in for MagicIndicator 1.6's IPagerIndicator (net.lucode.hackware.magicindicator, not served):
// the mark under the tab titles that follows the pager.
package unnamed;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark that shows the current tab of a CommonNavigator.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where each title sits, in the indicator's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
