/*
 * Shows a web page whose url and header title come from the launching Intent, with JavaScript
 * enabled and WebDisplayChromeClient and WebDisplayViewClient attached. Back steps through the
 * page history first and finishes the screen only when there is no page left to go back to.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

/**
 * 展示网页 
 */
public class WebDisplay extends BaseActivity {
	/** 用于显示网页的WebView控件 */
	private WebView webView;
	/** 顶部标题 */
	private String title;
	/** 网页地址 */
	private String url;
	/** 加载进度条 */
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		initView();
	}

	@Override
	protected void initView() {
		TextView txtTitle = this.getViewById(R.id.txtTitle);
		this.getViewById(R.id.btnListview).setVisibility(View.GONE);

		title = this.getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		txtTitle.setText(title);
		webView = this.getViewById(R.id.webview);
		progressBar = this.getViewById(R.id.progressBar);

		webView.getSettings().setJavaScriptEnabled(true);
		// Loading starts before the two clients are set on the view.
		webView.loadUrl(url);

		WebChromeClient chromeClient = new WebDisplayChromeClient(WebDisplay.this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebDisplayViewClient(WebDisplay.this));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack())
			webView.goBack();
		else
			finish();
	}
}
