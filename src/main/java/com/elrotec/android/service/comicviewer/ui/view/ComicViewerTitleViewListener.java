package com.elrotec.android.service.comicviewer.ui.view;

/**
 * @내용 : 상단 타이틀 바 텍스트 클릭 이벤트 리스너 묶음
 */
public interface ComicViewerTitleViewListener {

	/**
	 * @내용 : title view 하단 bookmark button 클릭 callback listener
	 * @매개변수 : void
	 * @리턴값 : void
	 */
	public void onClickTitleViewBookMarkButton();

	/**
	 * @내용 : title view 하단 인앱 결제 버튼 클릭 callback listener
	 * @매개변수 : void
	 * @리턴값 : void
	 */
	public void onClickTitleViewShopButton();

}
