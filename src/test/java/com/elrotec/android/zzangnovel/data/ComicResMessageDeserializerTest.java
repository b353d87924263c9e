/*
 * Parses a single comic answer with Gson, with ComicResMessageDeserializer registered for
 * ComicResMessage, and checks that each string key reaches its own getter unchanged.
 */
package com.elrotec.android.zzangnovel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** A comic answer read through the novel package's deserializer. */
public class ComicResMessageDeserializerTest {

    @Test
    public void eachKeyLandsInItsOwnFieldAndResultsKeepsItsOwn() {
        ComicResMessage m = new GsonBuilder()
                .registerTypeAdapter(ComicResMessage.class, new ComicResMessageDeserializer())
                .create()
                .fromJson("{\"results\":\"Y\",\"userIdx\":\"5001\",\"title\":\"붉은 항구\",\"smartPrice\":\"300\","
                        + "\"volumeNum\":\"2\",\"afterVolumeIdx\":\"-1\",\"downloadCount\":\"3\"}", ComicResMessage.class);

        assertEquals("Y", m.getResults());
        assertEquals("5001", m.getUserIdx());
        assertEquals("붉은 항구", m.getTitle());
        assertEquals("300", m.getSmartPrice());
        assertEquals("2", m.getVolumeNum());
        assertEquals("-1", m.getAfterVolumeIdx());
        // With afterVolumeIdx "-1", getAfterVolume must read false while the index itself stays
        // the string "-1".
        assertFalse(m.getAfterVolume());
        assertEquals("3", m.getDownloadCount());
    }
}
