/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
