/*
 * Tracks each touch gesture's starting point and direction so that, once a drag moves sideways
 * past the platform touch slop, the event handed to ListView's own intercept logic is rewritten as
 * a cancel. ACTION_DOWN records the start point and clears the direction. Each later ACTION_MOVE
 * fixes the direction once, the first time movement passes the slop. The event always reaches the
 * superclass afterwards.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.elrotec.android.service.comicviewer.util.LogUtil;

public class ComicScrollFlingListView extends ListView {

    private enum ScrollDirection {
        Horizontal, Vertical
    }

    private Context context;
    private float downX = 0;
    private float downY = 0;

    private ScrollDirection scrollDirection;
    /**
     * Platform-scaled distance in pixels that a pointer must travel before it counts as a drag;
     * being final, it has to be read in each constructor rather than in init.
     */
    private final int touchSlop;

    public ComicScrollFlingListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    public ComicScrollFlingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    public ComicScrollFlingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.log("ScrollEventListView onInterceptTouchEvent 시작");
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Clearing the direction on every down press means the direction is decided afresh
                // for each gesture, then stays fixed until the next press.
                scrollDirection = null;
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (scrollDirection == null) {
                    // Horizontal is tested first, so a move past the slop on both axes counts as
                    // horizontal; with slop 16, dx 20 and dy 30 the gesture becomes Horizontal.
                    if (Math.abs(downX - ev.getX()) > touchSlop) {
                        scrollDirection = ScrollDirection.Horizontal;
                    } else if (Math.abs(downY - ev.getY()) > touchSlop) {
                        scrollDirection = ScrollDirection.Vertical;
                    }
                }

                // A horizontal drag is cancelled so the list does not scroll with it
                if (scrollDirection == ScrollDirection.Horizontal) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        // The same event object goes to the superclass, so after a horizontal decision the list
        // sees ACTION_CANCEL instead of the move.
        return super.onInterceptTouchEvent(ev);
    }
}
