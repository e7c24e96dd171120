/** Stand-in for the unserved MagicIndicator library: where a title and its text lie in the navigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Holds horizontal edges only; the library's also has top and bottom edges and size and centre
 * helpers.
 */
public class PositionData {

    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
