/*
 * Shows error messages as short Android toasts using the context given at construction; callers
 * must be on a thread with a Looper, usually the main thread.
 */
package com.elrotec.android.zzangnovel.ui;

import android.content.Context;
import android.widget.Toast;

public class Toon365ErrorAlert implements ErrorAlert {
    private Context context;

    public Toon365ErrorAlert(Context context) {
        this.context = context;
    }

    @Override
    public void showErrorMessage(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
