/*
 * Runs SingleCartoonAndroidViewActivity with native graphics and no intent extras, and drives its
 * vertical cut viewer with taps, the seek bar and the auto-view button, reading currentIndex after
 * each step. tap sends a down and an up at a share of the view's width, then advances the main
 * looper 500 ms. The test ends on cut 2, where one more forward tap brings up the end dialog.
 * screenshot writes the laid-out window to target/screens/single-cartoon.png.
 */
package com.elrotec.android.singlecartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.elrotec.android.singlecartoon.ui.view.ComicViewerVerticalView;
import com.oblelor.master.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Review mode shows the bundled cuts, pages them, auto-views and ends with its dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleCartoonAndroidViewActivityTest {

    @Test
    public void bundledCutsPageByTapAndSeekAutoViewAndEnd() throws Exception {
        SingleCartoonAndroidViewActivity activity =
                Robolectric.buildActivity(SingleCartoonAndroidViewActivity.class).setup().get();
        ComicViewerVerticalView cutView = activity.findViewById(R.id.comic_viewer_vertical_view);
        Bitmap first = ((BitmapDrawable) cutView.getDrawable()).getBitmap();
        assertNotNull(first);
        screenshot(activity.getWindow().getDecorView());
        assertEquals(0, activity.currentIndex);

        // A tap at 90% of the width moves to the next cut, and one at 10% moves back.
        tap(cutView, 0.9f);
        assertEquals(1, activity.currentIndex);
        tap(cutView, 0.1f);
        assertEquals(0, activity.currentIndex);

        SeekBar seekBar = activity.findViewById(R.id.comic_viewer_vertical_seekber);
        seekBar.setProgress(2);
        // setProgress alone does not change the cut; the listener's stop-tracking callback is
        // called directly, as when a finger lets go of the bar.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.currentIndex);
        // The pixel at (1, 1) differs from the first cut's, so a different bitmap is shown.
        assertTrue(((BitmapDrawable) cutView.getDrawable()).getBitmap().getPixel(1, 1) != first.getPixel(1, 1));

        // Going back to cut 1 leaves auto-view exactly one step to make.
        seekBar.setProgress(1);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.comic_viewer_vertical_auto_view_imagebutton).performClick();
        // Auto-view advances on its own timer, so the loop gives it up to 10 seconds of real time,
        // idling the looper every 100 ms.
        long end = System.currentTimeMillis() + 10000;
        while (activity.currentIndex < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.currentIndex);

        // A forward tap on the last cut, index 2, shows the end dialog instead of advancing.
        tap(cutView, 0.9f);
        AlertDialog endDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(endDialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_end_volume_show),
                shadowOf(endDialog).getMessage().toString());

    }

    private static void screenshot(View root) throws Exception {
        // The bitmap takes the root's laid-out size; a root with zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The stream is closed by try-with-resources; for PNG the quality argument of 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "single-cartoon.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void tap(View view, float xShare) {
        float x = view.getWidth() * xShare;
        // The vertical middle of the view, so only the horizontal share decides the direction.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, with the same coordinates, so the pair counts as a
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
