package com.oblelor.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Proves the build's resource setup: aapt's R under both packages carries the same constant ids,
 * and the application context resolves them from the linked resources.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildSetupTest {

    @Test
    public void appNameResolvesUnderBothRPackages() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, com.fendavex.t140905.R.string.app_name);
        assertFalse(context.getString(R.string.app_name).isEmpty());
    }
}
