/*
 * Hides WebDisplay's progress bar once the page reports full progress; any value below 100 leaves
 * the bar as it is.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebDisplayChromeClient extends WebChromeClient {

	final WebDisplay webDisplay;

	WebDisplayChromeClient(WebDisplay webDisplay) {
		super();
		this.webDisplay = webDisplay;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			webDisplay.progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
		}
	}
}
