/*
 * Generic RecyclerView holder that wraps one row view and fills it from a single ITEM through
 * onBindView.
 */
package com.elrotec.android.service.comicviewer.adapter.recycleview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<ITEM> extends RecyclerView.ViewHolder{

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(ITEM data);
}
