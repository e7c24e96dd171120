package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Stand-in for the unserved MagicIndicator library: where a title and its text lie in the navigator. */
public class PositionData {

    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;
}
