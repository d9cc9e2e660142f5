/*
 * Loads the page at Constants.TERMS_URL into a WebView laid out as a single column. A loading
 * spinner stays visible until the WebView's client reports that a page has finished loading.
 */
package com.garmedor.android.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garmedor.android.Constants;
import com.garmedor.android.R;

public class ShowTermsAndConditionsActivity extends BaseActivity {

	private WebView mWebView;

	private ProgressBar mSpinner;


	/**
	 * Hides the spinner when a page finishes loading; the spinner is never shown again afterwards.
	 */
	final WebViewClient mWebViewClient = new WebViewClient(){

		@Override
		public void onPageFinished(WebView view, String url) {
			mSpinner.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.showterms_layout);

        mWebView = (WebView) findViewById(R.id.termsWebView);
        mSpinner = (ProgressBar) findViewById(R.id.loadingSpinner);
	    
        // Single-column layout makes the WebView fit content into the screen width.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebViewClient(mWebViewClient);

        mWebView.loadUrl(Constants.TERMS_URL);

    }
}
