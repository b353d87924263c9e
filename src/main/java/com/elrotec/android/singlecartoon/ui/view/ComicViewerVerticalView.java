package com.elrotec.android.singlecartoon.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elrotec.android.service.comicviewer.ui.view.ComicZoomImageView;

/**
 * 만화 뷰어 - 세로 화면 컷 뷰.
 * Shows one cut in portrait. Zoom, pan and the tap areas (left: previous cut, right: next cut,
 * middle: menu bars) are those of ComicZoomImageView.
 */
public class ComicViewerVerticalView extends ComicZoomImageView {

	public interface ToonVerticalViewListener extends OnComicZoomImageViewListener {
	}

	public ComicViewerVerticalView(Context context) {
		super(context);
	}

	public ComicViewerVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ComicViewerVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
