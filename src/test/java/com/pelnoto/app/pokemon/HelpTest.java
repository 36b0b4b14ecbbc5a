/*
 * Opens the help pages from the menu and checks the web view: the URL each item loads, links kept
 * in the same view, the progress bar, back-key handling and the empty answers to the two logo
 * requests. Only the first and the last help item are opened here.
 */
package com.pelnoto.app.pokemon;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnoto.app.pokemon.Utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTestCase {
    /**
     * Menu item ids passed to chooseMenuItem.
     */
    private static final int FIRST_HELP_ITEM = 7, LAST_HELP_ITEM = 14;

    private WebView openHelp(int item) {
        chooseMenuItem(item);
        waitFor("the help page", () -> view(R.id.webview) != null);
        return view(R.id.webview);
    }

    /** Hands one back press, key down and key up, to the web view's key listener, as the view system does for a focused view. */
    private static void pressBack(WebView web) {
        // The listener sits in View's private ListenerInfo holder, so it is read by reflection and
        // called directly.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void eachHelpTopicLoadsItsPageInTheWebView() {
        start();
        WebView first = openHelp(FIRST_HELP_ITEM);
        assertEquals(Constants.GETTING_STARTED, shadowOf(first).getLastLoadedUrl());
        assertTrue(first.getSettings().getJavaScriptEnabled());

        WebView last = openHelp(LAST_HELP_ITEM);
        assertEquals(Constants.FAQ, shadowOf(last).getLastLoadedUrl());
        WebViewClient client = shadowOf(last).getWebViewClient();
        // Returning true means the client loads the link in the same view itself, so it becomes
        // the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(last, Constants.SHOP));
        assertEquals(Constants.SHOP, shadowOf(last).getLastLoadedUrl());
        // Reaching 100 must hide the progress bar.
        shadowOf(last).getWebChromeClient().onProgressChanged(last, 100);
        assertEquals(View.GONE, view(R.id.progressBar_web).getVisibility());
    }

    @Test
    public void backGoesBackInTheHistoryElseToastsAndFinishes() {
        start();
        WebView web = openHelp(FIRST_HELP_ITEM);
        ShadowWebView shadow = shadowOf(web);
        shadow.setCanGoBack(true);
        pressBack(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history the goBack count stays at one; the press shows a toast and finishes the
        // activity instead.
        shadow.setCanGoBack(false);
        pressBack(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLogoRequestsGetAnEmptyImageAndOthersLoad() {
        start();
        WebView web = openHelp(FIRST_HELP_ITEM);
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (String logo : new String[]{Constants.URL_LOGO_NIANTIC, Constants.URL_LOGO_POKEMON}) {
            // Each logo URL gets a PNG response with no data, so nothing is fetched for it; any
            // other URL gets null and loads as usual.
            WebResourceResponse empty = client.shouldInterceptRequest(web, logo);
            assertEquals("image/png", empty.getMimeType());
            assertNull(empty.getData());
        }
        assertNull(client.shouldInterceptRequest(web, Constants.FAQ));
    }
}
