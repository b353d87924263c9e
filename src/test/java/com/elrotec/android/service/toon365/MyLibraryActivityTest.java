/*
 * Drives MyLibraryActivity end to end under Robolectric against a ContentServer listening on the
 * port of the api_root_path resource. Tests seed the local library with storeComic, storeNovel and
 * comicFile, open the activity, and inspect fragments, adapters and dialogs directly. setUp sets
 * the sync flag to Y, the value a finished sync leaves in MyLibrarySyncTest, so the library opens
 * without the sync dialog. tearDown stops the server and closes the database. The static helpers
 * are shared with MyLibraryExpiryTest and MyLibrarySyncTest.
 */
package com.elrotec.android.service.toon365;

import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.introAnswer;
import static com.elrotec.android.service.toon365.PortalNavigationTest.open;
import static com.elrotec.android.service.toon365.PortalNavigationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.adapter.recycleview.MyLibraryGridRecyclerViewAdapter;
import com.elrotec.android.service.comicviewer.adapter.recycleview.MyLibraryRecyclerViewAdapter;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.fragment.MyLibraryFragment;
import com.elrotec.android.zzangnovel.message.NovelResMessage;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.EpubWebViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import stubserver.ContentServer;

/** My Library from the portal: tabs, grid and list, detail list, viewers, delete mode, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryActivityTest {
    /**
     * A far-future end date. MyLibraryExpiryTest shows rows with this end survive the purge of
     * expired rentals.
     */
    static final String OWNED = "2999-12-31 23:59:59.000";

    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port is parsed from the resource URL, so the app's own requests reach this server.
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
        StringUtils.setAppPreferences(app, StringUtils.SP_KEY_MYLIBRARY_SYNC_YN, "Y");
    }

    @After
    public void tearDown() {
        server.stop();
        // Closed after every test, whether or not the test used the database directly.
        MyLibraryExternalDBClass.getInstance(app, true).dbClose();
    }

    @Test
    public void libraryListsOpensAndReturnsADetailUrlToThePortal() throws Exception {
        // Two volumes of comic title 101 and two novels, one plain ("N") and one EPUB ("Y").
        storeComic(app, "1011", "1", OWNED);
        storeComic(app, "1012", "2", OWNED);
        storeNovel(app, "201", "2011", "N", OWNED);
        storeNovel(app, "301", "3011", "Y", OWNED);

        Toon365MainActivity portal = open(introAnswer(app));
        portal.findViewById(R.id.btn_top_study).performClick();
        // The portal button starts the library for a result, with the portal's request code and
        // the intro message as an extra.
        ShadowActivity.IntentForResult started = shadowOf(portal).getNextStartedActivityForResult();
        assertEquals(MyLibraryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Toon365MainActivity.ACTIVITY_REQUEST_MYLIBRARY, started.requestCode);
        assertNotNull(started.intent.getSerializableExtra("introResMessage"));
        // Opened from the captured intent, so the activity sees the same extras the portal sent.
        MyLibraryActivity library = openLibrary(started.intent);

        // all tab: one grid cell per title; comic and novel tabs
        MyLibraryFragment all = tab(library, 0);
        RecyclerView grid = all.getView().findViewById(R.id.grid_library_recycler_view);
        assertEquals(MyLibraryFragment.DISPLAY_LISTTYPE_GRID, all.getCurrentDisplayListType());
        // Four rows give three cells: both volumes of comic 101 fold into one cell, and each novel
        // has its own.
        assertEquals(3, grid.getAdapter().getItemCount());
        library.findViewById(R.id.txt_tab_comic).performClick();
        idle();
        assertEquals(1, ((RecyclerView) tab(library, 1).getView().findViewById(R.id.grid_library_recycler_view)).getAdapter().getItemCount());
        library.findViewById(R.id.txt_tab_all).performClick();
        idle();

        // the comic title (2 volumes) opens its detail list, in volume order both ways
        int comicCell = -1;
        // Cell order is not assumed; the comic cell is found by its TOON gubun.
        for (int i = 0; i < 3; i++) {
            RecommendData cell = ((MyLibraryGridRecyclerViewAdapter) grid.getAdapter()).getRecommendDataArrayList().get(i);
            if (cell.getCont_gubun().equals("TOON")) comicCell = i;
        }
        row(grid, comicCell).performClick();
        idle();
        assertEquals(MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL, all.getCurrentDisplayListType());
        RecyclerView detail = all.getView().findViewById(R.id.list_detail_recycler_view);
        assertEquals(2, detail.getAdapter().getItemCount());
        // Picking order item 1 twice shows the list reversed with volume 2 first, then back with
        // volume 1 first.
        all.getView().findViewById(R.id.layout_spinner_order).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("2", volumes(detail).get(0).getVolumeNum());
        all.getView().findViewById(R.id.layout_spinner_order).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("1", volumes(detail).get(0).getVolumeNum());

        // a volume opens the comic viewer
        row(detail, 0).performClick();
        // The viewer intent carries title 101 and the first row's volume 1011.
        Intent viewer = shadowOf(library).getNextStartedActivity();
        assertEquals(ComicViewFileListActivity.class.getName(), viewer.getComponent().getClassName());
        Toon365ViewResMessage comic = (Toon365ViewResMessage) viewer.getSerializableExtra("toon365ViewResMessage");
        assertEquals("101", comic.getTidx());
        assertEquals("1011", comic.getVidx());
        // back leaves the detail list for the grid
        library.findViewById(R.id.btn_top_back).performClick();
        idle();
        assertEquals(MyLibraryFragment.DISPLAY_LISTTYPE_GRID, all.getCurrentDisplayListType());
        assertFalse(library.isFinishing());

        // list mode on the novel tab: a novel opens the novel viewer, an EPUB the EPUB viewer
        library.findViewById(R.id.layout_spinner_opus_where).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        library.findViewById(R.id.txt_tab_novel).performClick();
        idle();
        MyLibraryFragment novels = tab(library, 2);
        assertEquals(MyLibraryFragment.DISPLAY_LISTTYPE_LIST, novels.getCurrentDisplayListType());
        RecyclerView list = novels.getView().findViewById(R.id.list_library_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected viewer depends on each row's EPUB flag, and the passed nidx must equal the
        // row's cidx.
        for (int i = 0; i < 2; i++) {
            MyLibraryData data = volumes(list).get(i);
            row(list, i).performClick();
            Intent next = shadowOf(library).getNextStartedActivity();
            assertEquals("Y".equals(data.get_epub_yn()) ? EpubWebViewerActivity.class.getName() : NovelViewActivity.class.getName(),
                    next.getComponent().getClassName());
            assertEquals(String.valueOf(data.getCidx()), ((Toon365NovelViewResMessage) next.getSerializableExtra("zzangViewResMessage")).getNidx());
        }

        // a thumbnail: its detail page, back in the portal
        row(list, 0).findViewById(R.id.img_thumnail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the thumbnail dialog finishes the library with RESULT_OK and a detail URL
        // built from url_detail_novel_view and the novel's cidx.
        assertTrue(library.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        String url = shadowOf(library).getResultIntent().getStringExtra(Toon365MainActivity.INTENT_GO_URL);
        assertEquals(String.format(app.getString(R.string.url_detail_novel_view), volumes(list).get(0).getCidx()), url);
        // The result is fed back to the portal by hand, which then loads that URL in its WebView.
        shadowOf(portal).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        WebView web = portal.findViewById(R.id.toon365_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void deleteModeRemovesOnlyTheCheckedRowsAndTheirFiles() throws Exception {
        storeComic(app, "1011", "1", OWNED);
        storeComic(app, "1012", "2", OWNED);
        File first = comicFile(app, "1");
        File second = comicFile(app, "2");
        MyLibraryActivity library = openLibrary(libraryIntent());
        MyLibraryFragment all = tab(library, 0);

        // The top-right button switches the tab to delete mode, a list with one row per volume.
        library.findViewById(R.id.btn_top_right).performClick();
        assertEquals(MyLibraryFragment.DISPLAY_LISTTYPE_GRID_LIST_DEL, all.getCurrentDisplayListType());
        RecyclerView del = all.getView().findViewById(R.id.list_library_delete_recycler_view);
        assertEquals(2, del.getAdapter().getItemCount());
        // nothing checked: the app says so and deletes nothing
        all.getView().findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the dialog showing the no-selection message appears and returns it so it can
        // be dismissed.
        AlertDialog none = waitFor(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            return d != null && app.getString(R.string.dialog_data_no_select).equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
        });
        none.dismiss();

        // Row order is not assumed; this finds the index holding volume 1.
        int volume1 = volumes(del).get(0).getVolumeNum().equals("1") ? 0 : 1;
        row(del, volume1).performClick();   // a tap in delete mode checks the row
        assertTrue(volumes(del).get(volume1).isDelChecked());
        all.getView().findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes asynchronously, so this waits until the adapter is down to one
        // row.
        waitFor(() -> del.getAdapter().getItemCount() == 1 ? true : null);

        // Only the checked volume's cut file is removed; volume 2's file remains.
        assertFalse(first.exists());
        assertTrue(second.exists());
        // The five-argument overload of sMyLibrary, with type -1 covering both kinds.
        ArrayList<MyLibraryData> left = MyLibraryExternalDBClass.getInstance(app, true).sMyLibrary(-1, 0, null, false, 0);
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).getVolumeNum());
    }

    @Test
    public void emptyLibraryShowsTheServersFreeRecommendations() throws Exception {
        MyLibraryActivity library = openLibrary(libraryIntent());
        RecyclerView grid = tab(library, 0).getView().findViewById(R.id.grid_library_recycler_view);
        // Recommendations arrive from the server asynchronously, so this waits until the grid has
        // cells.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 ? true : null);
        // every title of the stand-in's catalogue has a free first volume
        assertEquals(4, grid.getAdapter().getItemCount());
        // The guide text shows that the grid holds recommendations, not owned titles.
        assertEquals(View.VISIBLE, library.findViewById(R.id.txt_recommend_guide).getVisibility());

        // a guest's tap opens the free volume as a trial, registering nothing
        row(grid, 0).performClick();
        idle();
        Intent viewer = shadowOf(library).getNextStartedActivity();
        assertEquals(ComicViewFileListActivity.class.getName(), viewer.getComponent().getClassName());
        // A guest's tap starts the viewer with taster "U".
        assertEquals("U", ((Toon365ViewResMessage) viewer.getSerializableExtra("toon365ViewResMessage")).getTaster());
    }

    @Test
    public void aLoggedInUsersFreeRecommendationIsRegisteredAndOpens() throws Exception {
        // Saved credentials make the tap below register the volume on the server before the viewer
        // opens.
        Toon365App.saveLoginPrerferences(app, "reader1", "pass1111", "5001");
        MyLibraryActivity library = openLibrary(libraryIntent());
        RecyclerView grid = tab(library, 0).getView().findViewById(R.id.grid_library_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 0 ? true : null);
        assertEquals(4, grid.getAdapter().getItemCount());

        row(grid, 0).performClick();   // the first title: comic 101, free volume 1011
        // The viewer starts only after the server answers, so this polls for the started intent.
        Intent viewer = waitFor(() -> shadowOf(library).getNextStartedActivity());
        assertEquals(ComicViewFileListActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Y", viewer.getStringExtra("freerecommend"));
        Toon365ViewResMessage comic = (Toon365ViewResMessage) viewer.getSerializableExtra("toon365ViewResMessage");
        assertEquals("1011", comic.getVidx());
        assertEquals("N", comic.getTaster());
        // the server now holds it in the user's library
        assertTrue(post("library_sync_comic.json", "midx=5001&pid=pass1111&page=1").contains("\"volumeIdx\":\"1011\""));
        // Charging the same volume again now gets msgs 104 from the server instead of a fresh
        // registration.
        assertTrue(post("recommend_charge.json", "midx=5001&pid=pass1111&tidx=101&vidx=1011").contains("\"msgs\":\"104\""));
    }

    // ---- shared with the sync and expiry tests ----

    static Intent libraryIntent() {
        // A bare intent with no extras, unlike the one the portal sends.
        return new Intent(RuntimeEnvironment.getApplication(), MyLibraryActivity.class);
    }

    static MyLibraryActivity openLibrary(Intent intent) {
        // setup() runs the activity through create, start and resume. idle() then drains work
        // those steps posted.
        MyLibraryActivity library = Robolectric.buildActivity(MyLibraryActivity.class, intent).setup().get();
        idle();
        return library;
    }

    /**
     * Tabs are matched by their "position" argument. A missing tab throws an AssertionError naming
     * the position.
     */
    static MyLibraryFragment tab(MyLibraryActivity library, int position) {
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyLibraryFragment && f.getArguments().getInt("position") == position) return (MyLibraryFragment) f;
        }
        throw new AssertionError("no tab " + position);
    }

    /** The row the RecyclerView would show at a position, bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // Creates and binds a new holder instead of looking up an attached child. Clicks then run
        // the listeners the adapter binds for that position, whether or not it was laid out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static ArrayList<MyLibraryData> volumes(RecyclerView list) {
        // Valid only for the list, detail and delete lists; the grid uses
        // MyLibraryGridRecyclerViewAdapter.
        return ((MyLibraryRecyclerViewAdapter) list.getAdapter()).getMyLibraryDataArrayList();
    }

    /** A comic volume of title 101 as the viewer's download registers it. */
    static void storeComic(Application app, String vidx, String volumeNum, String end) {
        // Every stored comic belongs to title 101. Only the volume index, number and end differ,
        // and -1 marks no previous or next volume.
        ComicResMessage m = new ComicResMessage();
        m.settTIdx("101");
        m.setComicIdx("101");
        m.setVolumeIdx(vidx);
        m.setCartoonGenreIdx("3");
        m.setTitle("붉은 항구");
        m.setTitleSub(volumeNum + "권");
        m.setVolumeNum(volumeNum);
        m.setTasterPage("3");
        m.setBeforVolumeIdx("-1");
        m.setAfterVolumeIdx("-1");
        m.setDownloadRegDate("2026-01-01 10:00:00.000");
        m.setDownloadAppDate(end);
        m.setDownloadEndDate(end);
        // Requires a positive result, so storing the same vidx twice in one test fails here, since
        // a repeat returns 0.
        assertTrue(MyLibraryExternalDBClass.getInstance(app, true).iMyLibraryT(m) > 0);
    }

    static void storeNovel(Application app, String nidx, String vidx, String epub, String end) {
        NovelResMessage m = new NovelResMessage();
        m.setNovelIdx(nidx);
        m.setVolumeIdx(vidx);
        m.setTitle("novel " + nidx);
        m.setTitleSub("권");
        m.setVolumeNum("1");
        m.setasterPage("2");
        // With file name v1 and format txt, MyLibraryExpiryTest places this novel's file at
        // 201/v1.txt under the comic folder.
        m.setFileName("v1");
        m.setFileFormat("txt");
        m.setBeforVolumeIdx("-1");
        m.setAfterVolumeIdx("-1");
        m.set_epub_yn(epub);
        m.setDownloadRegDate("2026-01-01 10:00:00");
        m.setDownloadAppDate(end);
        m.setDownloadEndDate(end);
        assertTrue(MyLibraryExternalDBClass.getInstance(app, true).iMyLibraryT(m) > 0);
    }

    /** A downloaded cut of comic 101 in the volume's folder. */
    static File comicFile(Application app, String volumeNum) throws Exception {
        // The files dir, then the comic folder, title 101 and the volume number. The volume
        // deleted or purged elsewhere is matched to this folder.
        File dir = new File(app.getFilesDir(), app.getString(R.string.folder_comic_name) + "/101/" + volumeNum);
        // mkdirs returns false when the folder already exists, so isDirectory accepts a folder
        // made by an earlier call.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File cut = new File(dir, "001.zzang");
        try (OutputStream out = new FileOutputStream(cut)) {
            out.write(new byte[]{1, 2, 3});
        }
        return cut;
    }

    /** A request to the stand-in as the app's NetworkThread sends it. */
    static String post(String path, String form) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A form-encoded POST to the api root plus the given path.
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.api_root_path) + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Spaces are stripped so callers can match JSON fragments like "results":"Y" whatever the
        // spacing.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replace(" ", "");
    }
}
