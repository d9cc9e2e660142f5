/*
 * Shows a product's selling tips in a WebView. onCreate records the screen view and then checks
 * connectivity. When offline it hides the WebView so only the no-connection message shows. When
 * online it hides that message, reads the product id from the starting intent, looks up the
 * product's sellingTipsURL through the content resolver and loads it. MyWebViewClient keeps
 * followed links inside the same WebView.
 */
package com.garmedor.android.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.util.Utils;

public class SellingTipsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AnalyticsManager.screen(AnalyticsReference.SELLING_TIPS_SCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_selling_tips);
		
		WebView webView = (WebView) findViewById(R.id.webView);
		View noConnectionView = findViewById(R.id.noConnectionMessage);
		
		if (!Utils.isUserOnline(this)) {
		    webView.setVisibility(View.GONE);
		} else {
		    noConnectionView.setVisibility(View.GONE);
		    webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		    webView.getSettings().setJavaScriptEnabled(true);
		    webView.setWebViewClient(new MyWebViewClient());

		    // get url to show from intent
		    Intent callingIntent = getIntent();
		    // Without a productId extra, the WebView stays visible but empty.
		    if (callingIntent.hasExtra("productId")) {
		        long productId = callingIntent.getLongExtra("productId", 0);

		        ContentResolver cr = getContentResolver();
		        // Only the sellingTipsURL column is fetched, for rows whose id equals productId,
		        // which is passed as a selection argument; only the first matching row is read.
		        Cursor cursor = cr.query(ModelDescriptor.getUri(this,"Product"), new String[] { "sellingTipsURL" }, Product.ProductCols.ID + " = ?", new String[] { String.valueOf(productId)}, null);
		        if (cursor != null && cursor.moveToFirst()) {
		            String url = cursor.getString(cursor.getColumnIndex("sellingTipsURL"));
		            // A null or empty URL leaves the page blank, and no message appears because
		            // the no-connection view is already hidden.
		            if (!TextUtils.isEmpty(url)) {
		                webView.loadUrl(url);
		            }
		        }

		        Utils.closeQuietly(cursor);
		    }
        }        
	}

	private class MyWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        // Returning true means the host has handled the URL itself; loading it into the same
	        // view keeps navigation inside this screen instead of handing it to another app.
	        return true;
	    }
	}
}
