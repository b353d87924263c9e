package com.elrotec.android.service.comicviewer.data;

import com.elrotec.android.service.comicviewer.net.ReqData;

import java.util.HashMap;

/**
 * Request of one page of the library sync (api_library_sync_comic_json / _novel_json): the user
 * and the page number, 1-based.
 * @see com.elrotec.android.service.comicviewer.net.ReqData
 */
public class MyLibrarySyncReqData implements ReqData {
	private static final String TAG = "[MyLibrarySyncReqData]";

	private String midx;
	private String mids;
	private String pid;
	private int page;

	@Override
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> result = new HashMap<String, Object>();

		result.put("midx", midx);
		result.put("mids", mids);
		result.put("pid", pid);
		result.put("page", String.valueOf(page));

		return result;
	}

	public void setMidx(String midx) {
		this.midx = midx;
	}

	public void setMids(String mids) {
		this.mids = mids;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
