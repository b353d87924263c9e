package com.elrotec.android.service.comicviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe paging can be turned off. With swipe off, touches pass to the pages
 * (taps still work) and pages change only through setCurrentItem.
 */
public class SwipeViewPager20170417 extends ViewPager {

    private boolean isSwipeEnabled = true;

    public SwipeViewPager20170417(Context context) {
        super(context);
    }

    public SwipeViewPager20170417(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
