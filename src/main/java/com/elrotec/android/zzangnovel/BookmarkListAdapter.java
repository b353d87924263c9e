/*
 * Binds a list of BookmarkItem rows to a ListView using the list_store layout, showing each
 * bookmark's first page text and its save time. It keeps the caller's list itself, so the caller
 * changes that list and then calls notifyDataSetChanged to refresh.
 */
package com.elrotec.android.zzangnovel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblelor.master.R;

import java.util.List;

public class BookmarkListAdapter extends BaseAdapter {
    private static final String TAG = "StoreListAdapter";

    private LayoutInflater    mInflater;
    private List<BookmarkItem> arSrc;

    public BookmarkListAdapter(Context context, List<BookmarkItem> strSrc) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arSrc      = strSrc;
    }

    public int getCount(){
        return arSrc.size();
    }

    @Override
    public BookmarkItem getItem(int position) {
        return arSrc.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type doubles as the view type and must stay below getViewTypeCount(), which leaves 0 as
        // the only accepted value.
        return arSrc.get(position).Type;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkRowCache cache = new BookmarkRowCache();

        if (convertView == null) {
            int res = 0;

            if (arSrc.get(position).Type == 0) {
                res = R.layout.list_store;
            }

            convertView = mInflater.inflate(res, parent, false);
        }

        // The text is bound again on every call, including for a recycled convertView.
        if (arSrc.get(position).Type == 0) {
            cache.bookmarkText = convertView.findViewById(R.id.bookmark_text);
            cache.bookmarkText.setText(arSrc.get(position).novelText);
            convertView.setTag(cache);
            TextView pageText = convertView.findViewById(R.id.bookmark_page_time);
            String nowTime = arSrc.get(position).nowTime;
            // The time is cut before its last colon, so 12:30:45 shows as 12:30; nowTime must
            // contain a colon, because an index of -1 makes subSequence throw.
            int index = nowTime.lastIndexOf(":");
            String newText = nowTime.subSequence(0, index).toString();
            pageText.setText(newText);
        }
        return convertView;
    }

    static final class BookmarkRowCache {
        public TextView  bookmarkText;
        public ImageView bookmarkIcon;
    }
}
