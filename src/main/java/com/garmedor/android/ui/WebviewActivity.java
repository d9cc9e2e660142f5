package com.garmedor.android.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garmedor.android.R;

/**
 * Shows the web page whose address comes in the "url" extra, with a spinner until it has loaded.
 * Links followed on the page open here too.
 */
public class WebviewActivity extends BaseActivity {

	private ProgressBar mSpinner;

	final WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mSpinner.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		WebView webView = (WebView) findViewById(R.id.webView);
		mSpinner = (ProgressBar) findViewById(R.id.loadingSpinner);

		webView.setWebViewClient(mWebViewClient);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
