/*
 * Drives the comic viewer end to end under Robolectric with native graphics. A logged-in portal
 * follows the view link for volume 1. The test then works page mode (taps, swipe, volume key, seek
 * bar, double-tap zoom, auto view), switches to scroll mode, and backs out, checking what is
 * handed back to the portal. A second test follows the no-member link to paid volume 2 and expects
 * the viewer to finish with a toast. Looper, server and gesture work comes from
 * ComicViewerTestSupport, while the static helpers here find the pager child showing a cut and
 * read its bitmap width and image-matrix scale.
 */
package com.elrotec.android.service.comicviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.oblelor.master.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A comic volume read from the portal's link, in page and scroll mode; a refused volume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicViewerReadTest extends ComicViewerTestSupport {

    @Test
    public void volumeFromPortalLinkReadsInPageAndScrollModeAndReturnsToPortal() throws Exception {
        // Logging in stores a member id for the viewer's request, and portal asserts that the
        // login was stored before returning.
        Toon365MainActivity main = portal("reader1", "pass1111").get();
        // followLink only returns once the viewer holds the server's answer or is finishing, plus
        // 100 ms of idling, so the pager is already filled here.
        ComicViewFileListActivity viewer = followLink(main, R.string.scheme_mpcartoon365_view, VOLUME_1).get();

        // Page mode (the menu's default): 8 cuts, the first one from the server, the guide for 2 s.
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Eight cuts per volume, matching the catalogue described on VOLUME_1.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_user_guide).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.titleview).getVisibility());
        // The cut image arrives asynchronously, and cutWidth stays -1 until a bitmap drawable is
        // set. The loop therefore keeps idling until the server's first cut, 720 px wide, is in
        // place.
        waitFor(() -> cutWidth(cutView(pager, 0)) == 720);
        // 2100 ms moves the main looper just past the guide's 2 s delayed hide.
        idleFor(2100);
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_user_guide).getVisibility());

        // Right tap forward, left tap back, a leftward swipe forward, volume key down forward.
        tap(cutView(pager, 0), 0.9f);
        // A tap at 90% of the width lands on the right side. tap idles 400 ms so the gesture
        // detector confirms a single tap rather than the start of a double tap.
        assertEquals(1, pager.getCurrentItem());
        // Cut 1 is still a pager child after the first turn, so it can be tapped at 10% of its
        // width to go back.
        tap(cutView(pager, 1), 0.1f);
        assertEquals(0, pager.getCurrentItem());
        // Drags from 90% to 10% of the width, a leftward swipe that moves the pager forward.
        swipeLeft(cutView(pager, 0));
        assertEquals(1, pager.getCurrentItem());
        // The key event goes straight to the activity's onKeyDown, not through view dispatch.
        viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(2, pager.getCurrentItem());

        // Seek bar to cut 5; a double tap zooms the cut.
        SeekBar seekBar = viewer.findViewById(R.id.seekbar_comic);
        seekBar.setProgress(5);
        // The stop-tracking callback is invoked by hand, as the end of a real drag would be. The
        // page change is asserted only after idling.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        assertEquals(5, pager.getCurrentItem());
        ImageView cut5 = cutView(pager, 5);
        // Horizontal scale of the image matrix before the double tap, to compare against
        // afterwards.
        float scale = scaleOf(cut5);
        doubleTap(cut5);
        // Any change beyond 0.001 counts as a zoom.
        assertNotEquals(scale, scaleOf(cut5), 0.001f);

        // Auto view at the faster speed (2 s a cut in portrait) turns the page by itself.
        viewer.findViewById(R.id.layout_auto_x4).performClick();
        // From cut 5, one automatic turn reaches cut 6. waitFor polls in real time for up to 15 s.
        waitFor(() -> pager.getCurrentItem() == 6);
        // Auto view is switched back off before the mode change.
        viewer.findViewById(R.id.layout_passive).performClick();

        // Scroll mode from the menu's control-type button: the same 8 cuts in the list.
        viewer.findViewById(R.id.layout_menu_control_type).performClick();
        idle();
        ListView list = viewer.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, pager.getVisibility());
        // Scroll mode lists the same eight cuts the pager held.
        assertEquals(8, list.getAdapter().getCount());

        // Back sends the view log, then hands the volume index back to the portal.
        viewer.onBackPressed();
        // Back does not finish at once, so the test polls until the viewer is finishing.
        waitFor(viewer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // "1011" is the vidx carried in VOLUME_1.
        assertEquals("1011", shadowOf(viewer).getResultIntent().getStringExtra(Toon365MainActivity.INTENT_DETAIL_VIDX));
    }

    @Test
    public void volumeTheServerRefusesShowsTheFailureMessage() throws Exception {
        // A non-member follows the portal's no-member link to a paid volume.
        Toon365MainActivity main = portal(null, null).get();
        // With no id, portal skips the login, so the follow-up request has no member.
        ActivityController<ComicViewFileListActivity> viewer = followLink(main, R.string.scheme_mpcartoon365_view_not, VOLUME_2);
        waitFor(viewer.get()::isFinishing);
        // The exact toast text the viewer shows when the server refuses the volume.
        assertEquals("파일을 찾을 수 없습니다. 고객센터에 문의해 주세요.", ShadowToast.getTextOfLatestToast());
    }

    /** The page view of the pager showing this cut. */
    static ComicPagerView20170417 cutPage(ViewPager pager, int cut) {
        // Only pages currently attached to the pager are searched. A cut outside the pager's kept
        // pages is not found, and the loop falls through to the AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof ComicPagerView20170417 && ((ComicPagerView20170417) child).getImgIndex() == cut) {
        return (ComicPagerView20170417) child;
            }
        }
        throw new AssertionError("no page for cut " + cut);
    }

    static ImageView cutView(ViewPager pager, int cut) {
        return cutPage(pager, cut).findViewById(R.id.comic_image);
    }

    static int cutWidth(ImageView view) {
        Drawable d = view.getDrawable();
        // -1 before a bitmap is set, so width comparisons in waitFor stay false instead of
        // throwing.
        if (!(d instanceof BitmapDrawable)) return -1;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b == null ? -1 : b.getWidth();
    }

    private static float scaleOf(ImageView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        // MSCALE_X is the horizontal scale entry of the 3×3 matrix.
        return v[Matrix.MSCALE_X];
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // The swipe runs along the vertical middle of the view.
        float y = view.getHeight() / 2f, w = view.getWidth();
        // All four events share the down time t. The finger crosses 80% of the width in 30 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.6f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.3f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // 400 ms lets the pager's settling scroll finish before the current item is read.
        idleFor(400);
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        // The second press comes 100 ms after the first, inside Android's default 300 ms
        // double-tap timeout, so the pair counts as a double tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 130, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(400);
    }
}
