/*
 * Parses a full viewer-link JSON with Toon365ViewResMessageDeserializer registered in Gson and
 * checks that each key reaches its own getter.
 */
package com.elrotec.android.service.comicviewer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** The comic viewer link JSON of the portal, as Toon365MainActivity parses it. */
public class Toon365ViewResMessageDeserializerTest {

    @Test
    public void everyEtcKeyLandsInItsOwnField() {
        Toon365ViewResMessage m = new GsonBuilder()
                .registerTypeAdapter(Toon365ViewResMessage.class, new Toon365ViewResMessageDeserializer())
                .create()
                .fromJson("{\"tidx\":\"7\",\"vidx\":\"51\",\"taster\":\"Y\",\"etc1\":\"a1\",\"etc2\":\"a2\",\"etc3\":\"a3\","
                        + "\"etc4\":\"a4\",\"etc5\":\"a5\",\"etc6\":\"a6\",\"etc7\":\"a7\",\"etc8\":\"a8\",\"etc9\":\"a9\",\"etc10\":\"a10\"}",
                        Toon365ViewResMessage.class);

        assertEquals("7", m.getTidx());
        assertEquals("51", m.getVidx());
        // gidx is absent from the JSON and stays null.
        assertNull(m.getGidx());
        assertEquals("Y", m.getTaster());
        String[] etc = { m.getEtc1(), m.getEtc2(), m.getEtc3(), m.getEtc4(), m.getEtc5(),
                m.getEtc6(), m.getEtc7(), m.getEtc8(), m.getEtc9(), m.getEtc10() };
        // Index i pairs the getter etc(i+1) with the value "a" + (i+1), so a swapped or shifted
        // field fails at its position.
        for (int i = 0; i < etc.length; i++) {
            assertEquals("a" + (i + 1), etc[i]);
        }
    }
}
