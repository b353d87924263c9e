/*
 * Builds the parameter map of a review request from string fields set through setters. A flag
 * fixed at construction decides whether the tidx value is sent under the key tidx or nidx.
 * Optional fields are sent only when they are non-empty, and toString follows the same keys and
 * rules as an &-joined string.
 */
package com.elrotec.android.service.comicviewer.data;

import android.text.TextUtils;

import com.elrotec.android.service.comicviewer.net.ReqData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 한줄평 요청에 필요한 데이터 구현체
 * @see ReqData
 */
public class ReviewReqData implements ReqData, Serializable {
	private static final long serialVersionUID = -4488878883344973010L;
	private static final String TAG = "[ReviewReqData]";

	private String pid;
	private String mids;
	private String midx;
	private String tidx;
	private String contents;
	private String starpoint;
	private String reviewIdx;		//ridx

	/**
	 * Chosen once in a constructor and never changed afterwards; true sends tidx, and false sends
	 * the same value as nidx.
	 */
	private boolean isComicViewer;

	/**
	 * Defaults to the comic viewer form, so tidx is sent under the key tidx.
	 */
	public ReviewReqData() {
		this(true);
	}

	public ReviewReqData(boolean isComicViewer) {
		this.isComicViewer = isComicViewer;
		// contents starts empty, so it is left out of the map until a non-empty value is set.
		this.contents = "";
	}

	@Override
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> result = new HashMap<String, Object>();

		// midx, mids, pid and the tidx or nidx entry are always put, even when null.
		result.put("midx", midx);
		result.put("mids", mids);
		result.put("pid", pid);

		if(this.isComicViewer) {
			result.put("tidx", tidx);
		} else {
			//tidx -> nidx
			result.put("nidx", tidx);
		}

		// Null or empty contents, starpoint and reviewIdx are left out entirely. For example, with
		// only starpoint "5" set besides the ids, the map holds the four always-present keys plus
		// starpoint.
		if(!TextUtils.isEmpty(contents)) {
			result.put("contents", contents);
		}

		if(!TextUtils.isEmpty(starpoint)) {
			result.put("starpoint", starpoint);
		}

		if(!TextUtils.isEmpty(reviewIdx)) {
			result.put("ridx", reviewIdx);
		}

		return result;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("midx="+midx).append("&").append("mids="+mids).append("&").append("pid="+pid).append("&");
		// Uses the same flag as getParams, so the string shows the same key that getParams uses.
		if(isComicViewer) {
			sb.append("tidx="+tidx);
		} else {
			//tidx -> nidx
			sb.append("nidx="+tidx);
		}

		if(!TextUtils.isEmpty(contents)) {
			sb.append("&").append("contents="+contents);
		}

		if(!TextUtils.isEmpty(starpoint)) {
			sb.append("&").append("starpoint="+starpoint);
		}

		if(!TextUtils.isEmpty(reviewIdx)) {
			sb.append("&").append("ridx="+reviewIdx);
		}

		return sb.toString();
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

	public String getTidx() {
		return tidx;
	}

	public void setTidx(String tidx) {
		this.tidx = tidx;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getStarpoint() {
		return starpoint;
	}

	public void setStarpoint(String starpoint) {
		this.starpoint = starpoint;
	}
	public String getReviewIdx()
	{
		return reviewIdx;
	}

	public void setReviewIdx(String reviewIdx)
	{
		this.reviewIdx = reviewIdx;
	}
}
