package com.brabelor.http;

import java.util.HashMap;

/**
 * Addresses of the AdSync ad server.
 * API_HOST is the server setting: scheme, host and port of the ad server (the stand-in server on
 * this machine). BannerView and ApiRequest join it with a path of API_MAP. CXMLApiParams hands it
 * to URIUtils.createURI with no scheme, which puts it before the path as it is; API_PORT is -1 there
 * because API_HOST already holds the port.
 */
public class CSyncApi {

	public static final String API_HOST = "http://127.0.0.1:18365";
	// ApiRequest.requestApiDev: the test server is the same stand-in
	public static final String API_HOST_DEV = API_HOST;
	public static final int API_PORT = -1;

	public static final boolean isTest = false;

	/** Path of each API (the key is the API's name, for the XML API its function). */
	public static final HashMap<String, String> API_MAP = new HashMap<String, String>();

	static {
		API_MAP.put("get_content", "/adsync/get_content");
		API_MAP.put("set_open", "/adsync/set_open");
		API_MAP.put("set_click", "/adsync/set_click");
		API_MAP.put("xml_api", "/adsync/xml_api");
	}
}
