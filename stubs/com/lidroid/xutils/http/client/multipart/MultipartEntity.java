/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils.http.client.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

/** A multipart/form-data request body. */
public class MultipartEntity {
	/**
	 * The boundary here is a fixed prefix plus System.nanoTime(), whereas xUtils generates a
	 * random character string for it.
	 */
	private final String boundary = "----xUtilsBoundary" + System.nanoTime();
	private final List<String> names = new ArrayList<String>();
	private final List<ContentBody> bodies = new ArrayList<ContentBody>();

	public void addPart(String name, ContentBody body) {
		names.add(name);
		bodies.add(body);
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public void writeTo(OutputStream out) throws IOException {
		for (int i = 0; i < names.size(); i++) {
			ContentBody body = bodies.get(i);
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i) + "\""
					+ (body.getFilename() == null ? "" : "; filename=\"" + body.getFilename() + "\"")
					+ "\r\nContent-Type: " + body.getMimeType() + "\r\n\r\n";
			out.write(head.getBytes(StandardCharsets.UTF_8));
			body.writeTo(out);
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
