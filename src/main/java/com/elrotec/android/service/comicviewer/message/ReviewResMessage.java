/*
 * Holds a review list reply: the overall star rating, the total review count and one ReviewData
 * per review. Every field starts with a default ("", "0.0", "0" and an empty list), so a failed or
 * non-Y reply still leaves usable values. Only the JSON constructor exists, so callers must have a
 * JSONObject to build one.
 */
package com.elrotec.android.service.comicviewer.message;

import com.google.gson.annotations.SerializedName;
import com.elrotec.android.service.comicviewer.data.ReviewData;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewResMessage implements Serializable {

	private static final long serialVersionUID = -1860123190743332997L;

	@SerializedName("result")
	private String result = "";

	/**
	 * 전체 별점
	 */
	@SerializedName("vstar")
	private String vstar = "0.0";

	/**
	 * 전체 리뷰 수
	 */
	@SerializedName("review_total_count")
	private String review_total_count = "0";

	/**
	 * 개별 데이터
	 */
	@SerializedName("list_data")
	private ArrayList<ReviewData> list_data = new ArrayList<ReviewData>();
		
	public ReviewResMessage(JSONObject jObject) {
		super();
		try {
			// The JSON constructor reads the key "results"; the SerializedName "result" on the
			// field matters only when Gson builds the object. A missing key throws here and leaves
			// every default in place.
			result = jObject.getString("results");

			// Only a result of exactly "Y" loads the rating, count and list; any other value keeps
			// the defaults.
			if(result.equals("Y")){
				vstar = jObject.getString("vstar");
				review_total_count = jObject.getString("review_total_count");

				JSONArray jArray = jObject.getJSONArray("list_data");
				// getJSONArray throws when list_data is missing. In that case vstar and the count
				// are already set and the default empty list remains.
				if(jArray!=null){
					list_data = new ArrayList<ReviewData>();
					for(int i=0;jArray.length()>i;i++) {
						ReviewData reviewData = new ReviewData(jArray.getJSONObject(i));
						list_data.add(reviewData);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getResults() {
		return result;
	}

	public void setResults(String results) {
		this.result = results;
	}

	public String getVstar() {
		return vstar;
	}

	public void setVstar(String vstar) {
		this.vstar = vstar;
	}

	/**
	 * Parses the stored text on each call: the default "0" gives 0, and a non-numeric value from
	 * the server throws NumberFormatException.
	 */
	public int getReviewTotalCount() {
		return Integer.valueOf(review_total_count);
	}

	public void setReviewTotalCount(int totalCount) {
		this.review_total_count = String.valueOf(totalCount);
	}

	public ArrayList<ReviewData> getListData() {
		return list_data;
	}

	public void setListData(ArrayList<ReviewData> listData) {
		this.list_data = listData;
	}

	@Override
	public String toString() {
		return "ReviewResMessage [result=" + result + ", vstar=" + vstar + ", reviewTotalCount=" + review_total_count + ", listData=" + list_data + "]";
	}
}
