/*
 * Declares callbacks for menu actions. It overlaps ComicViewerMenuView's nested listener but adds
 * setup-menu, page-mode, auto-rotation and bookmark events.
 */
package com.elrotec.android.service.comicviewer.ui.view;

public interface ComicViewerMenuViewListener {
	public void onClickMenuViewSetupMenuShow ();
	public void onClickMenuViewPageMode (boolean isPage);
	public void onClickMenuViewAutoRotation ();
	public void onClickMenuViewSetBookMark ( );
	public void onClickMenuViewAutoView (int sec);
	public void onClickMenuViewVolumUse (boolean enable);
	public void onClickMenuViewPrevVolume ( );
	public void onClickMenuViewNextVolume ( );
	public void onClickMenuViewPageSeek (int page);
}
