/*
 * Exercises BookMarkDBClass, opened on the Robolectric application before each test and closed
 * after it. Bookmarks are keyed by comic, volume and cut. The tests check counts per volume,
 * lookup of a single cut, the column order of the listing cursor, removal of the oldest bookmark
 * by row id, and deletion by cut.
 */
package com.elrotec.android.service.comicviewer.object.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Comic bookmarks as the viewers and BookMarkViewActivity use them. */
@RunWith(RobolectricTestRunner.class)
public class BookMarkDBClassTest {

    private BookMarkDBClass db;

    @Before
    public void open() {
        // open() returns the same instance, so the field can hold the opened database.
        db = new BookMarkDBClass(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Closes the cursor after counting so no test leaves cursors open.
     */
    private int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void bookmarksAreCountedPerVolumeAndListedInColumnOrder() {
        // Two bookmarks in volume 1 and one in volume 2, so volume 1 counts 2.
        db.createBookMark(7, 1, 3);
        db.createBookMark(7, 1, 10);
        db.createBookMark(7, 2, 3);

        assertEquals(2, count(db.fetchAllBookMark(7, 1)));
        assertEquals(1, count(db.fetchBookMarkCut(7, 1, 10)));
        assertEquals(0, count(db.fetchBookMarkCut(7, 1, 4)));

        // BookMarkViewActivity reads the columns by position: rowid, comic, volume, cut, date.
        Cursor list = db.fetchCountBookMark(7, 1);
        // Read without moveToFirst, so the cursor must come back on its first row, the cut-3
        // bookmark.
        assertEquals(7, list.getInt(1));
        assertEquals(1, list.getInt(2));
        assertEquals(3, list.getInt(3));
        // The date column holds text in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(list.getString(4).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        list.close();
    }

    @Test
    public void oldestBookmarkIsTheOneReplacedAtTheLimit() {
        db.createBookMark(7, 1, 3);
        db.createBookMark(7, 1, 10);

        // The viewers read column 0 of this cursor without moving it, then delete that row.
        Cursor oldest = db.fetchCountBookMark(7, 1, 1, false);
        assertEquals(1, oldest.getCount());
        // Cut 3 was created first, so it is the oldest row.
        assertEquals(3, oldest.getInt(3));
        // Deletes by the row id from column 0.
        assertTrue(db.deleteBookMark(oldest.getInt(0)));
        oldest.close();

        assertEquals(0, count(db.fetchBookMarkCut(7, 1, 3)));
        assertEquals(1, count(db.fetchAllBookMark(7, 1)));
    }

    @Test
    public void deleteByCutRemovesOnlyThatCut() {
        db.createBookMark(7, 1, 3);
        db.createBookMark(7, 1, 10);

        assertTrue(db.deleteBookMark(7, 1, 10));
        // A second delete of the same cut finds nothing and returns false.
        assertFalse(db.deleteBookMark(7, 1, 10));
        assertEquals(1, count(db.fetchAllBookMark(7, 1)));
    }
}
