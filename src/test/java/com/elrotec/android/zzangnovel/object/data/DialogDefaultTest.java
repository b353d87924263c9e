/*
 * Builds a DialogDefault over a bare activity with a text height set, shows it, presses its cancel
 * button, and checks that the listener gets the negative key and the dialog closes.
 */
package com.elrotec.android.zzangnovel.object.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;

import com.oblelor.master.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The novel package's own dialog, built over a screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogDefaultTest {

    @Test
    public void aDialogWithAGivenTextHeightStillAnswersAndClosesOnItsButtons() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the listener lambda record the key code, since it cannot assign
        // a local variable.
        int[] key = {0};
        DialogDefault.Builder builder = new DialogDefault.Builder(screen, 200, false);
        builder.setText("다음 권을 보시겠습니까?");
        builder.setDataTextHeight(75);
        builder.setOnListener((dialog, resultCode, keyCode) -> key[0] = keyCode);
        // onCreate builds the dialog from the builder's settings, and show is needed before its
        // buttons can be clicked.
        DialogDefault dialog = builder.onCreate();
        dialog.show();

        dialog.findViewById(R.id.novel_dialog_default_button_cancel).performClick();
        // Cancel must report BUTTON_NEGATIVE as the key code, and the click must also dismiss the
        // dialog.
        assertEquals(DialogInterface.BUTTON_NEGATIVE, key[0]);
        assertFalse(dialog.isShowing());
    }
}
