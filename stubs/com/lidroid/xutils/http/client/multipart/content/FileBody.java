/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class FileBody implements ContentBody {
	private final File file;

	public FileBody(File file) {
		this.file = file;
	}

	public String getFilename() {
		return file.getName();
	}

	public String getMimeType() {
		return "application/octet-stream";
	}

	public void writeTo(OutputStream out) throws IOException {
		Files.copy(file.toPath(), out);
	}
}
