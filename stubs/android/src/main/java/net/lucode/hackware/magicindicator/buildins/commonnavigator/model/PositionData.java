/* Stand-in for MagicIndicator's title position (see CommonNavigator): a title's bounds and the bounds of its text. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;
}
