/*
 * Holds one XML API call: parameters are set by key, serialized into an XML body and POSTed to a
 * path chosen by mFunction, and the reply's elements are read back into the map together with the
 * success and error fields. The same type serves as both request and result, so callers read
 * answers through the result_* getters after parsing.
 */
package com.brabelor.http.task;

import com.brabelor.http.CSyncApi;
import com.brabelor.http.execption.ParsingException;
import com.brabelor.http.execption.RequestException;
import com.brabelor.http.util.RedLog;

import java.net.URI;
import java.sql.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CXMLApiParams {
	
	public String loginString;
	public String mFunction;
	public boolean mSucceed = false;
	public int mErrorCode = 0;
	public String mErrorMsg;

	public String mUrl;
	
	/**
	 * A Hashtable rejects null keys and values, so setParameter with a null throws
	 * NullPointerException.
	 */
	protected Hashtable<String, String> mParams = new Hashtable<String, String>();

	
	public boolean isFunction(String function){
		return mFunction.equals(function);
	}
	
	protected HttpUriRequest makeRequest() throws Exception {
		
		if(mParams == null){
			throw new RequestException("no Request Param");
		}
		
		// The path is looked up in API_MAP by mFunction, so mFunction must be set before a request
		// is made.
		URI uri = URIUtils.createURI(null, CSyncApi.isTest?CSyncApi.API_HOST:CSyncApi.API_HOST, CSyncApi.API_PORT,
				CSyncApi.API_MAP.get(mFunction), null, null);
		
		HttpPost request = new HttpPost(uri);
		
		String strXml = toXml();
		StringEntity entity = new StringEntity(strXml, HTTP.UTF_8);
		request.setEntity(entity);
		request.setHeader("Connection", "Keep-Alive");
		request.setHeader("Accept-Charset", "UTF-8");
		request.setHeader("Content-Type", "multipart/formed-data");
		return request;
	}
	
	public HttpUriRequest makeRequestRes() throws RequestException{
		try {
			HttpUriRequest retVal = makeRequest();
			return retVal;
		} catch (Exception e) {
			// Any failure while building the request, including a missing mParams, reaches the
			// caller as a RequestException.
			RequestException ex = new RequestException(e);
			throw ex;
		}	
	}

	protected void parsor(HttpEntity response) throws Exception {
		XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
		XmlPullParser parser = parserCreator.newPullParser();
		parser.setInput(response.getContent(),HTTP.UTF_8);
		
		int parserEvent = parser.getEventType();
		boolean bParseParam = false;
		// 파라미터 이름
		String tag;
		// 파라미터 값
		String s;
		// Only elements nested inside api_value are stored; for api_value holding result true and
		// name x, mSucceed becomes true and mParams gains name=x.
		while(parserEvent != XmlPullParser.END_DOCUMENT) {
			 tag = parser.getName();
			switch(parserEvent) {
			case XmlPullParser.START_TAG: // 시작 태그의 이름을 알아낸다.
				if(tag.equals("api_value")){
					bParseParam = true;
				}
				else{
					if(bParseParam){
						// nextText consumes the element's text and its end tag, so the END_TAG
						// case only ever sees api_value closing.
						s = parser.nextText();
						setResult(tag, s);
					}
				}
				break;
			case XmlPullParser.END_TAG: // 종료 태그의 이름을 알아낸다.
				if(tag.equals("api_value")){
					bParseParam = false;
				}
				break;
			}
			parserEvent = parser.next();
		}
	}
	public void parsorRes(HttpEntity response) throws ParsingException{
		try {
			parsor(response);
		} catch (Exception e) {
			ParsingException ex = new ParsingException(e);
			RedLog.e(ex.toString());
			throw ex;
		}
	}

	public Hashtable<String, String> getParams() {
		return mParams;
	}
	

	protected void printLog() {

	}
	
	public void SetSession(){
	}
	
	public void setParameter(String key, String value){
		mParams.put(key, value);
	}
	public void setResult(String key, String value){
		if(key.equals("result")){
			
			mSucceed = value.trim().equals("true");
			
			RedLog.d("debug : setResult result =>" + value);
			
		}
		else if(key.equals("error")){
			mErrorMsg = value;
		}
		else if(key.equals("err_code")){
			// A non-numeric err_code throws NumberFormatException here, which parsorRes turns into
			// a ParsingException.
			mErrorCode = Integer.valueOf(value);
		}
		else if(key.equals("api_value")){
			// do nothing
		}
		else{
			mParams.put(key, value);
		}
	}
	
	public String result_string(String key){
		return mParams.get(key);
	}
	
	public String result_string_trim(String key){
		// A missing key gives null from the map, so this throws NullPointerException, and
		// result_int throws NumberFormatException.
		return mParams.get(key).trim();
	}
	
	public Integer result_int(String key){
		return Integer.valueOf(mParams.get(key));
	}
	
	public Date result_date(String key){
		// Date.valueOf expects yyyy-mm-dd text and throws IllegalArgumentException for anything
		// else.
		return Date.valueOf(mParams.get(key));
	}
	
	public String toXml(){
		String ret = "";
		ret = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><api_value><function>%s</function>", mFunction);
		Enumeration<String> enumerationKey = mParams.keys();
		String key;
		// Hashtable enumeration order is not defined, so the order of elements after function can
		// vary; with mFunction login and id=a the body is the XML header, then api_value holding
		// function login and id a.
		while(enumerationKey.hasMoreElements()){
			key = enumerationKey.nextElement();
			 ret += String.format("<%s>%s</%s>", key, mParams.get(key), key);
		}
		ret += "</api_value>";

		
		RedLog.d("XMLApi xml>"+ret);
		return ret;
	}
	
	public Boolean isSuccess(){
		return mSucceed;
	}
	
}
