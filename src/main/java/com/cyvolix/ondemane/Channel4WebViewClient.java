/*
 * Drives the Channel4Activity WebView from load callbacks. The constructor registers the
 * JavaScript bridge before any page loads. onPageFinished shows the view unless an error has been
 * flagged, and injects the page script on the first finished load only. onReceivedError hides the
 * view, sets the shared mErrorReceived flag and shows a blocking dialog. In that dialog, retry
 * clears the flag and reloads the start page, and exit finishes the activity.
 */
package com.cyvolix.ondemane;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Channel4WebViewClient extends WebViewClient {
    private static final String TAG = Channel4WebViewClient.class.getSimpleName();
    private final Channel4Activity mActivity;
    private final WebView mWebView;
    private final JsInterface mJsInterface;
    private boolean mJsInjected;
    private boolean mErrorReceived = false;

    Channel4WebViewClient(Channel4Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        mJsInterface = new JsInterface(mWebView);
        // A WebView bridge object only becomes visible to script from the next page load on, so it
        // is registered here, ahead of the first load.
        mJsInterface.setupInterface();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This flag keeps a finish callback that arrives after an error from showing the view
        // again behind the error dialog.
        if (!mErrorReceived) {
            mWebView.setBackgroundColor(Color.WHITE);
            mWebView.setVisibility(View.VISIBLE);
        }
        // mJsInjected is never reset, so later pages loaded by this client do not get the script.
        if (!mJsInjected) {
            mJsInterface.injectJs();
            mJsInjected = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, "onReceivedError: errorCode=" + errorCode + ", description=" + description);
        mWebView.setVisibility(View.GONE);
        mErrorReceived = true;
        // The error_message resource is a format string that takes the error description as its
        // argument.
        String message = String.format(mActivity.getString(R.string.error_message), description);
        // The dialog cannot be cancelled, so the user has to pick retry or exit.
        new AlertDialog.Builder(mActivity, R.style.ErrorTheme).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.error_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is cleared before reloading so that the next successful
                        // onPageFinished makes the view visible again.
                        mErrorReceived = false;
                        mActivity.loadStartPage(null, "");
                    }
                }).setNegativeButton(R.string.error_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.finish();
            }
        }).show();
    }
}
