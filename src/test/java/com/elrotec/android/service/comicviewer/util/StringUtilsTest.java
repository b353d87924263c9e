/*
 * Stores two BookMarkData entries for novel 15, volume 3 through StringUtils.setNovelBookMark and
 * reads them back with getNovelBookMark. It checks their order, their fields and the nested
 * LoginResMessage, and that volume 4 of the same novel gets its own empty list rather than volume
 * 3's.
 */
package com.elrotec.android.service.comicviewer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.zzangnovel.object.data.BookMarkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Novel bookmarks kept in SharedPreferences, one list per novel and volume. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void novelBookmarksAreStoredPerNovelAndVolume() {
        Context context = RuntimeEnvironment.getApplication();
        LoginResMessage user = new LoginResMessage();
        user.setUserId("reader");

        ArrayList<Object> list = new ArrayList<Object>();
        // The positional arguments the assertions read back are novel index 15, first text, page
        // number 12 or 40, and the user.
        list.add(new BookMarkData("2026-01-02 10:20:30", "15", "3", "N", "첫 문장", 12, 0, user));
        list.add(new BookMarkData("2026-01-02 10:25:00", "15", "3", "N", "둘째", 40, 0, user));
        StringUtils.setNovelBookMark(context, "15", "3", list);

        ArrayList<Object> read = StringUtils.getNovelBookMark(context, "15", "3");
        assertEquals(2, read.size());
        // The cast is needed because the list holds Object. Index 1 must be the page-40 entry, so
        // insertion order is kept.
        BookMarkData second = (BookMarkData) read.get(1);
        assertEquals("15", second.getNovelIdx());
        assertEquals(40, second.getPageNum());
        assertEquals("둘째", second.getPageFirstText());
        // The nested user object survives the round trip with its id.
        assertEquals("reader", second.getLoginResMessage().getUserId());

        // Another volume of the same novel has its own, still empty, list.
        assertTrue(StringUtils.getNovelBookMark(context, "15", "4").isEmpty());
    }
}
