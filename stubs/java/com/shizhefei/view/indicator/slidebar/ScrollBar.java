// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator, not served here): the bar that an
// indicator draws under its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    View getSlideView();
}
