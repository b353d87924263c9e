/*
 * Shows a table of contents passed in by the caller and reports the reader's choice back through
 * the activity result. onCreate reads the NavPoint list and the current chapter Uri from the
 * Intent, binds them to the list through IndexAdapter, and scrolls to the current chapter. The
 * adapter and the scroll both use isCurrent, so every entry pointing at the current chapter file
 * is marked. A tap returns RESULT_OK with that entry's content.
 */
package com.zz.dev.team.epub.webviewer.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.parser.NavPoint;

import java.util.ArrayList;

/***
 * <p>Description : 목차 표시 클래스</p>
 * Lists ARRAY_NAVIPOINT, marks the entries of CURRENT_CHAPTER_URI and returns the chosen entry's
 * content as MOVE_CHAPTER. Back returns RESULT_CANCELED.
 */
public class EpubViewerIndexActivity extends Activity {
    public static final String TAG = EpubViewerIndexActivity.class.getSimpleName();

    public static final String INTENT_KEY_ARRAY_NAVIPOINT = "ARRAY_NAVIPOINT";
    public static final String INTENT_KEY_STR_CURRENT_CHAPTER_URI = "CURRENT_CHAPTER_URI";
    public static final String INTENT_KEY_STR_MOVE_CHAPTER = "MOVE_CHAPTER";

    /**
     * Defaults used when the Intent lacks an extra: an empty list shows no rows, and an empty Uri
     * marks only entries whose content is also empty.
     */
    private ArrayList<NavPoint> mNavPoints = new ArrayList<NavPoint>();
    private String mCurrentChapterUri = "";

    /**
     * The cast of the serialized extra is unchecked; anything but an ArrayList in that extra fails
     * with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epub_viewer_index);

        Intent intent = getIntent();
        if (intent.getSerializableExtra(INTENT_KEY_ARRAY_NAVIPOINT) != null) {
            mNavPoints = (ArrayList<NavPoint>) intent.getSerializableExtra(INTENT_KEY_ARRAY_NAVIPOINT);
        }
        if (intent.getStringExtra(INTENT_KEY_STR_CURRENT_CHAPTER_URI) != null) {
            mCurrentChapterUri = intent.getStringExtra(INTENT_KEY_STR_CURRENT_CHAPTER_URI);
        }
        if (LogUtil.DEBUG) LogUtil.d(TAG, "onCreate::mCurrentChapterUri = " + mCurrentChapterUri + "//size = " + mNavPoints.size());

        ((TextView) findViewById(R.id.epub_viewer_index_title)).setText("목차");
        findViewById(R.id.epub_viewer_index_btn_prev).setOnClickListener(mListenerClick);

        ListView list = findViewById(R.id.epub_viewer_index_list);
        list.setAdapter(new IndexAdapter(this, mNavPoints, mCurrentChapterUri));
        list.setOnItemClickListener(mListenerItemClick);

        // Opens at the current chapter's entry.
        for (int i = 0; i < mNavPoints.size(); i++) {
            if (isCurrent(mNavPoints.get(i), mCurrentChapterUri)) {
                // Several entries can share one chapter file, so the break keeps the first of them
                // as the scroll target.
                list.setSelection(i);
                break;
            }
        }
    }

    /** The chapter Uri ends with the entry's content, starting at a path segment boundary. */
    private static boolean isCurrent(NavPoint navPoint, String currentChapterUri) {
        String content = navPoint.getContent();
        // An empty content passes endsWith, so it matches only when the Uri is empty or ends with
        // a slash.
        if (!currentChapterUri.endsWith(content)) return false;
        int start = currentChapterUri.length() - content.length();
        // For a Uri ending in "/epub/Text/ch1.xhtml", the content "Text/ch1.xhtml" matches because
        // a slash precedes it, while "h1.xhtml" fails because the character before it is 'c'. A
        // content starting with "/" already begins at a boundary.
        return start == 0 || content.startsWith("/") || currentChapterUri.charAt(start - 1) == '/';
    }

    private View.OnClickListener mListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back button is registered with this listener; the id check keeps any other
            // view from closing the screen.
            if (v.getId() == R.id.epub_viewer_index_btn_prev) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    };

    private AdapterView.OnItemClickListener mListenerItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // No header views are added to the list, so the position indexes mNavPoints directly.
            // That is the same list the adapter was built on.
            intent.putExtra(INTENT_KEY_STR_MOVE_CHAPTER, mNavPoints.get(position).getContent());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private static class IndexAdapter extends ArrayAdapter<NavPoint> {
        private final LayoutInflater inflater;
        private final String currentChapterUri;

        IndexAdapter(Context context, ArrayList<NavPoint> objects, String currentChapterUri) {
            super(context, R.layout.row_epub_viewer_index, objects);
            this.inflater = LayoutInflater.from(context);
            this.currentChapterUri = currentChapterUri;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one, so that rows are inflated only as the
            // list needs them.
            View rowView = (convertView == null)
                    ? inflater.inflate(R.layout.row_epub_viewer_index, parent, false) : convertView;
            NavPoint navPoint = getItem(position);

            TextView label = rowView.findViewById(R.id.epub_viewer_index_label);
            label.setText(navPoint.getNavLabel());
            // Rows are recycled, so the mark is set on every row, on or off.
            boolean current = isCurrent(navPoint, currentChapterUri);
            label.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
            label.setSelected(current);
            return rowView;
        }
    }
}
