/*
 * Shows an offer wall in a full-screen WebView with scripts enabled, passing OffersFragment.userId
 * in the query string. The view is built in code, not from a layout file.
 */
package com.raltetix.coins;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.offerwall.OffersFragment;

/**
 * The RevU offer wall (more menu, MenuClickListener type 4): its web page for the signed-in user,
 * under the same user id as the other offer walls. With no WebViewClient, the offer links the wall
 * opens (browser, store) go to the apps that handle them.
 */
public class RevuActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl("https://publishers.revenueuniverse.com/wall/YOUR_REVU_WALL_ID/offers?uid=" + OffersFragment.userId);
    }
}
