package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garmedor.android.Constants;
import com.garmedor.android.R;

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
        assertEquals(Constants.TERMS_URL, shadowOf((WebView) aTerms.findViewById(R.id.termsWebView)).getLastLoadedUrl());
    }

    @Test
    public void theWebScreenShowsThePageItIsGiven() {
        String aPage = server.url() + "/policy.html";
        Intent aIntent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", aPage);
        WebviewActivity aWeb = Robolectric.buildActivity(WebviewActivity.class, aIntent).setup().get();
        assertEquals(aPage, shadowOf((WebView) aWeb.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
