/*
 * Binds bookmark records to rows of the bookmark list. getView reuses a recycled row when one is
 * given and otherwise inflates the shared row layout. It then fills in the chapter number, chapter
 * label and save time from the EpubBookMarkData at that position.
 */
package com.zz.dev.team.epub.webviewer.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oblelor.master.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EpubBookMarkAdapter extends ArrayAdapter<EpubBookMarkData> {
    /**
     * One row layout shared by every constructor and by getView's inflation.
     */
    private static int rowLayoutResourceId = R.layout.row_epub_viewer_bookmark_list;
    private LayoutInflater inflater = null;
    private Context context;
    private View.OnClickListener listenerClick = null;

    public EpubBookMarkAdapter(Context context) {
        super(context, rowLayoutResourceId);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public EpubBookMarkAdapter(Context context, ArrayList<EpubBookMarkData> objects) {
        super(context, rowLayoutResourceId, objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public EpubBookMarkAdapter(Context context, ArrayList<EpubBookMarkData> objects, View.OnClickListener click) {
        super(context, rowLayoutResourceId, objects);
        this.context = context;
        this.listenerClick = click;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpubBookMarkData data = this.getItem(position);
        // A null item returns the recycled view unchanged, which is null when there is nothing to
        // recycle.
        if (data == null) return convertView;

        View rowView = null;
        if (convertView == null) {
            rowView = inflater.inflate(rowLayoutResourceId, parent, false);
        } else {
            rowView = convertView;
        }

        TextView mChapterNumber = ((TextView) rowView.findViewById(R.id.epub_viewer_bookmark_chapter_number));
        // Pads the number to at least two digits: 3 shows as "03", 12 as "12", and 123 as "123".
        mChapterNumber.setText(String.format("%02d", data.get_ChapterNumber()));

        TextView mChapterName = ((TextView) rowView.findViewById(R.id.epub_viewer_bookmark_chapter_name));
        mChapterName.setText(data.get_NavLabel());

        TextView time = ((TextView) rowView.findViewById(R.id.bookmark_time));
        // The time row is hidden when no save time was set. set_Date clears both fields together,
        // so either test catches an empty date.
        if (data.lDate == 0 || TextUtils.isEmpty(data.strDate)) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            Date date = new Date(data.lDate);
            // lDate is used as epoch milliseconds and formatted in the device's default time zone
            // and locale.
            time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
        }
        return rowView;
    }

    private void initImageLoader() {
    }

}
