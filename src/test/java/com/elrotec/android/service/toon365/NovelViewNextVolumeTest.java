/*
 * Tests the viewer's previous and next menu items for NOVEL. Each press shows a
 * BeforeAfterPaymentSelectableDialog, and confirming it either buys the next volume with points on
 * the ContentServer or reopens an owned one. The list's first line shows which volume is loaded.
 * Each test picks its own account with startAs, so there is no setUp, though tearDown still stops
 * the server. Other cases cover an account with too few points, sent to the portal's charge page;
 * the payment pass, which buys with no dialog; and a guest, sent to login.
 */
package com.elrotec.android.service.toon365;

import static com.elrotec.android.service.toon365.NovelViewReadTest.NOVEL;
import static com.elrotec.android.service.toon365.NovelViewReadTest.VOLUME_1;
import static com.elrotec.android.service.toon365.NovelViewReadTest.followNovelLink;
import static com.elrotec.android.service.toon365.NovelViewReadTest.idle;
import static com.elrotec.android.service.toon365.NovelViewReadTest.line;
import static com.elrotec.android.service.toon365.NovelViewReadTest.open;
import static com.elrotec.android.service.toon365.NovelViewReadTest.paymentDialog;
import static com.elrotec.android.service.toon365.NovelViewReadTest.portal;
import static com.elrotec.android.service.toon365.NovelViewReadTest.startAs;
import static com.elrotec.android.service.toon365.NovelViewReadTest.title;
import static com.elrotec.android.service.toon365.NovelViewReadTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.oblelor.master.R;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ContentServer;

/** Novels: next and previous volume, bought with points through api_novel_charge_json. */
@RunWith(RobolectricTestRunner.class)
public class NovelViewNextVolumeTest {
    /**
     * Assigned inside each test because each uses a different login; tearDown relies on every test
     * having set it.
     */
    private ContentServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Presses a menu item, runs one looper step so the dialog is showing, checks its title, and
     * accepts through the content button.
     */
    private static void confirm(NovelViewActivity viewer, int menuButton, String expectedTitle) {
        viewer.findViewById(menuButton).performClick();
        idle();
        BeforeAfterPaymentSelectableDialog dialog = paymentDialog();
        assertEquals(expectedTitle, title(dialog));
        dialog.findViewById(R.id.before_after_body_layout_btn_content).performClick();
    }

    @Test
    public void theNextVolumeIsBoughtWithPointsAndThePreviousOpensFromTheLibrary() throws Exception {
        server = startAs("reader1", "pass1111", "5001");
        NovelViewActivity viewer = open(followNovelLink(VOLUME_1)).get();

        confirm(viewer, R.id.layout_menu_next, "다음편을 보시겠습니까?");
        // Buying runs in the background, so the list is polled until its first line shows the
        // expected heading.
        waitUntil(() -> "제2권".equals(line(viewer, 0)));
        // After buying the second volume, reader1 has 800 points left.
        assertEquals(800, server.getPoints("5001"));

        confirm(viewer, R.id.layout_menu_before, "이전편을 보시겠습니까?");
        waitUntil(() -> "제1권".equals(line(viewer, 0)));
        // Returning to the first volume, which reader1 already has, charges nothing, so the
        // balance stays at 800.
        assertEquals(800, server.getPoints("5001"));
    }

    @Test
    public void tooFewPointsLeadToTheChargePage() throws Exception {
        server = startAs("reader2", "pass2222", "5002");
        NovelViewActivity viewer = open(followNovelLink(VOLUME_1)).get();

        confirm(viewer, R.id.layout_menu_next, "다음편을 보시겠습니까?");
        // The shortage alert only appears after the server has replied, so it is polled for rather
        // than read at once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog notEnough = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(viewer.getString(R.string.dialog_charge_point_page_move), shadowOf(notEnough).getMessage().toString());
        notEnough.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the alert moves no points, so reader2 keeps 50, and the viewer finishes while
        // it starts the portal.
        assertEquals(50, server.getPoints("5002"));
        assertTrue(viewer.isFinishing());

        // the portal (singleTask) gets the intent and opens the novel charge page
        Intent toPortal = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Toon365MainActivity.class.getName(), toPortal.getComponent().getClassName());
        // Robolectric does not deliver the intent, so it is handed by hand to the controller that
        // followNovelLink kept; the portal then loads the charge page.
        portal.newIntent(toPortal);
        WebView web = portal.get().findViewById(R.id.toon365_webview);
        // Only the prefix is compared: the format is filled with NOVEL, "2011", "7" and an empty
        // last argument, so anything the portal appends after that is not checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(
                String.format(viewer.getString(R.string.url_novel365_payment_charge_novel), NOVEL, "2011", "7", "")));
    }

    @Test
    public void withThePaymentPassTheNextVolumeIsBoughtWithoutADialog() throws Exception {
        server = startAs("reader1", "pass1111", "5001");
        NovelViewActivity viewer = open(followNovelLink(VOLUME_1)).get();

        viewer.findViewById(R.id.img_payment_pass).performClick();
        AlertDialog pass = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) pass.findViewById(R.id.checkbox_buy)).setChecked(true);
        pass.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        viewer.findViewById(R.id.layout_menu_next).performClick();
        waitUntil(() -> "제2권".equals(line(viewer, 0)));
        // No payment dialog was shown; the toast reports the purchase instead.
        assertNull(paymentDialog());
        assertEquals(800, server.getPoints("5001"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("구매"));
    }

    @Test
    public void aGuestIsSentToLoginForTheNextVolume() throws Exception {
        server = startAs(null, null, null);
        NovelViewActivity viewer = open(followNovelLink(VOLUME_1)).get();

        confirm(viewer, R.id.layout_menu_next, "다음편을 보시겠습니까?");
        Intent toLogin = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Toon365MainActivity.class.getName(), toLogin.getComponent().getClassName());
        // The guest is routed through the portal, whose GO_DETAIL_PAGE extra names the login URL
        // with a returnurl query.
        assertTrue(toLogin.getStringExtra("GO_DETAIL_PAGE").startsWith(viewer.getString(R.string.url_login) + "?returnurl="));
        assertTrue(viewer.isFinishing());
    }
}
