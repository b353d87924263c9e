/*
 * Builds StringEncrypter from the app's key and IV string resources. It checks that long
 * multi-line text mixing Korean and ASCII survives a round trip as a single line, and that text
 * encrypted under a different key and IV makes decrypt throw.
 */
package com.elrotec.android.service.comicviewer.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.oblelor.master.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The encryption of phone numbers, device names and stored novel text. */
@RunWith(RobolectricTestRunner.class)
public class StringEncrypterTest {

    /**
     * Each call builds a fresh encrypter. The round trip encrypts with one instance and decrypts
     * with another, so the result may depend only on the key, the IV and the text.
     */
    private StringEncrypter appEncrypter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return new StringEncrypter(context.getString(R.string.security_key), context.getString(R.string.security_iv));
    }

    @Test
    public void multiLineTextComesBackFromOneLine() throws Exception {
        StringBuilder text = new StringBuilder();
        // 200 newline-ended lines with multi-byte Hangul, so both line breaks and non-ASCII
        // characters must pass through.
        for (int i = 0; i < 200; i++) {
            text.append("제 ").append(i).append(" 줄, line ").append(i).append('\n');
        }

        String encrypted = appEncrypter().encrypt(text.toString());

        // Novel files are read back line by line, so the whole text must stay on one line.
        assertFalse(encrypted.contains("\n"));
        assertFalse(encrypted.contains("\r"));
        // Guards against an encrypt that returns its input unchanged, which would pass the other
        // checks.
        assertNotEquals(text.toString(), encrypted);
        assertEquals(text.toString(), appEncrypter().decrypt(encrypted));
    }

    /**
     * The test passes only if decrypt throws some Exception; a silent wrong result would fail it.
     */
    @Test(expected = Exception.class)
    public void textOfAnotherKeyIsRejected() throws Exception {
        // Encrypted with a literal key and IV instead of the resources, then handed to the app's
        // encrypter.
        String encrypted = new StringEncrypter("0123456789abcdef", "fedcba9876543210").encrypt("01012345678");
        appEncrypter().decrypt(encrypted);
    }
}
