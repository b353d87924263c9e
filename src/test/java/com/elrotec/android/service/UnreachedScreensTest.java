/*
 * Checks that activities, services and a receiver that no navigation route reaches are still
 * declared in the manifest and open from the extras their code reads; it also drives two views
 * directly. The server listens on the port named by the api_root_path resource, so the screens'
 * requests reach it. open() builds an activity from an intent, runs the main looper for a while,
 * and asserts that the screen did not finish, which is how rejected extras would show. The scroll
 * test measures and lays out a ComicViewerHorizontalPageView by hand. The library test fills the
 * library database before a MyStudyView reads it.
 */
package com.elrotec.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.ComicViewActivity;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerHorizontalPageView;
import com.elrotec.android.service.comicviewer.ui.view.MyStudyView;
import com.elrotec.android.service.toon365.ChargePageActivity;
import com.elrotec.android.service.toon365.NewNovelViewActivity;
import com.elrotec.android.service.toon365.NovelChargePageActivity;
import com.elrotec.android.service.toon365.PortalNavigationTest;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.oblelor.master.GCMIntentService;
import com.oblelor.master.GCMJobIntentService;
import com.oblelor.master.GcmBroadcastReceiver;
import com.oblelor.master.R;
import com.zz.dev.team.dialog.BeforeAfterPaymentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.ContentServer;

