package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable page image of the pager viewer (view_comic_pager). It zooms, pans and reports taps
 * (OnComicZoomImageViewListener) exactly as ComicZoomImageView does.
 */
public class ComicZoomImageView20170417 extends ComicZoomImageView {

	public ComicZoomImageView20170417(Context context) {
		super(context);
	}

	public ComicZoomImageView20170417(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ComicZoomImageView20170417(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
