package com.brabelor.http.execption;

/**
 * The request of the XML API could not be built.
 */
public class RequestException extends Exception {

	public RequestException(String msg) {
		super(msg);
	}

	public RequestException(Exception e) {
		super(e);
	}
}
