package com.brabelor.http.execption;

/**
 * The answer of the XML API could not be read.
 */
public class ParsingException extends Exception {

	public ParsingException(Exception e) {
		super(e);
	}
}
