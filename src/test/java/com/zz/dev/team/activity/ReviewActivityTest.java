package com.zz.dev.team.activity;

import static com.elrotec.android.service.toon365.PortalNavigationTest.idle;
import static com.elrotec.android.service.toon365.PortalNavigationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.NovelViewActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.oblelor.master.R;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ContentServer;

/** Reviews from the viewers' payment dialog, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port comes from the same resource the app builds its requests from, so no request
        // needs redirecting.
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
        // reader1 logged in, stored as the portal's login scheme stores the user (its id encoded as the
        // server sends it: the codes joined by "_")
        String mids = StringUtils.idEncode("zzreader1zz", app.getString(R.string.security_decode));
        // The encoded id goes in without its last character, next to the password and 5001; the
        // tests never go through a login screen.
        Toon365App.saveLoginPrerferences(app, mids.substring(0, mids.length() - 1), "pass1111", "5001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reviewFromTheComicAndNovelPaymentDialogsWritesDeletesAndUpdatesTheDialog() {
        // comic 101, volume 1 (free); the next volume is unpaid, so the menu's next opens the payment dialog
        Toon365ViewResMessage comic = new Toon365ViewResMessage();
        comic.setTidx("101");
        comic.setVidx("1011");
        comic.setGidx("3");
        comic.setTaster("N");
        ComicViewFileListActivity viewer = Robolectric.buildActivity(ComicViewFileListActivity.class,
                new Intent(app, ComicViewFileListActivity.class).putExtra("toon365ViewResMessage", comic)).setup().get();
        // The wait ends once the viewer holds its view answer; the menu's next volume needs it to
        // know volume 1012 is unpaid.
        waitFor(() -> viewer.getComicResMessage());
        viewer.onClickMenuViewNextVolume();
        idle();
        BeforeAfterPaymentSelectableDialog dialog = paymentDialog();
        assertTrue(dialog.isShowing());
        // Only the started intent is checked here; ReviewActivity is built from it by hand because
        // Robolectric does not launch it.
        dialog.findViewById(R.id.before_after_body_layout_regite_review).performClick();
        Intent started = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(ReviewActivity.class.getName(), started.getComponent().getClassName());
        // View type 0 marks the comic viewer; the novel case below sends 1, with the title index
        // as INTENT_CIDX in both.
        assertEquals(0, started.getIntExtra("INTENT_VIEW_TYPE", -1));
        assertEquals("101", started.getStringExtra("INTENT_CIDX"));

        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, started).setup().get();
        // The "no data" view turns visible once the empty review list has been loaded. The
        // condition is given as true or null, like the other suppliers passed to waitFor, which
        // yield null until ready.
        waitFor(() -> review.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE ? true : null);
        TextView title = review.findViewById(R.id.text_review_title);
        EditText edit = review.findViewById(R.id.edit_review);
        RatingBar stars = review.findViewById(R.id.ratingbar);
        ListView list = review.findViewById(R.id.listview);
        assertEquals("한줄평 (0)", title.getText().toString());

        // an empty text is refused before anything is sent
        stars.setRating(4);
        // Spaces alone count as empty: a toast is shown and the count stays at (0).
        edit.setText("   ");
        review.findViewById(R.id.btn_input_review).performClick();
        assertEquals("한줄평 내용을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("한줄평 (0)", title.getText().toString());

        // Each write waits for the title's count to rise, so the second is sent only after the
        // first is stored.
        write(review, "항구 장면이 좋아요", 4, "한줄평 (1)");
        write(review, "그저 그래요", 2, "한줄평 (2)");
        // A stored review clears the input field.
        assertEquals("", edit.getText().toString());
        // Header and footer views sit in the adapter too; only review rows are counted.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // the newest first; its delete button, then the confirmation
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("그저 그래요", ((TextView) row.findViewById(R.id.text_contents)).getText().toString());
        // The delete button asks first; nothing is sent until the positive button of the
        // confirmation is pressed.
        row.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "한줄평 (1)".equals(title.getText().toString()) ? true : null);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        review.finish();
        // Finishing reports RESULT_OK with the number of reviews left, here 1 after two writes and
        // one delete.
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        Intent result = shadowOf(review).getResultIntent();
        assertEquals(1, result.getIntExtra("INTENT_REVIEW_CNT", -1));
        // receiveResult hands the intent back to the viewer as if ReviewActivity had returned, and
        // the viewer updates the still-open payment dialog from it.
        shadowOf(viewer).receiveResult(started, Activity.RESULT_OK, result);
        idle();
        // the remaining review's 4 of 5 stars (8.0 of 10) and the count in the dialog
        assertEquals("(1)", ((TextView) dialog.findViewById(R.id.before_after_body_layout_txt_review_count)).getText().toString());
        assertEquals(result.getStringExtra("INTENT_REVIEW_VSTAR"),
                ((TextView) dialog.findViewById(R.id.before_after_top_layout_small_star_rate)).getText().toString());
        // One review of 4 stars out of 5 gives 4 × 2 = 8.0 on the dialog's scale of 10.
        assertEquals("8.0", result.getStringExtra("INTENT_REVIEW_VSTAR"));

        // novel 201, volume 1: the same from the novel viewer's dialog, the title sent as nidx
        Toon365NovelViewResMessage novel = new Toon365NovelViewResMessage();
        novel.setNidx("201");
        novel.setVidx("2011");
        novel.setGidx("7");
        novel.setTaster("N");
        NovelViewActivity novelViewer = Robolectric.buildActivity(NovelViewActivity.class,
                new Intent(app, NovelViewActivity.class).putExtra("zzangViewResMessage", novel)).setup().get();
        waitFor(() -> novelViewer.getNovelResMessage());
        // The novel viewer opens the same dialog class through the same menu call.
        novelViewer.onClickMenuViewNextVolume();
        idle();
        BeforeAfterPaymentSelectableDialog novelDialog = paymentDialog();
        assertTrue(novelDialog.isShowing());
        novelDialog.findViewById(R.id.before_after_body_layout_regite_review).performClick();
        Intent novelStarted = shadowOf(novelViewer).getNextStartedActivityForResult().intent;
        assertEquals(1, novelStarted.getIntExtra("INTENT_VIEW_TYPE", -1));
        assertEquals("201", novelStarted.getStringExtra("INTENT_CIDX"));
        ReviewActivity novelReview = Robolectric.buildActivity(ReviewActivity.class, novelStarted).setup().get();
        waitFor(() -> novelReview.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE ? true : null);
        write(novelReview, "바람 소리가 들려요", 5, "한줄평 (1)");
        novelReview.finish();
        shadowOf(novelViewer).receiveResult(novelStarted, Activity.RESULT_OK, shadowOf(novelReview).getResultIntent());
        idle();
        assertEquals("(1)", ((TextView) novelDialog.findViewById(R.id.before_after_body_layout_txt_review_count)).getText().toString());
        // A single 5-star review gives 5 × 2 = 10.0.
        assertEquals("10.0", ((TextView) novelDialog.findViewById(R.id.before_after_top_layout_small_star_rate)).getText().toString());
    }

    /** The payment dialog the viewer shows (a loading dialog may stand over it). */
    private static BeforeAfterPaymentSelectableDialog paymentDialog() {
        // The last matching dialog in the shown list wins, so the newest payment dialog is
        // returned even when an older one is still showing; a loading dialog over it does not stop
        // the search.
        return waitFor(() -> {
            BeforeAfterPaymentSelectableDialog found = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof BeforeAfterPaymentSelectableDialog && d.isShowing()) found = (BeforeAfterPaymentSelectableDialog) d;
            }
            return found;
        });
    }

    /**
     * Sets stars and text, sends, then waits until the title shows the expected count, so callers
     * see the server's answer, not just the click.
     */
    private static void write(ReviewActivity review, String text, int stars, String title) {
        ((RatingBar) review.findViewById(R.id.ratingbar)).setRating(stars);
        ((EditText) review.findViewById(R.id.edit_review)).setText(text);
        review.findViewById(R.id.btn_input_review).performClick();
        TextView titleView = review.findViewById(R.id.text_review_title);
        waitFor(() -> title.equals(titleView.getText().toString()) ? true : null);
    }
}
