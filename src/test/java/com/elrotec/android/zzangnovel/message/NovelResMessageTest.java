package com.elrotec.android.zzangnovel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/** The novel view answer as the viewers read it with plain Gson. */
public class NovelResMessageTest {

    @Test
    public void neighbourVolumeNumbersAreRead() {
        NovelResMessage m = new Gson().fromJson(
                "{\"befor_volume_idx\":\"30\",\"befor_volume_num\":\"1\",\"after_volume_idx\":\"32\",\"after_volume_num\":\"3\"}",
                NovelResMessage.class);

        assertEquals("30", m.getBeforVolumeIdx());
        assertEquals("1", m.getBeforVolumeNum());
        assertEquals("32", m.getAfterVolumeIdx());
        assertEquals("3", m.getAfterVolumeNum());
        // afterVolume is the viewer's own flag, set from after_volume_idx, not read from the answer.
        assertNull(m.getAfterVolume());
    }
}
