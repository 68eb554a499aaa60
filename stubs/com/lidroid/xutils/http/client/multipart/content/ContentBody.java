/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

/** One part of a multipart/form-data body. */
public interface ContentBody {

	/** The file name sent with the part, or null for a plain field. */
	String getFilename();

	String getMimeType();

	void writeTo(OutputStream out) throws IOException;
}