/** The screens no route reaches are declared and open with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port is taken from the app's own API root string rather than fixed, so the server
        // sits wherever the build sends its requests.
        server = ContentServer.start(Uri.parse(app.getString(R.string.api_root_path)).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void declaredScreensOpenWithTheirExtrasAndShowTheirLayouts() throws Exception {
        PackageManager pm = app.getPackageManager();
        for (Class<?> c : new Class<?>[] {ComicViewActivity.class, NewNovelViewActivity.class, ChargePageActivity.class,
                NovelChargePageActivity.class}) {
            // For an undeclared component, PackageManager's getActivityInfo, getServiceInfo and
            // getReceiverInfo throw NameNotFoundException, so each of these lines fails the test
            // when a declaration is absent.
            assertNotNull(pm.getActivityInfo(new ComponentName(app, c), 0));
        }
        assertNotNull(pm.getServiceInfo(new ComponentName(app, GCMIntentService.class), 0));
        assertNotNull(pm.getServiceInfo(new ComponentName(app, GCMJobIntentService.class), 0));
        assertNotNull(pm.getReceiverInfo(new ComponentName(app, GcmBroadcastReceiver.class), 0));

        // One comic message serves both the charge page and the comic viewer below.
        Toon365ViewResMessage comic = new Toon365ViewResMessage();
        comic.setTidx("101");
        comic.setVidx("1011");
        comic.setGidx("3");
        comic.setTaster("N");

        // the comic charge page loads the charge URL of the volume, its return link the viewer's
        ChargePageActivity charge = open(ChargePageActivity.class, new Intent().putExtra("toon365ViewResMessage", comic));
        WebView chargeWeb = charge.findViewById(R.id.zzang_charge_webview);
        // The expected URL is the url_toon365_charge format filled with tidx 101, vidx 1011 and
        // gidx 3, with the url_toon365_toon_view string as the return address.
        assertEquals(String.format(app.getString(R.string.url_toon365_charge), "101", "1011", "3",
                app.getString(R.string.url_toon365_toon_view)), shadowOf(chargeWeb).getLastLoadedUrl());

        Toon365NovelViewResMessage novel = new Toon365NovelViewResMessage();
        novel.setNidx("201");
        novel.setVidx("2011");
        novel.setGidx("7");
        novel.setTaster("N");
        NovelChargePageActivity novelCharge = open(NovelChargePageActivity.class, new Intent().putExtra("toonNovelViewResMessage", novel));
        // The novel's nidx 201 goes out under the tidx parameter name, so only that fragment of
        // the query is compared.
        assertTrue(shadowOf((WebView) novelCharge.findViewById(R.id.zzang_charge_webview)).getLastLoadedUrl()
                .contains("tidx=201&vidx=2011&gidx=7"));

        LoginResMessage login = new LoginResMessage();
        login.setMidx("5001");
        login.setUserId("reader1");
        login.setUserPw("pass1111");
        // The comic viewer reads both a login message and the volume's message; the two asserted
        // views only show that its layout was inflated.
        ComicViewActivity comicView = open(ComicViewActivity.class,
                new Intent().putExtra("loginResMessage", login).putExtra("toon365ViewResMessage", comic));
        assertNotNull(comicView.findViewById(R.id.comic_viewer_user_key_manual_imageview_next));
        assertNotNull(comicView.findViewById(R.id.layout_main));

        // The novel viewer reads its message under the key zzangViewResMessage, not the
        // toonNovelViewResMessage key that the novel charge page uses.
        NewNovelViewActivity novelView = open(NewNovelViewActivity.class, new Intent().putExtra("zzangViewResMessage", novel));
        assertNotNull(novelView.findViewById(R.id.listview_novel));
        assertNotNull(novelView.findViewById(R.id.titleview));

        // the dialog, over a screen
        BeforeAfterPaymentDialog dialog = new BeforeAfterPaymentDialog.Builder(novelView, v -> { }, "101")
                .setTopTitle("다음편 보기").setContentTitle("붉은 항구").setVstar("8.0").setReviewCount("(1)").build();
        // The dialog is shown over the novel viewer it was built with; the top title set on the
        // builder is then read back from its view.
        dialog.show();
        assertEquals("다음편 보기", ((TextView) dialog.findViewById(R.id.before_after_top_layout_txt_title)).getText().toString());
    }

    @Test
    public void theComicViewsPageScrollsDownThenTurnsToTheNextPage() {
        ComicViewerHorizontalPageView page = new ComicViewerHorizontalPageView(app);
        int[] next = {0};
        // Only onTapNext counts, because the test moves forward only, with moveScroll(false).
        page.setOnListener(new ComicViewerHorizontalPageView.ToonHorizontalPageViewListener() {
            @Override public void onTapPrev() { }
            @Override public void onTapNext() { next[0]++; }
            @Override public void onTapMenu() { }
        });
        // an image one and a half times the view's height: the view scrolls half a view, then turns
        page.setToonImageDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
        // Two thirds of the image's intrinsic height: for the 300-pixel bitmap that is 200, so the
        // image is 1.5 times the view's height.
        int height = page.getToonImageDrawable().getIntrinsicHeight() * 2 / 3;
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 200, height);

        // At scroll 0, a forward move still has content below to show, so it only scrolls and the
        // count stays 0.
        page.moveScroll(false);
        assertEquals(0, next[0]);
        // Scrolling to the child's height minus the view's height brings the bottom of the content
        // to the bottom of the view; the next forward move then turns the page.
        page.scrollTo(0, page.getChildAt(0).getHeight() - height);
        page.moveScroll(false);
        assertEquals(1, next[0]);
    }

    @Test
    public void theStudyViewsGridShowsEveryTitleOfTheLibrary() throws Exception {
        MyLibraryExternalDBClass db = new MyLibraryExternalDBClass(app);
        // The database is opened in the storage mode that Toon365App reports, the one the study
        // view reads.
        db.open(Toon365App.isInternalStorageMode());
        // The bounds are inclusive, so 91 titles are written, each with its own comic index and a
        // volume index of 1000 + i.
        for (int i = 1; i <= 91; i++) {
            ComicResMessage m = new ComicResMessage();
            m.settTIdx(String.valueOf(i));
            m.setComicIdx(String.valueOf(i));
            m.setVolumeIdx(String.valueOf(1000 + i));
            m.setCartoonGenreIdx("3");
            m.setTitle("만화 " + i);
            m.setTitleSub("1권");
            m.setVolumeNum("1");
            m.setTasterPage("3");
            m.setDownloadRegDate("2026-01-01 10:00:00.000");
            m.setDownloadAppDate("2999-12-31 23:59:59.000");
            m.setDownloadEndDate("2999-12-31 23:59:59.000");
            // iMyLibraryT must return a positive value for every insert, so a rejected row fails
            // at once instead of only shrinking the count below.
            assertTrue(db.iMyLibraryT(m) > 0);
        }
        db.close();

        // The study view is built on a portal activity that PortalNavigationTest opens from its
        // intro answer.
        MyStudyView study = new MyStudyView(PortalNavigationTest.open(PortalNavigationTest.introAnswer(app)));
        study.displayMyLibrarySetting();
        assertEquals(91, ((GridView) study.findViewById(R.id.grid_library)).getAdapter().getCount());
    }

    /**
     * Sets the class on the intent and builds the activity through setup(). It then runs ten
     * rounds of a 50 ms real sleep plus 100 ms of main-looper time, about half a second of real
     * time and one second of looper clock. Last, it asserts that the activity is not finishing.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(!activity.isFinishing());
        return activity;
    }
}
