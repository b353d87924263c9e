/*
 * Drives the novel viewer through NovelViewReadTest's shared helpers to check bookmarks. Tapping
 * the title-bar mark saves a BookMarkData for the current line in StringUtils' store for NOVEL and
 * volume FREE. The bookmark button starts BookmarkActivity for a result, and picking its row
 * starts a new viewer at that line. Each test logs in reader1 against a fresh ContentServer in
 * setUp, so the server is up before any viewer opens. The other tests seed fifty entries to check
 * the cap, and toggle the mark off again.
 */
package com.elrotec.android.service.toon365;

import static com.elrotec.android.service.toon365.NovelViewReadTest.FREE;
import static com.elrotec.android.service.toon365.NovelViewReadTest.NOVEL;
import static com.elrotec.android.service.toon365.NovelViewReadTest.VOLUME_1;
import static com.elrotec.android.service.toon365.NovelViewReadTest.followNovelLink;
import static com.elrotec.android.service.toon365.NovelViewReadTest.idle;
import static com.elrotec.android.service.toon365.NovelViewReadTest.key;
import static com.elrotec.android.service.toon365.NovelViewReadTest.list;
import static com.elrotec.android.service.toon365.NovelViewReadTest.open;
import static com.elrotec.android.service.toon365.NovelViewReadTest.startAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.zzangnovel.BookmarkActivity;
import com.elrotec.android.zzangnovel.object.data.BookMarkData;
import com.oblelor.master.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import stubserver.ContentServer;

/** Novel bookmarks from the viewer's title bar, their list screen, and opening a volume at one. */
@RunWith(RobolectricTestRunner.class)
public class NovelViewBookmarkTest {
    /**
     * Started for each test by startAs; every viewer opened here loads its text from it, so it
     * stays running until tearDown.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startAs("reader1", "pass1111", "5001");
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next startAs can start a server again on
        // ContentServer.DEFAULT_PORT.
        server.stop();
    }

    /**
     * Re-reads the store on every call rather than caching it, so each assertion sees the
     * bookmarks as they stand after the last click.
     */
    private static ArrayList<Object> saved(Context c) {
        return StringUtils.getNovelBookMark(c, NOVEL, FREE);
    }

    @Test
    public void aBookmarkIsListedAndOpensTheVolumeAtItsLine() throws Exception {
        NovelViewActivity viewer = open(followNovelLink(VOLUME_1)).get();
        // Turns one page first, so the marked line lies past the top and the later check line > 0
        // shows a real position was stored rather than 0.
        key(viewer, KeyEvent.KEYCODE_VOLUME_DOWN);
        View mark = viewer.findViewById(R.id.img_novel_bookmark);
        mark.performClick();
        // The mark's tag reads "1" while the shown page is bookmarked; the removal test expects
        // "0" once it is unmarked.
        assertEquals("1", mark.getTag());
        assertEquals(1, saved(viewer).size());
        int line = ((BookMarkData) saved(viewer).get(0)).getPageNum();
        // The stored line must be on or after the first visible row and not row 0, tying the
        // bookmark to the page on screen.
        assertTrue(line >= list(viewer).getFirstVisiblePosition() && line > 0);

        viewer.findViewById(R.id.btn_novel_bookmark).performClick();
        // Robolectric records but does not launch the list screen, so the test checks the request
        // code and builds BookmarkActivity from the recorded intent itself.
        ShadowActivity.IntentForResult toList = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(NovelViewActivity.ACTIVITY_RESULT_CODE_BOOKMARK, toList.requestCode);
        BookmarkActivity marks = Robolectric.buildActivity(BookmarkActivity.class, toList.intent).setup().get();
        ListView rows = marks.findViewById(R.id.bookmark_list);
        assertEquals(1, rows.getCount());
        // Clicking the only row starts a new viewer rather than returning a result, which is why
        // getNextStartedActivity is read next.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        Intent atMark = shadowOf(marks).getNextStartedActivity();
        assertEquals(NovelViewActivity.class.getName(), atMark.getComponent().getClassName());
        NovelViewActivity reopened = open(atMark).get();
        // The reopened viewer must be scrolled so the bookmarked line is its first visible row.
        assertEquals(line, list(reopened).getFirstVisiblePosition());
    }

    @Test
    public void aVolumeKeepsAtMostFiftyBookmarksDroppingTheOldest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<Object> fifty = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            fifty.add(new BookMarkData(String.format("2026-01-01 00:00:%02d", i), NOVEL, FREE, "N", "line " + i, 120, 0, null));
        }
        StringUtils.setNovelBookMark(app, NOVEL, FREE, fifty);

        NovelViewActivity viewer = open(followNovelLink(VOLUME_1)).get();
        // This click from the top page makes a fifty-first mark. The list must stay at 50, now
        // start at seconds 01 with 00 dropped, and end with the new mark, whose line is below 120.
        viewer.findViewById(R.id.img_novel_bookmark).performClick();
        ArrayList<Object> now = saved(viewer);
        assertEquals(50, now.size());
        assertEquals("2026-01-01 00:00:01", ((BookMarkData) now.get(0)).getNowTime());
        assertTrue(((BookMarkData) now.get(49)).getPageNum() < 120);
    }

    @Test
    public void tappingTheMarkOnAMarkedPageRemovesItsBookmark() throws Exception {
        NovelViewActivity viewer = open(followNovelLink(VOLUME_1)).get();
        View mark = viewer.findViewById(R.id.img_novel_bookmark);
        mark.performClick();
        assertEquals(1, saved(viewer).size());
        // A second tap on the same page removes the mark; idle runs the queued work before the
        // store is read again.
        mark.performClick();
        idle();
        assertEquals(0, saved(viewer).size());
        assertEquals("0", mark.getTag());
    }
}
