/*
 * Parses a recommend reply into header strings and a list of RecommendData, one per element of the
 * list_data array. The JSON constructor reads keys in a fixed order inside one try, so the first
 * missing key ends parsing and later fields stay null. A missing header key stops parsing before
 * the list is created, so list_data stays null. If the headers are read but list_data is absent,
 * the list stays empty. The no-argument constructor also leaves list_data null.
 */
package com.elrotec.android.service.comicviewer.message;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String result;
	private String midx;
	/**
	 * This field is exposed as getMid and setMid, not under its own name.
	 */
	private String mids;
	private String pid;
	private String packagename;
	private String mode;
	private String login_url;
	private String adult_url;
	private String total_count;
	
	private ArrayList<RecommendData> list_data;


	public RecommendMessage() {
	}

	public RecommendMessage(JSONObject jObject) {
		try {
			result = jObject.getString("result");
			midx = jObject.getString("midx");
			mids = jObject.getString("mids");
			pid = jObject.getString("pid");
			packagename = jObject.getString("packagename");
			mode = jObject.getString("mode");
			login_url = jObject.getString("login_url");
			adult_url = jObject.getString("adult_url");
			total_count = jObject.getString("total_count");
			// On a fresh object the list is always null here, so this creates it before the array
			// is read.
			if (list_data == null) {
				list_data = new ArrayList<RecommendData>();
			}
			JSONArray jArray = jObject.getJSONArray("list_data");
			// Each element goes to RecommendData(JSONObject), which catches its own errors, so an
			// element with missing keys is still added partly filled. getJSONObject throws when an
			// element is not an object, which ends the loop but keeps the items already added.
			for (int i = 0; jArray.length() > i; i++) {
				RecommendData recommendData = new RecommendData(jArray.getJSONObject(i));
				list_data.add(recommendData);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMidx() {
		return midx;
	}

	public void setMidx(String midx) {
		this.midx = midx;
	}

	public String getMid() {
		return mids;
	}

	public void setMid(String mid) {
		this.mids = mid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getLogin_url() {
		return login_url;
	}

	public void setLogin_url(String login_url) {
		this.login_url = login_url;
	}

	public String getAdult_url() {
		return adult_url;
	}

	public void setAdult_url(String adult_url) {
		this.adult_url = adult_url;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public ArrayList<RecommendData> getList_data() {
		return list_data;
	}

	public void setList_data(ArrayList<RecommendData> list_data) {
		this.list_data = list_data;
	}

	@Override
	public String toString() {
		// list_data prints through each RecommendData.toString, which spans several lines per
		// item.
		return "RecommendMessage [result=" + result + ", midx=" + midx + ", mids=" + mids + ", pid=" + pid + ", packagename=" + packagename + ", mode=" + mode + ", login_url=" + login_url
				+ ", adult_url=" + adult_url + ", total_count=" + total_count + ", list_data=" + list_data + "]";
	}
	
	
}
