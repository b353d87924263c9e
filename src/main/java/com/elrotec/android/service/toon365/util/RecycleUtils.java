package com.elrotec.android.service.toon365.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets go of the drawables of a screen that is closing, so its bitmaps can be freed at once.
 */
public class RecycleUtils {

	/**
	 * Clears the background of root and of every view under it, and the image of every ImageView.
	 * Children are removed from their groups, except from AdapterViews, which do not allow it.
	 */
	public static void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}
		root.setBackground(null);

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}

		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
	}
}
