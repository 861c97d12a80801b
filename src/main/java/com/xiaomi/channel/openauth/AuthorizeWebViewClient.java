/*
 * Watches each page start in a WebView and passes URLs carrying an authorization result to its
 * AuthorizeActivity through a(...), tagged with AuthorizeActivity.a or AuthorizeActivity.b. Page
 * finish and link handling keep the WebViewClient defaults.
 */
package com.xiaomi.channel.openauth;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthorizeWebViewClient extends WebViewClient {

    final AuthorizeActivity activity;

    AuthorizeWebViewClient(AuthorizeActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A query carrying code= or a fragment carrying access_token= is reported as success, error= as failure.
        String temp = new String(url);
        // posOfSharp holds the index of the first ?. A result of 0 or -1 falls through to the
        // fragment check.
        int posOfSharp = temp.indexOf("?");
        if ( posOfSharp > 0 ) {
            String suffix = temp.substring(posOfSharp+1);
            if ( suffix.startsWith("code=") || suffix.contains("&code=") ) {
                activity.a(AuthorizeActivity.a, temp);
            } else if ( suffix.contains("error=") || suffix.contains("&error=") ) {
                activity.a(AuthorizeActivity.b, temp);
            }
        } else {
        	// Reached only when no ? appears after position 0, so a URL with both a query and a
        	// fragment is judged by its query alone.
        	posOfSharp = temp.indexOf("#");
        	if ( posOfSharp > 0 ) {
                String suffix = temp.substring(posOfSharp+1);
                if ( suffix.contains("access_token=") || suffix.contains("&access_token=") ) {
                    // Rewrites every # to ? so the activity receives query form; cb#access_token=T
                    // becomes cb?access_token=T.
                    activity.a(AuthorizeActivity.a, temp.replace("#", "?"));
                } else if ( suffix.contains("error=") || suffix.contains("&error=") ) {
                    activity.a(AuthorizeActivity.b, temp.replace("#", "?"));
                }
        	}
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

}
