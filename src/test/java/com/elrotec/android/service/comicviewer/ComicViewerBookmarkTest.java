/*
 * Exercises comic bookmarks in ComicViewFileListActivity, which is opened by following a view link
 * from a logged-in portal. The bookmark icon's tag reads "1" when the current cut is marked and
 * "0" when it is not. seek() moves the viewer to a cut the way a finished seekbar drag does. The
 * second test fills BookMarkDBClass directly to check the cap of 50 entries.
 */
package com.elrotec.android.service.comicviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.elrotec.android.service.comicviewer.object.data.BookMarkDBClass;
import com.elrotec.android.service.toon365.BookMarkViewActivity;
import com.oblelor.master.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Comic bookmarks from the viewer's title bar, the bookmark list, and the cap of 50. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicViewerBookmarkTest extends ComicViewerTestSupport {

    @Test
    public void bookmarkIsAddedRemovedListedAndJumpedTo() throws Exception {
        ComicViewFileListActivity viewer = followLink(portal("reader1", "pass1111").get(), R.string.scheme_mpcartoon365_view, VOLUME_1).get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);

        // Cut 3 is marked, unmarked, then marked again, so exactly one bookmark remains there; at
        // cut 0, which has none, the tag reads "0".
        seek(viewer, 3);
        viewer.findViewById(R.id.img_comic_bookmark).performClick();
        assertEquals("1", viewer.findViewById(R.id.img_comic_bookmark).getTag());
        viewer.findViewById(R.id.img_comic_bookmark).performClick();
        assertEquals("0", viewer.findViewById(R.id.img_comic_bookmark).getTag());
        viewer.findViewById(R.id.img_comic_bookmark).performClick();
        seek(viewer, 0);
        assertEquals("0", viewer.findViewById(R.id.img_comic_bookmark).getTag());

        // The list shows the one bookmark; picking it brings the viewer back to cut 3.
        viewer.findViewById(R.id.btn_comic_bookmark).performClick();
        // The list is started for a result, so the test builds it from the same intent and later
        // hands its result back through receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(BookMarkViewActivity.class.getName(), started.intent.getComponent().getClassName());
        BookMarkViewActivity list = Robolectric.buildActivity(BookMarkViewActivity.class, started.intent).setup().get();
        ListView rows = list.findViewById(R.id.bookmark_listview);
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        assertTrue(list.isFinishing());
        shadowOf(viewer).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        // The returned result moves the pager to cut 3, where the tag again reads "1".
        assertEquals(3, pager.getCurrentItem());
        assertEquals("1", viewer.findViewById(R.id.img_comic_bookmark).getTag());
    }

    @Test
    public void aBookmarkBeyondFiftyReplacesTheOldest() throws Exception {
        ComicViewFileListActivity viewer = followLink(portal("reader1", "pass1111").get(), R.string.scheme_mpcartoon365_view, VOLUME_1).get();
        BookMarkDBClass db = new BookMarkDBClass(app).open();
        // This first row, at cut 7, is the oldest; 49 more at cut 6 bring this key to 50 rows.
        long oldest = db.createBookMark(101, 1, 7);
        for (int i = 1; i < 50; i++) db.createBookMark(101, 1, 6);

        seek(viewer, 2);
        // Marking cut 2 from the viewer must keep the count at 50: the cut-7 row goes and a cut-2
        // row is added.
        viewer.findViewById(R.id.img_comic_bookmark).performClick();

        Cursor all = db.fetchAllBookMark(101, 1);
        assertEquals(50, all.getCount());
        all.close();
        Cursor cut7 = db.fetchBookMarkCut(101, 1, 7);
        assertEquals(0, cut7.getCount());
        cut7.close();
        Cursor cut2 = db.fetchBookMarkCut(101, 1, 2);
        assertEquals(1, cut2.getCount());
        cut2.close();
        db.close();
        assertTrue(oldest > 0);
    }

    static void seek(ComicViewFileListActivity viewer, int cut) {
        SeekBar seekBar = viewer.findViewById(R.id.seekbar_comic);
        seekBar.setProgress(cut);
        // The viewer's listener is called as it is at the end of a user's drag, so the pager
        // follows the new progress.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idleFor(100);   // lets the pager lay out the page it moved to
    }
}
