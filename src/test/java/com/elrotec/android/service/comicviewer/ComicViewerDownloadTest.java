/*
 * Covers offline storage of a comic volume. Opening a full view downloads every cut into app files
 * as scrambled .zzang files, registers the download with the server, and adds the volume to the
 * library; the library then opens it with neither server nor network. A second test fakes a nearly
 * full disk and expects the storage-full alert. A third points FileSaveThread20170417 at a cut the
 * server lacks and waits for the saver to stop. zzangCount() reads the results from disk and
 * downloadCount() from the server.
 */
package com.elrotec.android.service.comicviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.oblelor.master.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A full view stores the volume for offline reading, registers the download, and opens offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicViewerDownloadTest extends ComicViewerTestSupport {

    @Test
    public void fullViewDownloadsScrambledCutsRegistersAndOpensOffline() throws Exception {
        Toon365MainActivity main = portal("reader1", "pass1111").get();
        ActivityController<ComicViewFileListActivity> viewer = followLink(main, R.string.scheme_mpcartoon365_view, VOLUME_1);

        // Cuts 000.zzang … 007.zzang under <files>/<comic folder>/101/1/, the title bar counting up to 100 %.
        File dir = new File(app.getFilesDir(), app.getString(R.string.folder_comic_name) + "/101/1");
        // Eight cuts, 000 to 007, are expected for this volume.
        waitFor(() -> zzangCount(dir) == 8);
        TextView percent = viewer.get().findViewById(R.id.text_download_percent);
        waitFor(() -> "100%".equals(percent.getText().toString()));

        // Scrambled on disk: not the served JPEG, which imageByteEncrypter gives back.
        byte[] served = get("http://127.0.0.1:18365/files/comic/1/1/101/1/001.jpg");
        byte[] stored = Files.readAllBytes(new File(dir, "000.zzang").toPath());
        assertFalse(java.util.Arrays.equals(served, stored));
        assertArrayEquals(served, StringUtils.imageByteEncrypter(stored));

        // The download registration reached the server, and the library holds the volume.
        waitFor(() -> downloadCount() == 1);
        // Reads all library rows through the instance for the current storage mode; vidx 1011
        // identifies the downloaded volume.
        ArrayList<MyLibraryData> rows = MyLibraryExternalDBClass.getInstance(app, Toon365App.isInternalStorageMode()).sMyLibrary(0, 0, null, "0");
        assertEquals(1, rows.size());
        assertEquals(1011, rows.get(0).getVidx());

        // Offline, the library opens the volume from those files.
        viewer.pause().stop().destroy();
        // The viewer is torn down, the server stopped and the field cleared, and the connectivity
        // shadow then reports no active network, so the reopen below can only use the files on
        // disk.
        server.stop();
        server = null;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ComicViewFileListActivity offline = openFromLibrary(rows.get(0)).get();
        assertFalse(offline.isFinishing());
        assertEquals("붉은 항구 - 1권", ((TextView) offline.findViewById(R.id.text_comic_title)).getText().toString());
        ViewPager pager = offline.findViewById(R.id.viewpager);
        // All eight stored cuts become pages, and the first one decodes to a width of 720.
        assertEquals(8, pager.getAdapter().getCount());
        waitFor(() -> ComicViewerReadTest.cutWidth(ComicViewerReadTest.cutView(pager, 0)) == 720);
    }

    @Test
    public void underTenMegabytesFreeTheViewerSaysStorageIsFull() throws Exception {
        // ShadowStatFs counts in blocks of 4096 bytes, so 100 available blocks are about 400 KB,
        // under the 10 MB named in the test.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100, 100);
        Toon365MainActivity main = portal("reader1", "pass1111").get();
        ActivityController<ComicViewFileListActivity> viewer = followLink(main, R.string.scheme_mpcartoon365_view, VOLUME_1);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog full = showing(AlertDialog.class);
        assertEquals("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.", shadowOf(full).getMessage().toString());
        // No cut has been written by the time the alert shows.
        assertEquals(0, zzangCount(new File(app.getFilesDir(), app.getString(R.string.folder_comic_name) + "/101/1")));
        full.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void aCutMissingOnTheServerIsGivenUpAfterItsTries() {
        FileSaveThread20170417 saver = FileSaveThread20170417.getInstance();
        // The arguments are index 0, a URL the server has no file for, the target folder, the
        // extension "zzang" and false; the test passes once waitFor sees the saver inactive before
        // its timeout.
        saver.setFileSaveList(0, "http://127.0.0.1:18365/files/comic/none.jpg", app.getFilesDir().getPath(), "zzang", false);

        waitFor(() -> !saver.isActive());
    }

    private static int zzangCount(File dir) {
        // dir.list returns null when the folder does not exist yet, which counts as 0.
        String[] names = dir.list((d, n) -> n.endsWith(".zzang"));
        return names == null ? 0 : names.length;
    }

    /** download_count of the volume for reader1, as the server's view answer gives it. */
    private int downloadCount() {
        // Posts a view request for reader1 (midx 5001) on volume 1011 and reads download_count
        // from the JSON answer; any failure is rethrown unchecked, so callers need no throws
        // clause.
        try {
            JSONObject answer = new JSONObject(new String(post("http://127.0.0.1:18365/api/comic_view.json",
            "midx=5001&pid=pass1111&tidx=101&vidx=1011&tester_yn=Y"), "UTF-8"));
            return Integer.parseInt(answer.getString("download_count"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
