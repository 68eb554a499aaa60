/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
