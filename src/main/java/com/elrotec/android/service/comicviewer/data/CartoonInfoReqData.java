package com.elrotec.android.service.comicviewer.data;

import android.content.Context;

import com.elrotec.android.service.comicviewer.net.ReqData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Request of the comic view API (api_comic_view_json / _nouser_json): user, title, volume,
 * genre, taster and the link's etc values. tester_yn ("Y" preview, "P" paid preview, "U",
 * "N" full view), paymentPassType ("" off, "R" rent, "P" buy) and price (of the volume the
 * pass pays for) are also the viewer's state.
 * @see com.elrotec.android.service.comicviewer.net.ReqData
 */
public class CartoonInfoReqData implements ReqData, Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "[CartoonInfoReqData]";

	private String midx;
	private String mids;
	private String pid;
	private String tidx;
	private String vidx;
	private String gidx;
	private String tester_yn;
	private String paymentPassType;
	private String price;
	private String etc1;
	private String etc2;
	private String etc3;
	private String etc4;
	private String etc5;
	private String etc6;
	private String etc7;
	private String etc8;
	private String etc9;
	private String etc10;
	private String uuid;
	private String phoneinfo;

	/**
	 * Like DownloadReqData: the device's uuid and encrypted name (phoneinfo) go with the request
	 * so the server can count the user's devices; both are left unset when either is missing or
	 * the encryption fails, and a null context sets only the defaults.
	 */
	public CartoonInfoReqData(Context context) {
		this.vidx = "";
		this.gidx = "";
		this.tester_yn = "N";
		this.paymentPassType = "";
		this.price = "0";

		if(context == null) {
			return;
		}

		// the same device values the download registration sends
		DownloadReqData device = new DownloadReqData(context);
		this.uuid = device.getUuid();
		this.phoneinfo = device.getPhoneinfo();
	}

	@Override
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> result = new HashMap<String, Object>();

		result.put("midx", midx);
		result.put("mids", mids);
		result.put("pid", pid);
		result.put("tidx", tidx);
		result.put("vidx", vidx);
		result.put("gidx", gidx);
		result.put("taster", tester_yn);
		result.put("price", price);
		result.put("etc1", etc1);
		result.put("etc2", etc2);
		result.put("etc3", etc3);
		result.put("etc4", etc4);
		result.put("etc5", etc5);
		result.put("etc6", etc6);
		result.put("etc7", etc7);
		result.put("etc8", etc8);
		result.put("etc9", etc9);
		result.put("etc10", etc10);
		result.put("uuid", uuid);
		result.put("phoneinfo", phoneinfo);

		return result;
	}

	/**
	 * The request fields as a query string, for the debug dialog and logs.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("midx=").append(midx);
		sb.append("&mids=").append(mids);
		sb.append("&pid=").append(pid);
		sb.append("&tidx=").append(tidx);
		sb.append("&vidx=").append(vidx);
		sb.append("&gidx=").append(gidx);
		sb.append("&taster=").append(tester_yn);
		sb.append("&price=").append(price);
		sb.append("&etc1=").append(etc1);
		sb.append("&etc2=").append(etc2);
		sb.append("&etc3=").append(etc3);
		sb.append("&etc4=").append(etc4);
		sb.append("&etc5=").append(etc5);
		sb.append("&etc6=").append(etc6);
		sb.append("&etc7=").append(etc7);
		sb.append("&etc8=").append(etc8);
		sb.append("&etc9=").append(etc9);
		sb.append("&etc10=").append(etc10);
		sb.append("&uuid=").append(uuid);
		sb.append("&phoneinfo=").append(phoneinfo);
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

	public String getTester_yn() {
		return tester_yn;
	}

	public void setTester_yn(String tester_yn) {
		this.tester_yn = tester_yn;
	}

	public String getPaymentPassType() {
		return paymentPassType;
	}

	public void setPaymentPassType(String paymentPassType) {
		this.paymentPassType = paymentPassType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setEtc1(String etc1) {
		this.etc1 = etc1;
	}

	public void setEtc2(String etc2) {
		this.etc2 = etc2;
	}

	public void setEtc3(String etc3) {
		this.etc3 = etc3;
	}

	public void setEtc4(String etc4) {
		this.etc4 = etc4;
	}

	public void setEtc5(String etc5) {
		this.etc5 = etc5;
	}

	public void setEtc6(String etc6) {
		this.etc6 = etc6;
	}

	public void setEtc7(String etc7) {
		this.etc7 = etc7;
	}

	public void setEtc8(String etc8) {
		this.etc8 = etc8;
	}

	public void setEtc9(String etc9) {
		this.etc9 = etc9;
	}

	public void setEtc10(String etc10) {
		this.etc10 = etc10;
	}
}
