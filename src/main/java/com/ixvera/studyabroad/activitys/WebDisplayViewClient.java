package com.ixvera.studyabroad.activitys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/* WebDisplay's page client: links open in the same WebView; the progress bar goes when a page is loaded. */
class WebDisplayViewClient extends WebViewClient {

	final WebDisplay webDisplay;

	WebDisplayViewClient(WebDisplay webDisplay) {
		this.webDisplay = webDisplay;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webDisplay.progressBar.setVisibility(View.GONE);
	}
}
