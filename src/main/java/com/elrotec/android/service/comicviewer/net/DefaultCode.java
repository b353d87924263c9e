/*
 * Declares a logging tag and a context field, with an empty no-argument constructor.
 */
package com.elrotec.android.service.comicviewer.net;

import android.content.Context;

public class DefaultCode {
    private static final String TAG = DefaultCode.class.getSimpleName();

    private Context context;

    public DefaultCode (){

    }
}
