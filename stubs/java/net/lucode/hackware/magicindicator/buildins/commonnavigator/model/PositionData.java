// Stand-in for MagicIndicator 1.6's PositionData (net.lucode.hackware.magicindicator, not served):
// the bounds of one tab title and of its text, handed from the CommonNavigator to the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of one tab title and of its text, in the navigator's coordinates.
 */
public class PositionData {
    /**
     * The library's PositionData also has content top and bottom and size helpers; this stub lacks
     * them.
     */
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;
}
