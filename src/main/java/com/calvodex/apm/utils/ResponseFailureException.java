/*
 * Checked exception for a failed server response, carrying an HTTP status code that stays 404
 * unless built from a StatusLine.
 */
package com.calvodex.apm.utils;

import org.apache.http.StatusLine;

public class ResponseFailureException extends Exception {

	private int statusCode = 404;

	public ResponseFailureException(String detailMessage) {
		super(detailMessage);
	}

	public ResponseFailureException(StatusLine statusLine) {
		super(statusLine.getReasonPhrase());
		statusCode = statusLine.getStatusCode();
	}

	public int getStatusCode() {
		return statusCode;
	}
}
