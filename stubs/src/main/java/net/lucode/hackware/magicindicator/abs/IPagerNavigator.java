/** Stand-in for the unserved MagicIndicator library: what a {@code MagicIndicator} drives. */
package net.lucode.hackware.magicindicator.abs;

/**
 * Has no attach or detach callbacks here, unlike the library's, which CommonNavigator uses to
 * build its views.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Rebuilds the navigator from its adapter. */
    void notifyDataSetChanged();
}
