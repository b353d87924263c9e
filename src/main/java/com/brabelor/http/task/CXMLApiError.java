/*
 * Builds a failed result holding only an error code, its message and a function name; it builds no
 * request and parses nothing.
 */
package com.brabelor.http.task;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class CXMLApiError extends CXMLApiParams {
	
	public CXMLApiError(int errCode, String funcName){
		mSucceed = false;
		mErrorCode = errCode;
		mErrorMsg = getErrorMsg();
		mFunction = funcName;
	}

	@Override
	protected void parsor(HttpEntity response) throws Exception {
		
	}
	
	public String getErrorMsg(){
		String errMsg = CXMLApiErrorCode.getErrorMsg(mErrorCode);
		if(errMsg != null){
			errMsg = CXMLApiErrorCode.getErrorMsg(mErrorCode);
		}
		else {
			// At construction mErrorMsg is not yet set, so a code missing from the table, such as
			// 9999, yields [9999]null.
			errMsg = "["+mErrorCode+"]"+mErrorMsg;
		}
		return errMsg;
	}
	
	@Override
	public HttpUriRequest makeRequest() {
		return null;
	}
}
