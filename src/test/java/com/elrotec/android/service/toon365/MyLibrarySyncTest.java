/*
 * Covers the sync dialog MyLibraryActivity shows while the sync flag is not Y. A logged-in user's
 * server library is copied into the local database page by page, comics before novels, and the
 * flag is then set. It also checks a mid-sync cancel, closing before the start, and a guest start.
 * Unlike the other library tests, setUp leaves the flag unset so the dialog appears.
 * readerHoldsFiveVolumes uses the server's own charge and payment endpoints to give reader1
 * content before the activity opens.
 */
package com.elrotec.android.service.toon365;

import static com.elrotec.android.service.toon365.MyLibraryActivityTest.libraryIntent;
import static com.elrotec.android.service.toon365.MyLibraryActivityTest.openLibrary;
import static com.elrotec.android.service.toon365.MyLibraryActivityTest.post;
import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.fragment.MyLibrarySyncFragmentDialog;
import com.oblelor.master.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;

import stubserver.ContentServer;

/** The first open of My Library copies the user's comics, then novels, from the server, page by page. */
@RunWith(RobolectricTestRunner.class)
public class MyLibrarySyncTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        MyLibraryExternalDBClass.getInstance(app, true).dbClose();
    }

    /** reader1 holds three comic volumes (two sync pages) and two novels (one page). */
    private void readerHoldsFiveVolumes() throws Exception {
        // Member 5001 with password pass1111, the same values the form posts below send.
        Toon365App.saveLoginPrerferences(app, "reader1", "pass1111", "5001");
        // Each string supplies tidx and then a vidx: comics 101 and 102 and novels 201 and 301,
        // one free volume each.
        for (String v : new String[]{"101&vidx=1011", "102&vidx=1021", "201&vidx=2011", "301&vidx=3011"}) {
            assertTrue(post("recommend_charge.json", "midx=5001&pid=pass1111&tidx=" + v).contains("\"results\":\"Y\""));
        }
        // A paid second volume of comic 101 brings the comics to three, more than one sync page.
        assertTrue(post("payment_point.json", "midx=5001&pid=pass1111&tidx=101&vidx=1012&price=300").contains("\"results\":\"Y\""));
    }

    @Test
    public void firstOpenSyncsComicsThenNovelsAndNeverAsksAgain() throws Exception {
        readerHoldsFiveVolumes();
        MyLibraryActivity library = openLibrary(libraryIntent());
        // With the flag unset, the dialog is present as soon as the library opens.
        MyLibrarySyncFragmentDialog sync = dialog(library);
        assertNotNull(sync);

        ProgressBar all = sync.getView().findViewById(R.id.progress_all);
        sync.getView().findViewById(R.id.btn_sync).performClick();
        // The dialog dismisses itself when the sync ends, so its absence marks completion.
        waitFor(() -> dialog(library) == null ? true : null);

        assertEquals("Y", StringUtils.getAppPreferences(app, StringUtils.SP_KEY_MYLIBRARY_SYNC_YN));
        MyLibraryExternalDBClass db = MyLibraryExternalDBClass.getInstance(app, true);
        assertEquals(3, db.sMyLibrary(0, 0, null, false, 0).size());
        ArrayList<MyLibraryData> novels = db.sMyLibrary(1, 0, null, false, 0);
        assertEquals(2, novels.size());
        // Novel 301 was charged as an EPUB on the server and 201 as plain text, and the flags come
        // through the sync.
        for (MyLibraryData n : novels) assertEquals(n.getCidx() == 301 ? "Y" : "N", n.get_epub_yn());
        // progress: two comic pages and one novel page, all done
        assertEquals(3, all.getMax());
        assertEquals(3, all.getProgress());
        // the library shows what came in
        assertEquals(View.VISIBLE, library.findViewById(R.id.viewpager).getVisibility());

        // the next open goes straight to the library
        MyLibraryActivity again = openLibrary(libraryIntent());
        // The flag was set to Y, so no dialog appears.
        assertNull(dialog(again));
    }

    @Test
    public void cancellingAsksFirstAndStopsAfterThePageInHand() throws Exception {
        readerHoldsFiveVolumes();
        MyLibraryActivity library = openLibrary(libraryIntent());
        MyLibrarySyncFragmentDialog sync = dialog(library);
        sync.getView().findViewById(R.id.btn_sync).performClick();

        // run the main looper one task at a time until the first page's answer shows the cancel button
        Button cancel = sync.getView().findViewById(R.id.btn_sync_cancle);
        // Before the start the same button closes the dialog. Waiting for the cancel label makes
        // sure the click reaches the running sync.
        String cancelText = app.getString(R.string.message_dialog_mylibrary_synchronization_cancle_btn);
        // A 20-second cap keeps the loop from hanging; after it the click happens anyway.
        long end = System.currentTimeMillis() + 20000;
        while (!(cancel.getVisibility() == View.VISIBLE && cancelText.contentEquals(cancel.getText())) && System.currentTimeMillis() < end) {
            // Runs one task at a time so the test can act between pages, and sleeps when idle
            // because server answers come from another thread.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        cancel.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_dialog_mylibrary_synchronization_cancle_popup_text), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog(library) == null ? true : null);

        // Even a cancelled sync sets the flag to Y.
        assertEquals("Y", StringUtils.getAppPreferences(app, StringUtils.SP_KEY_MYLIBRARY_SYNC_YN));
        MyLibraryExternalDBClass db = MyLibraryExternalDBClass.getInstance(app, true);
        // the page being written when the answer came (the first, or the second if its request was
        // already out) is finished; the novels are never fetched
        assertTrue(db.sMyLibrary(0, 0, null, false, 0).size() >= 2);
        // No novel rows, because cancelling stops the sync before the novel pages.
        assertEquals(0, db.sMyLibrary(1, 0, null, false, 0).size());
    }

    @Test
    public void closingBeforeTheStartShowsTheLibraryAndAsksAgainNextTime() throws Exception {
        MyLibraryActivity library = openLibrary(libraryIntent());
        // Closing before the start uses the same button that later becomes cancel.
        dialog(library).getView().findViewById(R.id.btn_sync_cancle).performClick();

        assertNull(dialog(library));
        // The flag becomes N, which is not Y, so the next open asks again.
        assertEquals("N", StringUtils.getAppPreferences(app, StringUtils.SP_KEY_MYLIBRARY_SYNC_YN));
        // the library is on show: the empty one's recommendations came from the server
        RecyclerView grid = MyLibraryActivityTest.tab(library, 0).getView().findViewById(R.id.grid_library_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 0 ? true : null);
        // A fresh activity shows the dialog again.
        assertNotNull(dialog(openLibrary(libraryIntent())));
    }

    @Test
    public void aGuestIsOfferedTheLoginPage() throws Exception {
        // No login is saved, so the sync button treats the user as a guest.
        MyLibraryActivity library = openLibrary(libraryIntent());
        dialog(library).getView().findViewById(R.id.btn_sync).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_dialog_mylibrary_sync_login_page_move), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent portal = shadowOf(library).getNextStartedActivity();
        assertEquals(Toon365MainActivity.class.getName(), portal.getComponent().getClassName());
        // The portal is started with the login URL, whose returnurl is the URL-encoded
        // main-to-library page.
        assertEquals(app.getString(R.string.url_login) + "?returnurl=" + URLEncoder.encode(app.getString(R.string.url_main_to_mylibrary), "UTF-8"),
                portal.getStringExtra("GO_DETAIL_PAGE"));
        // The flag is left as anything but Y, so a later open still asks.
        assertTrue(!"Y".equals(StringUtils.getAppPreferences(app, StringUtils.SP_KEY_MYLIBRARY_SYNC_YN)));
    }

    private static MyLibrarySyncFragmentDialog dialog(MyLibraryActivity library) {
        // idle() first lets pending fragment transactions commit. The result is null once the
        // dialog has been removed.
        idle();
        return (MyLibrarySyncFragmentDialog) library.getSupportFragmentManager().findFragmentByTag(MyLibrarySyncFragmentDialog.TAG);
    }
}
