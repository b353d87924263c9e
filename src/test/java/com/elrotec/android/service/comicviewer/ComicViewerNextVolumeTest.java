/*
 * Tests moving from a comic volume to the next or previous one in ComicViewFileListActivity under
 * each payment path. Buying and renting go through BeforeAfterPaymentSelectableDialog. They are
 * checked by the volume index the viewer switches to and by the points the server reports through
 * points() afterwards. The other tests cover repeated prev and next presses, a preview that ends
 * at the charge page when points run short, a payment pass that pays without a dialog, and a
 * non-member sent to log in. Each test opens the viewer by following a view link from a portal
 * activity.
 */
package com.elrotec.android.service.comicviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.oblelor.master.R;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comic: the next volume with the buy/rent, preview, pass and login paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicViewerNextVolumeTest extends ComicViewerTestSupport {

    @Test
    public void buyingTheNextVolumeFromTheMenuTakesPointsAndOpensIt() throws Exception {
        ComicViewFileListActivity viewer = followLink(portal("reader1", "pass1111").get(), R.string.scheme_mpcartoon365_view, VOLUME_1).get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // Cut 7 is the last of the volume's eight cuts, and the next-volume menu is used from
        // there.
        ComicViewerBookmarkTest.seek(viewer, 7);
        viewer.findViewById(R.id.layout_menu_next).performClick();

        BeforeAfterPaymentSelectableDialog pay = showing(BeforeAfterPaymentSelectableDialog.class);
        assertTrue(pay.isShowing());
        // The dialog shows 300원 for volume 2, the amount behind the balance asserted below.
        assertEquals("300원", ((TextView) pay.findViewById(R.id.one_price_price)).getText().toString());
        pay.findViewById(R.id.before_after_body_layout_btn_content).performClick();

        waitFor(() -> "1012".equals(viewer.getComicResMessage().getVolumeIdx()));
        assertEquals("2", viewer.getComicResMessage().getVolumeNum());
        // 700 left after 300 paid implies a starting balance of 1000 for reader1.
        assertEquals("700", points("5001", "pass1111"));
        // The new volume opens at its first cut.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theNextEpisodeOfARentOnlyTitleIsRented() throws Exception {
        ComicViewFileListActivity viewer = followLink(portal("reader1", "pass1111").get(), R.string.scheme_mpcartoon365_view, "tidx=102:vidx=1021:gidx=5:taster=N").get();
        viewer.findViewById(R.id.layout_menu_next).performClick();

        showing(BeforeAfterPaymentSelectableDialog.class).findViewById(R.id.before_after_body_layout_btn_content).performClick();

        waitFor(() -> "1022".equals(viewer.getComicResMessage().getVolumeIdx()));
        // Title 102 only rents; 850 against the same starting 1000 means its next episode cost
        // 150.
        assertEquals("850", points("5001", "pass1111"));
    }

    @Test
    public void nextAfterAVolumeFromTheLibraryAndPreviousOnTheLastVolumeOfferTheirVolume() throws Exception {
        ComicViewFileListActivity viewer = followLink(portal("reader1", "pass1111").get(), R.string.scheme_mpcartoon365_view, VOLUME_1).get();
        // Volume 2 bought, back to volume 1 (the device's library copy: no service type), on to 2 and 3, back to 2.
        String[][] steps = {{"next", "1012", "2권"}, {"prev", "1011", "1권"}, {"next", "1012", "2권"}, {"next", "1013", "3권"}, {"prev", "1012", "2권"}};
        for (String[] step : steps) {
            boolean next = step[0].equals("next");
            int shown = payDialogs();
            View button = viewer.findViewById(next ? R.id.layout_menu_next : R.id.layout_menu_before);
            button.performClick();
            // The second press falls inside the guard, so the count must rise by exactly one.
            button.performClick();                           // a quick double press opens one dialog
            waitFor(() -> payDialogs() > shown);
            // Extra looper time gives a duplicate dialog the chance to appear before the count is
            // checked.
            idleFor(100);
            assertEquals(shown + 1, payDialogs());
            BeforeAfterPaymentSelectableDialog pay = showing(BeforeAfterPaymentSelectableDialog.class);
            assertEquals(next ? "다음편을 보시겠습니까?" : "이전편을 보시겠습니까?",
                    ((TextView) pay.findViewById(R.id.before_after_top_layout_txt_title)).getText().toString());
            assertEquals(step[2], ((TextView) pay.findViewById(R.id.volume_num)).getText().toString());
            pay.findViewById(R.id.before_after_body_layout_btn_content).performClick();
            waitFor(() -> step[1].equals(viewer.getComicResMessage().getVolumeIdx()));
            // 600 ms is past the 500 ms guard, so the next step's first press is accepted.
            idleFor(600);                                    // past the presses' 500 ms guard
        }
    }

    /**
     * ShadowDialog.getShownDialogs keeps every dialog shown so far, closed ones included, so this
     * count only grows within a test.
     */
    private static int payDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof BeforeAfterPaymentSelectableDialog) n++;
        return n;
    }

    @Test
    public void previewStopsAtThePreviewPageAndTooFewPointsGoToTheChargePage() throws Exception {
        ActivityController<Toon365MainActivity> portal = portal("reader2", "pass2222");
        // reader2 opens volume 1012 as a preview (taster=Y), and the pager then holds only 3 cuts.
        ComicViewFileListActivity viewer = followLink(portal.get(), R.string.scheme_mpcartoon365_view, "tidx=101:vidx=1012:gidx=3:taster=Y").get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        ComicViewerBookmarkTest.seek(viewer, 2);
        // A tap at 0.9 across the last preview cut moves forward past the preview's end, which
        // brings up the buy dialog.
        tap(ComicViewerReadTest.cutView(pager, 2), 0.9f);

        // The preview's buy dialog: 300 P asked, 50 P held.
        BeforeAfterPaymentSelectableDialog pay = showing(BeforeAfterPaymentSelectableDialog.class);
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.before_after_body_layout_btn_content).performClick();
        // reader2 holds 50 points against the price, so confirming leads to the too-few-points
        // alert instead of a purchase.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog tooFew = showing(AlertDialog.class);
        assertEquals(app.getString(R.string.dialog_charge_point_page_move), shadowOf(tooFew).getMessage().toString());
        tooFew.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The portal (singleTask) gets the intent and opens its charge page for this volume.
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Toon365MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
        portal.newIntent(back);
        idle();
        WebView web = portal.get().findViewById(R.id.toon365_webview);
        // The charge URL carries the preview volume's tidx, vidx and gidx, followed by a return
        // URL.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18365/web/charge?tidx=101&vidx=1012&gidx=3&returnurl="));
        // Nothing was charged, so the balance stays at 50.
        assertEquals("50", points("5002", "pass2222"));
    }

    @Test
    public void thePaymentPassRentsTheNextVolumeWithoutAsking() throws Exception {
        ComicViewFileListActivity viewer = followLink(portal("reader1", "pass1111").get(), R.string.scheme_mpcartoon365_view, VOLUME_1).get();

        // Pass on from the title bar: this title rents and sells, rental is preset.
        viewer.findViewById(R.id.img_payment_pass).performClick();
        AlertDialog pass = showing(AlertDialog.class);
        pass.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        viewer.findViewById(R.id.layout_menu_next).performClick();
        waitFor(() -> "1012".equals(viewer.getComicResMessage().getVolumeIdx()));
        // No payment dialog appears; the toast names the rental and its 100 points, and 1000 minus
        // 100 leaves 900.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BeforeAfterPaymentSelectableDialog);
        assertEquals(String.format(app.getString(R.string.toast_payment_pass_payment_success), "대여", "100"), ShadowToast.getTextOfLatestToast());
        assertEquals("900", points("5001", "pass1111"));
    }

    @Test
    public void aNonMemberIsSentToLogInForTheNextVolume() throws Exception {
        // Null credentials and the _view_not scheme open the viewer as a non-member, so the
        // next-volume dialog leads to login.
        ComicViewFileListActivity viewer = followLink(portal(null, null).get(), R.string.scheme_mpcartoon365_view_not, VOLUME_1).get();
        viewer.findViewById(R.id.layout_menu_next).performClick();
        Dialog login = showing(BeforeAfterPaymentSelectableDialog.class);
        login.findViewById(R.id.before_after_body_layout_btn_content).performClick();

        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Toon365MainActivity.class.getName(), started.getComponent().getClassName());
        // The GO_DETAIL_PAGE extra carries the login URL followed by a returnurl parameter.
        assertTrue(started.getStringExtra("GO_DETAIL_PAGE").startsWith(app.getString(R.string.url_login) + "?returnurl="));
        assertTrue(viewer.isFinishing());
    }

    /** The user's points as the server's view answer gives them. */
    private String points(String midx, String pid) {
        // Always asks about title 101, volume 1011, as a preview, whatever volume the test
        // reached; only the mypoint field of the answer is returned.
        try {
            return new JSONObject(new String(post("http://127.0.0.1:18365/api/comic_view.json",
            "midx=" + midx + "&pid=" + pid + "&tidx=101&vidx=1011&tester_yn=Y"), "UTF-8")).getString("mypoint");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
