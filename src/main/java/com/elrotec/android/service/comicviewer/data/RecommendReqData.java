/*
 * Carries the five string parameters of a recommend request and turns them into a map through
 * getParams. Values are set either all at once through the constructor or one at a time through
 * setters.
 */
package com.elrotec.android.service.comicviewer.data;

import com.elrotec.android.service.comicviewer.net.ReqData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 추천 요청에 필요한 데이터 구현체
 * @see ReqData
 */
public class RecommendReqData implements ReqData, Serializable {
	private String midx;
	private String mids;
	private String pid;
	private String packagename;
	private String mode;

	public RecommendReqData(String midx, String mids, String pid, String packagename, String mode) {
		this.midx = midx;
		this.mids = mids;
		this.pid = pid;
		this.packagename = packagename;
		this.mode = mode;
	}
	
	/**
	 * Only mode gets an empty-string default; midx, mids, pid and packagename stay null until they
	 * are set.
	 */
	public RecommendReqData() {
		this.mode = "";
	}

	@Override
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> result = new HashMap<>();
		// All five keys are always put, even with null values. The field is sent under the
		// lower-case key packagename, although its accessors are named getPackageName and
		// setPackageName.
		result.put("midx", midx);
		result.put("mids", mids);
		result.put("pid", pid);
		result.put("packagename", packagename);
		result.put("mode", mode);

		return result;
	}

	public String getMidx() {
		return midx;
	}

	public void setMidx(String midx) {
		this.midx = midx;
	}

	public String getMids() {
		return mids;
	}

	public void setMids(String mids) {
		this.mids = mids;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPackageName() {
		return packagename;
	}

	public void setPackageName(String packagename) {
		this.packagename = packagename;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
	
	@Override
	public String toString() {
		// Null fields print as "null".
		return "RecommendReqData [midx=" + midx + ", mids="
				+ mids + ", pid=" + pid + ", packagename=" + packagename + ", mode=" + mode + "]";
	}
}
