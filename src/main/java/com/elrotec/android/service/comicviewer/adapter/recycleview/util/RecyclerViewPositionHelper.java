package com.elrotec.android.service.comicviewer.adapter.recycleview.util;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item count and first visible item of a RecyclerView, whatever its layout manager.
 */
public class RecyclerViewPositionHelper {

    private final RecyclerView recyclerView;
    private final RecyclerView.LayoutManager layoutManager;

    RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    /**
     * @return the number of items in the adapter bound to the layout manager, 0 without one
     */
    public int getItemCount() {
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    /**
     * @return the adapter position of the first child that is at least partly inside the list's
     * padding bounds, or RecyclerView.NO_POSITION when none is
     */
    public int findFirstVisibleItemPosition() {
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        OrientationHelper helper = layoutManager.canScrollVertically()
                ? OrientationHelper.createVerticalHelper(layoutManager)
                : OrientationHelper.createHorizontalHelper(layoutManager);
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (helper.getDecoratedStart(child) < end && helper.getDecoratedEnd(child) > start) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
