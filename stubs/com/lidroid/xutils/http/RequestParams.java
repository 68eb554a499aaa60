/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

/** Query parameters (always sent in the URL) and a multipart body (set whole, or built from body parameters). */
public class RequestParams {
	private final StringBuilder query = new StringBuilder();
	private MultipartEntity entity;

	/** A null value is sent as the bare name, as xUtils does. */
	public void addQueryStringParameter(String name, String value) {
		query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, StandardCharsets.UTF_8));
		if (value != null) {
			query.append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
	}

	public void addBodyParameter(String name, String value) {
		try {
			body().addPart(name, new StringBody(value));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addBodyParameter(String name, File file) {
		body().addPart(name, new FileBody(file));
	}

	public void setBodyEntity(MultipartEntity entity) {
		this.entity = entity;
	}

	public MultipartEntity getEntity() {
		return entity;
	}

	public String withQuery(String url) {
		return query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	private MultipartEntity body() {
		if (entity == null) {
			entity = new MultipartEntity();
		}
		return entity;
	}
}
