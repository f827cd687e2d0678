/*
 * Attached to the main ViewPager; returning true consumes every touch, so swipes never reach the
 * pager and pages change only through its tabs.
 */
package net.brivabex.fm;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final MainPagerFragment fragment;

    ConsumeTouchListener(MainPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
