/*
 * Holds the eight string parameters of a charge request and exposes them as a map through
 * getParams. It can be filled in one step with the full constructor, or with setters after the
 * no-argument constructor. Being Serializable, an instance can be written with Java serialization.
 */
package com.elrotec.android.service.comicviewer.data;

import com.elrotec.android.service.comicviewer.net.ReqData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 결제 요청에 필요한 데이터 구현체
 * @see ReqData
 */
public class RecommendChargeReqData implements ReqData, Serializable {
	private String midx;
	private String mids;
	private String pid;
	private String tidx;
	private String vidx;
	private String gidx;
	private String cont_gubun;
	private String rental;

	/**
	 * Stores each argument as given, nulls included; no defaults are applied on this path.
	 */
	public RecommendChargeReqData(String midx, String mids, String pid, String tidx, String vidx, String gidx, String cont_gubun, String rental) {
		this.midx = midx;
		this.mids = mids;
		this.pid = pid;
		this.tidx = tidx;
		this.vidx = vidx;
		this.gidx = gidx;
		this.cont_gubun = cont_gubun;
		this.rental = rental;
	}
	
	/**
	 * vidx, gidx, cont_gubun and rental start as empty strings, while midx, mids, pid and tidx
	 * stay null until they are set.
	 */
	public RecommendChargeReqData() {
		this.vidx = "";
		this.gidx = "";
		this.cont_gubun = "";
		this.rental = "";
	}

	@Override
	public HashMap<String, Object> getParams() {
		// All eight keys are always present, named exactly like the fields, including cont_gubun;
		// a null field gives a null value rather than a missing key.
		HashMap<String, Object> result = new HashMap<>();
		result.put("midx", midx);
		result.put("mids", mids);
		result.put("pid", pid);
		result.put("tidx", tidx);
		result.put("vidx", vidx);
		result.put("gidx", gidx);
		result.put("cont_gubun", cont_gubun);
		result.put("rental", rental);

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

	public String getTidx() {
		return tidx;
	}

	public void setTidx(String tidx) {
		this.tidx = tidx;
	}

	public String getVidx() {
		return vidx;
	}

	public void setVidx(String vidx) {
		this.vidx = vidx;
	}

	public String getGidx() {
		return gidx;
	}

	public void setGidx(String gidx) {
		this.gidx = gidx;
	}
	
	public String getCont_gubun() {
		return cont_gubun;
	}

	public void setCont_gubun(String cont_gubun) {
		this.cont_gubun = cont_gubun;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	@Override
	public String toString() {
		// Builds one bracketed, readable string, unlike the map from getParams; null fields print
		// as "null".
		return "RecommendChargeReqData [midx=" + midx + ", mids=" + mids
				+ ", pid=" + pid + ", tidx=" + tidx + ", vidx=" + vidx
				+ ", gidx=" + gidx + ", cont_gubun=" + cont_gubun
				+ ", rental=" + rental + "]";
	}

	
}
