/*
 * Robolectric tests drive Channel4Activity and its WebView client through launch, page load, load
 * errors, deep links and sign-in changes. Each test builds an activity with launch(), feeds client
 * callbacks by hand, and then checks the loaded URL, WebView visibility, dialogs and the last
 * capabilities broadcast through shadows.
 */
package com.cyvolix.ondemane;

import static com.cyvolix.ondemane.Channel4Activity.START_PAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class Channel4ActivityTest {
    private static final String EXTRA = "amazon.intent.extra.";

    private static WebView launch(Intent intent) {
        // setup() runs the lifecycle through resume, so by the time the WebView is returned
        // onCreate has already loaded a URL and sent the broadcast.
        return Robolectric.buildActivity(Channel4Activity.class, intent).setup().get().findViewById(R.id.webView);
    }

    private static String url(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    // The last broadcast: it offers to play or to sign in, never both.
    private static Intent capabilities(boolean play) {
        // Runs queued main-thread work first, so broadcasts sent from it are recorded before the
        // list is read.
        ShadowLooper.idleMainLooper();
        var sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        var intent = sent.get(sent.size() - 1);
        assertEquals("com.amazon.tv.launcher", intent.getPackage());
        assertEquals(Channel4Activity.class.getName(), intent.getStringExtra(EXTRA + (play ? "PLAY" : "SIGNIN") + "_INTENT_CLASS"));
        assertFalse(intent.hasExtra(EXTRA + (play ? "SIGNIN" : "PLAY") + "_INTENT_CLASS"));
        return intent;
    }

    @Test
    public void launchShowsHiddenStartPage() {
        var webView = launch(null);
        // The page starts hidden and only becomes visible once the client reports that it has
        // finished.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(START_PAGE, url(webView));
        var name = capabilities(false).getStringExtra(EXTRA + "DISPLAY_NAME");
        assertEquals(webView.getContext().getString(R.string.app_name), name);
    }

    @Test
    public void pageFinishedInjectsOnce() {
        var webView = launch(null);
        var client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, START_PAGE);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(url(webView).startsWith("javascript:"));
        // The test expects the script injection only on the first finished page: after a second
        // page finishes, the last URL stays the plain page.
        webView.loadUrl(START_PAGE + "a");
        client.onPageFinished(webView, START_PAGE + "a");
        assertEquals(START_PAGE + "a", url(webView));
    }

    @Test
    public void loadErrorRetryAndExit() {
        var webView = launch(null);
        var client = shadowOf(webView).getWebViewClient();
        // The dialog's message carries the description passed here, and back cannot dismiss it.
        client.onReceivedError(webView, -2, "no host", START_PAGE);
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("no host"));
        assertFalse(shadowOf(dialog).isCancelable());
        // A page that finishes after an error leaves the WebView gone rather than visible.
        client.onPageFinished(webView, START_PAGE);
        assertEquals(View.GONE, webView.getVisibility());
        // The positive button retries: once the looper runs, START_PAGE is loaded again, and a
        // clean finish then shows the page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(START_PAGE, url(webView));
        client.onPageFinished(webView, START_PAGE);
        assertEquals(View.VISIBLE, webView.getVisibility());
        client.onReceivedError(webView, -6, "refused", START_PAGE);
        // The negative button on a later error dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((Channel4Activity) webView.getContext()).isFinishing());
    }

    @Test
    public void contentIdOpensItsPage() {
        launch(null);
        var name = capabilities(false).getStringExtra(EXTRA + "DATA_EXTRA_NAME");
        // The extra name is read from the broadcast itself, so this follows DATA_EXTRA_NAME; an
        // unrelated extra falls back to the bare start page.
        assertEquals(START_PAGE + "s1", url(launch(new Intent().putExtra(name, "s1"))));
        assertEquals(START_PAGE + "f2", url(launch(new Intent().putExtra(name, "f2"))));
        assertEquals(START_PAGE, url(launch(new Intent().putExtra("other", "s1"))));
    }

    @Test
    public void signInSwitchesToPlay() {
        // The page-facing bridge is registered as AmazonChannel4. Flipping the flag through it
        // re-broadcasts with the matching prefix, and a fresh launch keeps the stored state.
        var page = (JsInterface) shadowOf(launch(null)).getJavascriptInterface("AmazonChannel4");
        page.updateSignedInStatus(true);
        capabilities(true);
        launch(null);
        capabilities(true);
        page.updateSignedInStatus(false);
        capabilities(false);
    }

    @Test
    public void requestIsAnswered() {
        // A launcher request is expected to be answered with a SIGNIN broadcast, since the flag
        // defaults to false.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.amazon.device.REQUEST_CAPABILITIES"));
        capabilities(false);
    }
}
