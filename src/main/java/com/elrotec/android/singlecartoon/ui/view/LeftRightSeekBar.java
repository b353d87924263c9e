/*
 * Provides a SeekBar that can be mirrored horizontally. When reversed, it flips both its drawing
 * and incoming touch x so that the thumb still tracks the finger, with progress rising from right
 * to left.
 */
package com.elrotec.android.singlecartoon.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class LeftRightSeekBar extends SeekBar{
	private boolean isReverse = false;
	
	public LeftRightSeekBar(Context context) {
		super(context);
	}

	public LeftRightSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LeftRightSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		if(isReverse) {
			// Scales by -1 around the center: with width 200, x 30 is drawn at 170.
			c.scale(-1f, 1f, (float)getWidth()/2, (float)getHeight()/2);
		}
		super.onDraw(c);
	}

    public boolean isReverse() {
    	return isReverse;
    }
		
	public void setReverse(boolean reverse) {
		isReverse = reverse;
        // Forces a redraw so the flip takes effect right away.
        invalidate();
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if(isReverse) {
			// Mirrors the touch into the unflipped coordinate space: on a 200-wide bar, a touch at
			// x 30 is handled as 170.
			event.setLocation(getWidth() - event.getX(), event.getY());
		}
    	return super.onTouchEvent(event);
    }

}
