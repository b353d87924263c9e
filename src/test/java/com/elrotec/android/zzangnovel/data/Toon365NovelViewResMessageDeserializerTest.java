/*
 * Parses the portal's novel-viewer link JSON with Gson, with
 * Toon365NovelViewResMessageDeserializer registered, and checks that the novel index, the volume
 * index and the ten etc fields each come out of their own key.
 */
package com.elrotec.android.zzangnovel.data;

import static org.junit.Assert.assertEquals;

import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** The novel viewer link JSON of the portal, as Toon365MainActivity parses it. */
public class Toon365NovelViewResMessageDeserializerTest {

    @Test
    public void novelIndexComesFromTidxAndEveryEtcKeyLandsInItsOwnField() {
        Toon365NovelViewResMessage m = new GsonBuilder()
                .registerTypeAdapter(Toon365NovelViewResMessage.class, new Toon365NovelViewResMessageDeserializer())
                .create()
                .fromJson("{\"tidx\":\"15\",\"vidx\":\"31\",\"etc1\":\"a1\",\"etc2\":\"a2\",\"etc3\":\"a3\",\"etc4\":\"a4\","
                        + "\"etc5\":\"a5\",\"etc6\":\"a6\",\"etc7\":\"a7\",\"etc8\":\"a8\",\"etc9\":\"a9\",\"etc10\":\"a10\"}",
                        Toon365NovelViewResMessage.class);

        // getNidx is filled from the JSON key tidx, and no nidx key is sent.
        assertEquals("15", m.getNidx());
        assertEquals("31", m.getVidx());
        String[] etc = { m.getEtc1(), m.getEtc2(), m.getEtc3(), m.getEtc4(), m.getEtc5(),
                m.getEtc6(), m.getEtc7(), m.getEtc8(), m.getEtc9(), m.getEtc10() };
        // The getters are listed in order, so position i must hold "a" plus i+1. For example,
        // position 9 is getEtc10 and must be "a10".
        for (int i = 0; i < etc.length; i++) {
            assertEquals("a" + (i + 1), etc[i]);
        }
    }
}
