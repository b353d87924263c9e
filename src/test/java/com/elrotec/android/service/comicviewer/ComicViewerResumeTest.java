/*
 * Covers the viewer's resume file "101-1- InheritComic.ser" in the app's files directory. Leaving
 * volume 1 at cut 4 writes the file, and reopening asks with message_inherit_content; the negative
 * button resumes at cut 4. A file holding data the viewer cannot read brings no prompt. Leaving at
 * the last cut deletes the file, so a reopen starts at cut 0 with the guide shown. Seeking uses
 * ComicViewerBookmarkTest.seek.
 */
package com.elrotec.android.service.comicviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.oblelor.master.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/** Comic: a volume left mid-way offers to resume at that cut when it is opened again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicViewerResumeTest extends ComicViewerTestSupport {

    @Test
    public void reopeningAVolumeLeftMidwayResumesAtThatCut() throws Exception {
        Toon365MainActivity main = portal("reader1", "pass1111").get();
        ActivityController<ComicViewFileListActivity> first = followLink(main, R.string.scheme_mpcartoon365_view, VOLUME_1);
        // Cut 4 lies mid-volume, neither the first nor the last of the eight cuts.
        ComicViewerBookmarkTest.seek(first.get(), 4);
        // Runs the viewer through pause, stop and destroy, as leaving it would, before checking
        // the file.
        first.pause().stop().destroy();
        assertTrue(new File(app.getFilesDir(), "101-1- InheritComic.ser").exists());

        ComicViewFileListActivity again = followLink(main, R.string.scheme_mpcartoon365_view, VOLUME_1).get();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(app.getString(R.string.message_inherit_content), shadowOf(ask).getMessage().toString());
        // In this dialog the negative button is the one that resumes, as the next assertion shows.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(4, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aResumeFileThatCannotBeReadOffersNoResume() throws Exception {
        Toon365MainActivity main = portal("reader1", "pass1111").get();
        // Writes a serialized String "4" under the resume file's name, content the viewer cannot
        // read as its resume data.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getFilesDir(), "101-1- InheritComic.ser")))) {
            out.writeObject("4");
        }

        followLink(main, R.string.scheme_mpcartoon365_view, VOLUME_1);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when no dialog is shown, or when the latest one is of another type, hidden, or
        // shows another message.
        assertFalse(shown instanceof AlertDialog && shown.isShowing()
                && app.getString(R.string.message_inherit_content).equals(shadowOf((AlertDialog) shown).getMessage().toString()));
    }

    @Test
    public void leavingAtTheLastCutOffersNoResume() throws Exception {
        Toon365MainActivity main = portal("reader1", "pass1111").get();
        ActivityController<ComicViewFileListActivity> first = followLink(main, R.string.scheme_mpcartoon365_view, VOLUME_1);
        File resume = new File(app.getFilesDir(), "101-1- InheritComic.ser");
        ComicViewerBookmarkTest.seek(first.get(), 4);
        // Pausing alone is enough to write the resume file.
        first.pause();
        assertTrue(resume.exists());
        // The viewer is resumed so it can be moved on. Cut 7 is the last of cuts 0 to 7.
        first.resume();
        ComicViewerBookmarkTest.seek(first.get(), 7);
        first.pause().stop().destroy();
        // Leaving at the last cut removes the file written at cut 4.
        assertFalse(resume.exists());

        ComicViewFileListActivity again = followLink(main, R.string.scheme_mpcartoon365_view, VOLUME_1).get();
        // The guide shows and the pager starts at 0, as on a first open.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_user_guide).getVisibility());
        assertEquals(0, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
