/*
 * Shows an AePS transaction history page from the portal in a full-screen WebView built in code,
 * with no layout file. The Frag_Type extra picks the agent's own list or the downline's, and that
 * one choice sets both the title and the page type sent in the query.
 */
package com.zenveNia.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenveNia.controller.AppController;
import com.zenveNia.utils.PrefManager;

import java.net.URLEncoder;

/** The AePS 2 history page: Frag_Type 120 the agent's own, 121 the downline's. */
public class AePs2HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        PrefManager prefManager = new PrefManager(this);
        // Any value but 121 gives the agent's own history, and so does a missing extra, which
        // defaults to 120.
        boolean downline = getIntent().getIntExtra("Frag_Type", 120) == 121;
        setTitle(downline ? "View Downline History" : "View History");
        webView.getSettings().setJavaScriptEnabled(true);
        // The query joins AppType, the page type, ServiceTypeId 14, the reseller number from
        // AppController and the saved login. Only the password is URL-encoded, so an "@" in it
        // reaches the portal as %40.
        webView.loadUrl(WebViewActivity.CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=" + (downline ? "AePSDownlineHistory" : "AePSHistory") + "&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_")));
    }
}
