/*
 * Collects the parameters of a download request as strings and hands them over as a map through
 * getParams. The constructor fills fixed defaults and, when given a Context, a device identifier
 * and an encrypted device name. Callers set pid, midx, mids and tidx through setters before
 * reading getParams.
 */
package com.elrotec.android.service.comicviewer.data;

import android.content.Context;
import android.text.TextUtils;

import com.elrotec.android.service.comicviewer.net.ReqData;
import com.elrotec.android.service.comicviewer.security.StringEncrypter;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.db.AppDataBase;

import java.util.HashMap;

/**
 * 다운로드 요청에 필요한 데이터 구현체
 * @see com.elrotec.android.service.comicviewer.net.ReqData
 */
public class DownloadReqData implements ReqData {
	private static final String TAG = "[DownloadReqData]";

	private String pid;
	private String midx;
	private String mids;
	private String tidx;
	private String vidx;
	private String gidx;
	private String dtype;
	private String uuid;
	private String phoneinfo;

	/**
	 * Sets vidx and gidx to empty and dtype to "1" before any early return, so these defaults hold
	 * even with a null Context; uuid and phoneinfo then stay null.
	 */
	public DownloadReqData(Context context) {
		this.vidx = "";
		this.gidx = "";
		this.dtype = "1";

		if(context == null) {
			return;
		}

		//uuid를 구한다. 저장소 모드별로 가져오는 방법이 다름.
		String uuid = "";
		// The identifier comes from the app database when the app is not in internal storage mode,
		// and from the SSAID otherwise.
		if(!Toon365App.isInternalStorageMode()) {
			uuid = AppDataBase.getInstance(context).getUUID();
		} else {
			uuid = AndroidUtil.getSSAID(context);
		}

		String dinfo = AndroidUtil.getDeviceName();
		// uuid and phoneinfo are set together, and only when both the identifier and the device
		// name are non-empty; otherwise both stay null.
		if(!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(dinfo)) {
			String encryptDinfo = "";
			try {
				// Key and IV are read from string resources, so changing those resources changes
				// the phoneinfo value that is sent.
				StringEncrypter encrypter = new StringEncrypter(context.getString(R.string.security_key), context.getString(R.string.security_iv));
				encryptDinfo = encrypter.encrypt(dinfo);
			} catch(Exception e) {
				if(LogUtil.DEBUG) {
					e.printStackTrace();
				}

				// Any encryption failure leaves uuid null as well as phoneinfo, because this
				// return skips both setters below.
				return;
			}

			this.setUuid(uuid);
			this.setPhoneinfo(encryptDinfo);
		}
	}

	@Override
	public HashMap<String, Object> getParams() {
		// All nine fields are put under their own names; a null field becomes a null value rather
		// than a missing key.
		HashMap<String, Object> result = new HashMap<String, Object>();

		result.put("midx", midx);
		result.put("mids", mids);
		result.put("pid", pid);
		result.put("tidx", tidx);
		result.put("vidx", vidx);
		result.put("gidx", gidx);
		result.put("dtype", dtype);
		result.put("uuid", uuid);
		result.put("phoneinfo", phoneinfo);

		return result;
	}

	public String toString() {
		// Joins name=value pairs with & in the same order as getParams; values are not
		// URL-encoded, and phoneinfo appears in its encrypted form.
		StringBuffer sb = new StringBuffer();
		sb.append("midx="+midx).append("&").append("mids="+mids).append("&");
		sb.append("pid="+pid).append("&");
		sb.append("tidx="+tidx).append("&").append("vidx="+vidx).append("&");
		sb.append("gidx="+gidx).append("&");
		sb.append("dtype="+dtype).append("&uuid="+uuid).append("&phoneinfo="+phoneinfo);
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

	public String getDtype() {
		return dtype;
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPhoneinfo() {
		return phoneinfo;
	}

	public void setPhoneinfo(String phoneinfo) {
		this.phoneinfo = phoneinfo;
	}
}
