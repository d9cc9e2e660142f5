/*
 * Checks that each web screen loads the right URL into its WebView. The terms screen loads a fixed
 * constant, the generic web screen loads its url extra, and the selling tips screen loads the
 * sellingTipsURL stored on the product whose id it is given. The URL is read as the last loaded
 * URL from Robolectric's WebView shadow.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.webkit.WebView;

import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends LoggedInScreenTest {

    @Test
    public void theTermsScreenShowsTheTermsPage() {
        ShowTermsAndConditionsActivity aTerms = Robolectric.buildActivity(ShowTermsAndConditionsActivity.class).setup().get();
        // The constant is compared exactly, so the screen must load it unchanged.
        assertEquals(Constants.TERMS_URL, shadowOf((WebView) aTerms.findViewById(R.id.termsWebView)).getLastLoadedUrl());
    }

    @Test
    public void theWebScreenShowsThePageItIsGiven() {
        String aPage = server.url() + "/policy.html";
        Intent aIntent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", aPage);
        WebviewActivity aWeb = Robolectric.buildActivity(WebviewActivity.class, aIntent).setup().get();
        // The page must come through as passed in the "url" extra, with no rewriting.
        assertEquals(aPage, shadowOf((WebView) aWeb.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void sellingTipsShowTheProductsTipsPage() {
        ContentValues aProduct = new ContentValues();
        aProduct.put(Product.ProductCols.ID.toString(), 1002);
        aProduct.put("sellingTipsURL", server.url() + "/tips/1002.html");
        // The product row has to exist before the activity is built, because the screen has
        // already loaded the tips URL for product 1002 by the time setup returns.
        resolver.insert(ModelDescriptor.getLocalUri("Product"), aProduct);
        Intent aIntent = new Intent(RuntimeEnvironment.getApplication(), SellingTipsActivity.class).putExtra("productId", 1002L);
        SellingTipsActivity aTips = Robolectric.buildActivity(SellingTipsActivity.class, aIntent).setup().get();
        assertEquals(server.url() + "/tips/1002.html", shadowOf((WebView) aTips.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
