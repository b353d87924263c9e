/*
 * Holds view-log request fields as strings set through setters. getParams turns them into a map in
 * which every key is present, and null or empty values become empty strings.
 */
package com.elrotec.android.service.comicviewer.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrotec.android.service.comicviewer.net.ReqData;

import java.util.HashMap;

public class ViewLogReqData implements ReqData {
	private static final String TAG = "[ViewLogReqData]";

	private String mids;
	private String tidx;
	private String vidx;
	private String vtype;
	
	/**
	 * SerializedName only affects Gson; getParams writes the key taster_yn itself, so both
	 * spellings must stay in step.
	 */
	@SerializedName("taster_yn")
	private String tasterYN;
	private String rental;
	
	public String getMids() {
		return mids;
	}

	public void setMids(String mids) {
		this.mids = mids;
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

	public String getVtype() {
		return vtype;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public String getTasterYN() {
		return tasterYN;
	}

	public void setTasterYN(String tasterYN) {
		this.tasterYN = tasterYN;
	}
	
	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	@Override
	public String toString() {
		// Values are wrapped in single quotes, so an unset field reads 'null' and an empty one
		// reads ''.
		return "ViewLogReqData{" +
				"mids='" + mids + '\'' +
				", tidx='" + tidx + '\'' +
				", vidx='" + vidx + '\'' +
				", vtype='" + vtype + '\'' +
				", tasterYN='" + tasterYN + '\'' +
				", rental='" + rental + '\'' +
				'}';
	}

	@Override
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Each value is read through its getter and replaced by "" when null or empty, so no value
		// in this map is null. For example, an unset vtype is sent as an empty string.
		map.put("mids", TextUtils.isEmpty(getMids())?"":getMids());
		map.put("tidx", TextUtils.isEmpty(getTidx())?"":getTidx());
		map.put("vidx", TextUtils.isEmpty(getVidx())?"":getVidx());
		map.put("vtype", TextUtils.isEmpty(getVtype())?"":getVtype());
		map.put("taster_yn", TextUtils.isEmpty(getTasterYN())?"":getTasterYN());
		map.put("rental", TextUtils.isEmpty(getRental())?"":getRental());
		return map;
	}
}
