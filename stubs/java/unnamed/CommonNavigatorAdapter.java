// Stand-in for MagicIndicator 1.6's CommonNavigatorAdapter (net.lucode.hackware.magicindicator, not
// served): hands the CommonNavigator its tab count, one title view per tab and the indicator.
package unnamed;

import android.content.Context;

/**
 * Supplies a CommonNavigator with its tabs.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * The library's adapter also has data-set observers, notifyDataSetChanged and getTitleWeight;
     * this stub lacks them.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
