// Stand-in for MagicIndicator (not served by any registry here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark a CommonNavigator draws over its titles (the indicator is also a View). It is given
 * the place of every title after each layout, and the pager's movement.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    default void onPageSelected(int position) {
    }

    default void onPageScrollStateChanged(int state) {
    }

    void onPositionDataProvide(List<PositionData> dataList);
}
