package com.elrotec.android.singlecartoon.ui.view;

/**
 * Toon 뷰어 - 메뉴뷰 리스너
 */
public interface ComicViewerMenuViewListener {

	/**
	 * 이전 이닝 버튼 클릭 이벤트 리스너
	 */
	public void onClickMenuViewPrevVolume();
	
	/**
     * 자동 회전 버튼 클릭 이벤트 리스너
     */
    public void onClickMenuViewAutoRotation();
    
    /**
     * 자동뷰 버튼 클릭 이벤트 리스너
     */
    public void onClickMenuViewAutoView();
	
	/**
	 * 다음 이닝 버튼 클릭 이벤트 리스너 
	 */
	public void onClickMenuViewNextVolume();
	
	/**
     * 페이지 시크바 시크 이벤트 리스너 
     * @param page
     */
    public void onClickMenuViewPageSeek(int page);

}
