package com.zz.dev.team.epub.webviewer;

import com.zz.dev.team.epub.webviewer.bookmark.EpubBookMarkData;

/**
 * <p>Description : WebViewer 컨트롤 이벤트 인터페이스 (뷰어 자체 제어)</p>
 */
public interface EpubViewerEvent {
    public void postInitContentHeight();

    public void onScrollChanged(int scrollY);

    public void hideTitleNSubMenu();

    public void onLoadingFinished();

    /***
     * 다음챕터 요청시 호출
     */
    public boolean requestNextChapter();

    /***
     * 이전챕터 요청시 호출
     */
    public boolean requestPreviousChapter();

    public void onClickCenterLayout();

    public void setBookMarkIconOnOff(boolean isBookMarkInfo, EpubBookMarkData epubBookMarkData);

    /**
     * Hiding and showing the temporary loading page are separate calls. Each show needs a matching
     * hide.
     */
    public void onTempLoadPageHiden();

    public void onTempLoadPageShow();
}
