/*
 * Ties a progress bar's visibility to page loads in the WebView it is set on. The bar is shown
 * when a load starts and removed from the layout when it ends.
 */
package authhandlers;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raltetix.coins.ui.splash.Auth;

/**
 * WebViewClient of the data-policy page: the progress bar shows while the page loads.
 */
public final class ProgressWebViewClient extends WebViewClient {
    public final Auth auth;
    public final ProgressBar progressBar;

    public ProgressWebViewClient(Auth auth, ProgressBar progressBar) {
        this.auth = auth;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The super calls keep WebViewClient's default handling ahead of the bar change.
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // GONE rather than INVISIBLE frees the bar's space once the page has loaded.
        progressBar.setVisibility(View.GONE);
    }
}
