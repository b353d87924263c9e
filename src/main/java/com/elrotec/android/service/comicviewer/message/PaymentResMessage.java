package com.elrotec.android.service.comicviewer.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a buy/rent request: results "Y" on success, msgs the error code (100-107) otherwise,
 * price charged and alt, the server's text. Read by PaymentResMessageDeserializer or by plain Gson
 * (usable_money is the only key that differs from its field).
 */
public class PaymentResMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String results;

	@SerializedName("usable_money")
	private String usableMoney;

	private String msgs;
	private String price;
	private String alt;

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public void setUsableMoney(String usableMoney) {
		this.usableMoney = usableMoney;
	}

	public String getMsgs() {
		return msgs;
	}

	public void setMsgs(String msgs) {
		this.msgs = msgs;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}
}
