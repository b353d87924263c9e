package com.elrotec.android.singlecartoon.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elrotec.android.service.comicviewer.ui.view.ComicScrollFlingListView;

/**
 * Novel text list. It scrolls only on vertical drags (ComicScrollFlingListView), and a tap is
 * reported by where it falls across the width: left third previous page, right third next page,
 * middle the menu bars.
 */
public class NovelScrollFlingListView extends ComicScrollFlingListView {

    public interface OnNovelScrollFlingListViewListener {
        public void onTapPrev();
        public void onTapNext();
        public void onTapMenu();
    }

    private OnNovelScrollFlingListViewListener listener;
    private GestureDetector gestureDetector;

    public NovelScrollFlingListView(Context context) {
        super(context);
        init(context);
    }

    public NovelScrollFlingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NovelScrollFlingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    // For a 1080 px wide list: x < 360 previous, x > 720 next, otherwise menu.
                    int tapAreaWidth = getWidth() / 3;
                    if (e.getX() < tapAreaWidth) {
                        listener.onTapPrev();
                    } else if (e.getX() > tapAreaWidth * 2) {
                        listener.onTapNext();
                    } else {
                        listener.onTapMenu();
                    }
                }
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(null);   // a second quick tap turns a page as well
    }

    public void setOnTapListener(OnNovelScrollFlingListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen here, so a tap on a line of text counts as well, and after the list's own handling,
        // which lays the rows out again on a tap, so the page move stands. A drag or fling is no
        // single tap, so scrolling does not turn pages.
        boolean handled = super.dispatchTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return handled;
    }
}
