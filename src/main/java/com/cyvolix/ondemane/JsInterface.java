/*
 * Links the WebView page and the app in both directions. setupInterface exposes this object to
 * page script, and injectJs runs INJECT_JS in the loaded page. That script defines page functions,
 * and setSignedInStatus leads back into updateSignedInStatus. setupInterface must come first,
 * because the script reads the global as soon as it runs.
 */
package com.cyvolix.ondemane;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsInterface {
    private static final String TAG = JsInterface.class.getSimpleName();

    /**
     * This name must match the global that INJECT_JS reads, or the sign-in callback fails in the
     * page.
     */
    private static final String INTERFACE_NAME = "AmazonChannel4";

    // Maps Escape (27) to Backspace (8) and exposes the media and sign-in hooks to the page.
    private static final String INJECT_JS = "javascript:(function() { " +
            "var amazonInterface = AmazonChannel4;" +
            "document.addEventListener('keydown', function(event) {" +
            "    if(event.keyCode === 27) {" +
            "       var evt = new document.defaultView.CustomEvent('keydown');" +
            "       evt.keyCode = 8;" +
            "       window.dispatchEvent(evt);" +
            "   }" +
            "}, false);" +
            "sendMediaEvent = function(shouldPause) {" +
            "   if(shouldPause) {" +
            "       C4.view.player.states.currentState = 'play';" +
            "       C4.view.player.changeState(C4.constants.PLAYER_STATE.PAUSE, true);" +
            "   } else {" +
            "       C4.view.player.states.currentState = 'pause';" +
            "       C4.view.player.changeState(C4.constants.PLAYER_STATE.PLAY, true);" +
            "   }" +
            "};" +
            "setSignedInStatus = function(isSignedIn) {" +
            "amazonInterface.updateSignedInStatus(isSignedIn);" +
            "};" +
            "})()";
    private WebView mWebView;

    public JsInterface(WebView webView) {
        mWebView = webView;
    }

    public void setupInterface() {
        mWebView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    /**
     * A javascript: URL evaluates the script in the current page instead of navigating, so a page
     * must already be loaded.
     */
    public void injectJs() {
        mWebView.loadUrl(INJECT_JS);
    }

    /**
     * WebView calls bridge methods from page script on a background thread, not on the UI thread.
     */
    @JavascriptInterface
    public void updateSignedInStatus(boolean isSignedIn) {
        Log.d(TAG, "singedInStatus:" + isSignedIn);
        // The status is saved before broadcasting, so anything the broadcast reads from
        // preferences already sees the new value.
        SharedPreferencesManager.getInstance().setSignedInStatus(isSignedIn);
        AppBroadcastCapabilities.broadcastCapabilities(mWebView.getContext());
    }
}
