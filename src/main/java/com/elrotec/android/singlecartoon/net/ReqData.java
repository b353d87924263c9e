/*
 * Supplies the entity that NetworkThread sends as a POST body.
 */
package com.elrotec.android.singlecartoon.net;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;

public interface ReqData {
	public HttpEntity getHttpEntity() throws UnsupportedEncodingException;
}
