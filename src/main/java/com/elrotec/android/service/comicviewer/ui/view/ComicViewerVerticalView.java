package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 만화 뷰어 - 세로 화면에서 한 컷을 보여주는 뷰.
 * Shows one cut in portrait with ComicZoomImageView's zoom, pan and tap areas. While a cut is
 * being loaded (setLoading(true)) touches are taken and ignored.
 */
public class ComicViewerVerticalView extends ComicZoomImageView {

	/**
	 * Taps on the left, right and middle of the cut: previous cut, next cut, menu bars.
	 */
	public interface ToonVerticalViewListener extends OnComicZoomImageViewListener {
	}

	/** 화면 생성 중 */
	private boolean isLoading = false;

	public ComicViewerVerticalView(Context context) {
		super(context);
	}

	public ComicViewerVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ComicViewerVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (isLoading) {
			return true;
		}
		return super.onTouch(v, event);
	}
}
