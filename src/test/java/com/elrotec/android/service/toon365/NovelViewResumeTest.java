/*
 * Checks that reopening a volume offers to go on from where the reader left it. The helper turns
 * two pages with the volume key and destroys the viewer. It then works out which line the resume
 * point should name. A reopened viewer shows an alert: its negative button goes on from that line
 * and its positive button starts over. Each test logs in reader1 on a fresh ContentServer and
 * stops it afterward.
 */
package com.elrotec.android.service.toon365;

import static com.elrotec.android.service.toon365.NovelViewReadTest.VOLUME_1;
import static com.elrotec.android.service.toon365.NovelViewReadTest.followNovelLink;
import static com.elrotec.android.service.toon365.NovelViewReadTest.idle;
import static com.elrotec.android.service.toon365.NovelViewReadTest.key;
import static com.elrotec.android.service.toon365.NovelViewReadTest.list;
import static com.elrotec.android.service.toon365.NovelViewReadTest.open;
import static com.elrotec.android.service.toon365.NovelViewReadTest.startAs;
import static com.elrotec.android.service.toon365.NovelViewReadTest.volumeLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import com.oblelor.master.R;

import stubserver.ContentServer;

/** Novels: reopening a volume offers to go on from where the reader left it. */
@RunWith(RobolectricTestRunner.class)
public class NovelViewResumeTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startAs("reader1", "pass1111", "5001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Leaves the volume two pages in; returns the line the resume point names (the first non-blank one shown). */
    private static int readTwoPagesAndLeave(ActivityController<NovelViewActivity> c) throws Exception {
        key(c.get(), KeyEvent.KEYCODE_VOLUME_DOWN);
        key(c.get(), KeyEvent.KEYCODE_VOLUME_DOWN);
        // Two key presses from the top leave the first visible row past 0.
        int first = list(c.get()).getFirstVisiblePosition();
        assertTrue(first > 0);
        // The viewer is closed completely, so the reopened one has to take the resume point from
        // storage.
        c.pause().stop().destroy();
        List<String> lines = volumeLines("v1");
        while (lines.get(first).trim().isEmpty()) first++;
        return first;
    }

    private static AlertDialog resumeOffer(NovelViewActivity viewer) {
        // The offer is the latest AlertDialog, identified by its message text.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer != null && offer.isShowing());
        assertEquals(viewer.getString(R.string.message_inherit_content), shadowOf(offer).getMessage().toString());
        return offer;
    }

    @Test
    public void reopeningAVolumeResumesAtTheLineLeft() throws Exception {
        Intent link = followNovelLink(VOLUME_1);
        int left = readTwoPagesAndLeave(open(link));

        NovelViewActivity again = open(link).get();
        resumeOffer(again).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // "go on"
        idle();
        // Going on brings the first visible row back to the line worked out by the helper.
        assertEquals(left, list(again).getFirstVisiblePosition());
    }

    @Test
    public void startingOverAndLeavingAtTheTopDropsTheResumePoint() throws Exception {
        Intent link = followNovelLink(VOLUME_1);
        readTwoPagesAndLeave(open(link));

        ActivityController<NovelViewActivity> c = open(link);
        AlertDialog offer = resumeOffer(c.get());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();                 // "from the start"
        idle();
        // Starting over puts the list at row 0, and the viewer is closed while still at the top.
        assertEquals(0, list(c.get()).getFirstVisiblePosition());
        c.pause().stop().destroy();

        open(link);
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // No new offer may be showing: either the latest dialog is still the earlier offer, or the
        // latest one is not on screen.
        assertTrue(latest == offer || !latest.isShowing());
    }
}
