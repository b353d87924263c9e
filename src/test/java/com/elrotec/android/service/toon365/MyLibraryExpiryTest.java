/*
 * Checks that rentals whose end has passed lose both their library row and their files, while
 * owned and still-running ones stay. Comics are purged when MyLibraryActivity opens, and a novel
 * when Toon365MainActivity is destroyed. day() makes end dates relative to the current clock, so
 * the cases hold on any run. volumeNums() reads the remaining rows back as a sorted list.
 */
package com.elrotec.android.service.toon365;

import static com.elrotec.android.service.toon365.MyLibraryActivityTest.OWNED;
import static com.elrotec.android.service.toon365.MyLibraryActivityTest.comicFile;
import static com.elrotec.android.service.toon365.MyLibraryActivityTest.libraryIntent;
import static com.elrotec.android.service.toon365.MyLibraryActivityTest.openLibrary;
import static com.elrotec.android.service.toon365.MyLibraryActivityTest.storeComic;
import static com.elrotec.android.service.toon365.MyLibraryActivityTest.storeNovel;
import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.introAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.oblelor.master.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import stubserver.ContentServer;

/** Rentals whose end date has passed leave the library with their files; owned volumes stay. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryExpiryTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
        StringUtils.setAppPreferences(app, StringUtils.SP_KEY_MYLIBRARY_SYNC_YN, "Y");
    }

    @After
    public void tearDown() {
        server.stop();
        MyLibraryExternalDBClass.getInstance(app, true).dbClose();
    }

    private static String day(int fromToday) {
        // Now plus whole days in the same pattern the stored rows use, so -1 is a day ago. 24L
        // keeps the arithmetic in long: one day is 86,400,000 ms, and an int product would
        // overflow past about 24 days.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis() + fromToday * 24L * 3600 * 1000));
    }

    @Test
    public void anExpiredRentalIsPurgedWhenTheLibraryLoads() throws Exception {
        storeComic(app, "1011", "1", OWNED);
        storeComic(app, "1012", "2", day(-1));
        storeComic(app, "1013", "3", day(+1));
        File owned = comicFile(app, "1");
        File expired = comicFile(app, "2");
        File running = comicFile(app, "3");

        // Opening alone triggers the purge; nothing is clicked.
        openLibrary(libraryIntent());

        assertFalse(expired.exists());
        // The volume's whole folder goes, not just its cut file.
        assertFalse(expired.getParentFile().exists());
        assertTrue(owned.exists());
        assertTrue(running.exists());
        // Volume 1 (owned) and volume 3 (ends tomorrow) remain; volume 2 is gone.
        assertEquals("[1, 3]", volumeNums());
    }

    @Test
    public void anExpiredNovelRentalIsPurgedWhenTheMainScreenCloses() throws Exception {
        storeNovel(app, "201", "2011", "N", day(-1));
        storeComic(app, "1011", "1", OWNED);
        // The path matches storeNovel's file name v1 and format txt under folder 201.
        File novel = new File(app.getFilesDir(), app.getString(R.string.folder_comic_name) + "/201/v1.txt");
        assertTrue(novel.getParentFile().mkdirs());
        // An empty file is enough; only its existence is checked.
        new FileOutputStream(novel).close();

        ActivityController<Toon365MainActivity> portal = Robolectric.buildActivity(Toon365MainActivity.class, introAnswer(app));
        // Set before setup so the activity's unbind calls during destroy do not also fire
        // Robolectric's service-disconnected callbacks.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        portal.setup();
        idle();
        // The file still exists while the portal runs, so the purge happens on closing, not on
        // opening.
        assertTrue(novel.exists());
        portal.pause().stop().destroy();

        assertFalse(novel.exists());
        assertEquals("[1]", volumeNums());
    }

    private String volumeNums() {
        ArrayList<String> nums = new ArrayList<>();
        // Type -1 lists both kinds. The numbers are sorted because row order is not part of the
        // check.
        for (MyLibraryData d : MyLibraryExternalDBClass.getInstance(app, true).sMyLibrary(-1, 2, null, true, 0)) {
            nums.add(d.getVolumeNum());
        }
        Collections.sort(nums);
        return nums.toString();
    }
}
