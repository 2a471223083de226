/*
 * Supports loading pages in an Android WebView through a custom WebViewClient, next to a TimerTask
 * and a listener interface that declares no methods. The client stops navigation to any URL whose
 * text begins with "intent" or "youku", and it refuses pages whose SSL certificate check fails.
 * Both URL-loading overloads apply the same two prefix checks in the same order.
 */
package com.zalvira.dialog.tool.framework.util;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import java.util.TimerTask;

public class ParseWebUrlUtil {
    public interface OnParseWebUrlListener {
    }

    static class ParseTimerTask extends TimerTask {
        ParseTimerTask() {
            throw null;
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            throw null;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
            throw null;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            webResourceRequest.getUrl().toString();
            throw null;
        }

        @Override
        @RequiresApi
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            if (webResourceRequest.getUrl().toString().startsWith("intent")) {
                return true;
            }
            if (webResourceRequest.getUrl().toString().startsWith("youku")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        /**
         * This String overload is the one older WebView versions call, so it repeats the
         * request-based rules; a prefix added to one method must be added here too.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (str.startsWith("intent")) {
                return true;
            }
            if (str.startsWith("youku")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, str);
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling drops the page load instead of proceeding past the certificate error.
            sslErrorHandler.cancel();
        }
    }
}
