/*
 * Exercises MyLibraryExternalDBClass, the local table of downloaded comic and novel volumes, under
 * Robolectric. Each test takes the shared instance before it runs and closes it afterwards. Rows
 * come from the comic and novel builders. In the calls here, the first argument of sMyLibrary
 * selects the content type: 0 for comics, 1 for novels and -1 for both. The rental end date
 * decides which rows sDelMyLibrary returns.
 */
package com.elrotec.android.service.comicviewer.object.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.zzangnovel.message.NovelResMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The offline library: downloads registered, listed by type and expired rentals found. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryExternalDBClassTest {

    /**
     * The instance from getInstance, closed by close() after every test so none stays open into
     * the next.
     */
    private MyLibraryExternalDBClass db;

    @Before
    public void open() {
        db = MyLibraryExternalDBClass.getInstance(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void close() {
        db.dbClose();
    }

    /**
     * Every comic row shares title 7 and genre 2. Only the volume index, volume number and rental
     * end vary, and the same end value goes into both the app date and the end date.
     */
    private static ComicResMessage comic(String vidx, String volumeNum, String rentalEnd) {
        ComicResMessage m = new ComicResMessage();
        m.settTIdx("100");
        m.setComicIdx("7");
        m.setVolumeIdx(vidx);
        m.setCartoonGenreIdx("2");
        // The title is stored wrapped in double quotes, and downloadsAreListedByType expects it
        // back as plain Comic.
        m.setTitle("\"Comic\"");
        m.setTitleSub("sub");
        m.setVolumeNum(volumeNum);
        m.setTasterPage("3");
        m.setDownloadRegDate("2026-01-01 10:00:00.000");
        m.setDownloadAppDate(rentalEnd);
        m.setDownloadEndDate(rentalEnd);
        return m;
    }

    /**
     * The novel has empty app and end dates, and onlyRentalsPastTheirEndAreSelectedForDeletion
     * shows such a row is not picked as expired.
     */
    private static NovelResMessage novel() {
        NovelResMessage m = new NovelResMessage();
        m.setNovelIdx("15");
        m.setVolumeIdx("31");
        m.setTitle("Novel");
        m.setTitleSub("sub");
        m.setVolumeNum("1");
        m.setasterPage("5");
        m.setDownloadRegDate("2026-01-01 10:00:00");
        m.setDownloadAppDate("");
        m.setDownloadEndDate("");
        return m;
    }

    @Test
    public void downloadsAreListedByType() {
        // Each new volume index gives a positive result. Repeating volume 51 two lines down gives
        // 0 instead.
        assertTrue(db.iMyLibraryT(comic("51", "1", "2999-12-31 23:59:59.000")) > 0);
        assertTrue(db.iMyLibraryT(comic("52", "2", "2999-12-31 23:59:59.000")) > 0);
        assertTrue(db.iMyLibraryT(novel()) > 0);
        // The same comic volume again updates its row.
        assertEquals(0, db.iMyLibraryT(comic("51", "1", "2999-12-31 23:59:59.000")));

        // Two comics, not three, because the repeated volume 51 replaced its row rather than
        // adding one.
        ArrayList<MyLibraryData> comics = db.sMyLibrary(0, 0, null, "0");
        assertEquals(2, comics.size());
        assertEquals("Comic", comics.get(0).getTitle());
        assertEquals(0, comics.get(0).getType());

        ArrayList<MyLibraryData> novels = db.sMyLibrary(1, 0, null, "0");
        assertEquals(1, novels.size());
        // getCidx returns the novel index as an int, 15 from the string "15".
        assertEquals(15, novels.get(0).getCidx());

        // Type -1 lists both kinds: 2 comics plus 1 novel makes 3.
        assertEquals(3, db.sMyLibrary(-1, 0, null, "0").size());
    }

    @Test
    public void onlyRentalsPastTheirEndAreSelectedForDeletion() {
        // One rental has ended, one ends far in the future, and the novel has no end date, so only
        // the first should be found.
        db.iMyLibraryT(comic("51", "1", "2000-01-01 00:00:00.000"));
        db.iMyLibraryT(comic("52", "2", "2999-12-31 23:59:59.000"));
        db.iMyLibraryT(novel());

        ArrayList<MyLibraryData> expired = db.sDelMyLibrary();
        assertEquals(1, expired.size());
        // The end value was stored with milliseconds and comes back cut to whole seconds.
        assertEquals("2000-01-01 00:00:00", expired.get(0).getDownloadAppDate());

        // Deleting by the row's dbid empties the expired list and drops the total from 3 to 2.
        assertTrue(db.dMyLibrary(expired.get(0).getDbid()));
        assertTrue(db.sDelMyLibrary().isEmpty());
        assertEquals(2, db.sMyLibrary(-1, 0, null, "0").size());
    }
}
