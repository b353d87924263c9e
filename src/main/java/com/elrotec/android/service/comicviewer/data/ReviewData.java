/*
 * Holds one review record as six strings. It is filled either by Gson through the SerializedName
 * keys or by the constructor from an org.json object, which also decodes the content text.
 */
package com.elrotec.android.service.comicviewer.data;

import com.google.gson.annotations.SerializedName;
import com.elrotec.android.service.comicviewer.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ReviewData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 5284880116769836659L;

	@SerializedName("review_idx")
	private String review_idx;

	@SerializedName("apptype")
	private String apptype;

	@SerializedName("mem_id")
	private String mem_id;

	@SerializedName("content")
	private String content;

	@SerializedName("regdate")
	private String regdate;

	@SerializedName("modify")
	private String modify;

	public String getReviewIdx() {
		return review_idx;
	}

	public void setReviewIdx(String review_idx) {
		this.review_idx = review_idx;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getMemId() {
		return mem_id;
	}

	public void setMemId(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getModify() {
		return modify;
	}

	public void setModify(String modify) {
		this.modify = modify;
	}

	/**
	 * Reads the fields in order with getString, which throws on a missing key. The catch stops at
	 * that point, so fields before the missing key are set and the rest stay null. For example, if
	 * regdate is absent, review_idx through content are filled while regdate and modify stay null.
	 */
	public ReviewData(JSONObject data) {
		try {
			this.review_idx = data.getString("review_idx");
			this.apptype = data.getString("apptype");
			this.mem_id = data.getString("mem_id");
			this.content = data.getString("content");
			// content is first stored raw and then passed through StringUtils.decode. If decode
			// throws, content keeps its raw value, and regdate and modify stay null.
			this.content = StringUtils.decode(this.content);
			this.regdate = data.getString("regdate");
			this.modify = data.getString("modify");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "ReviewData [reviewIdx=" + review_idx + ", apptype=" + apptype + ", memId=" + mem_id
				+ ", content=" + content + ", regdate=" + regdate + ", modify=" + modify + "]";
	}
}
