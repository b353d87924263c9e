package com.elrotec.android.singlecartoon.ui.view;

/**
 * Toon 뷰어 - 타이틀뷰 리스너
 */
public interface ComicViewerTitleViewListener {
	
	/**
	 * 타이틀 샵 버튼 클릭 이벤트 리스너
	 */
	public void onClickTitleViewShopButton();

}
