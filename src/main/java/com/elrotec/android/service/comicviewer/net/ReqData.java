/*
 * Supplies request parameters as a map that NetworkThread sends as form fields.
 */
package com.elrotec.android.service.comicviewer.net;

import java.util.HashMap;

public interface ReqData {
    public HashMap<String, Object> getParams();

}
