package com.melrivan.ruin.breastcancer.utils;

import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Sets up a WebView with JavaScript on and a ProgressBar that shows the page's loading progress.
 */
public class WebviewUtils {

    public interface WebCallBack {
        /** Same contract as WebViewClient: true when the app handled the link itself. */
        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
    }

    /**
     * The bar is shown while a page loads and hidden when it reaches 100. With no callback,
     * every link loads in the WebView itself.
     */
    public static void loadWithPg(WebView webView, final ProgressBar progressBar, @Nullable final WebCallBack callBack) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (callBack == null) {
                    return false;
                }
                return callBack.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
