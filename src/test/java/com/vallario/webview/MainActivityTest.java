/*
 * Drives MainActivity under Robolectric and checks it through the WebView shadow and the messages
 * logged under the Ads tag, which ShadowLog captures. Each test gets a freshly set-up activity
 * from start(). Interstitial timing is steered by idling the main looper, because
 * InterstitialAd.loadAd only posts its loaded flag there. When show() finds an ad loaded, it logs
 * the show and closes the ad at once, which fires the listener.
 */
package com.vallario.webview;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String INDEX = "file:///android_asset/index.html";
    private static final String TIPS = "file:///android_asset/tips.html";

    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so the first banner and
        // interstitial requests are already logged before any test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    /**
     * Counts captured Ads messages that start with prefix; the log keeps every message since
     * setup, so callers compare counts before and after an action.
     */
    private int adLogs(String prefix) {
        return (int) ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    private String asset(String name) throws IOException {
        return new String(activity.getAssets().open(name).readAllBytes());
    }

    @Test
    public void startShowsTheGuideZoomable() throws IOException {
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertTrue(webView.getSettings().supportZoom());
        assertTrue(asset("index.html").contains("href=\"tips.html\""));
    }

    @Test
    public void linksStayInTheWebView() {
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, TIPS));
    }

    @Test
    public void interstitialShowsOnEvenPagesWhenLoadedAndIsRequestedAgainAfterEachClose() {
        List<Integer> shownAt = new ArrayList<>();
        for (int page = 1; page <= 7; page++) {
            // The next ad arrives between pages, but not before pages 3 and 4.
            if (page < 3 || page > 4)
                shadowOf(Looper.getMainLooper()).idle();
            // Taken before each page so that only a show caused by this onPageFinished call is
            // counted.
            int shown = adLogs("interstitial shown");
            shadowOf(webView).getWebViewClient().onPageFinished(webView, INDEX);
            if (adLogs("interstitial shown") > shown)
                shownAt.add(page);
        }
        // Page 4 found no ad loaded, and page 5 does not make that up.
        assertEquals(Arrays.asList(2, 6), shownAt);
        assertEquals(2, adLogs("interstitial shown"));
        // Expected: one request at setup plus one after each of the two closes, since onAdClosed
        // fires inside show().
        assertEquals(3, adLogs("interstitial requested with 32 keywords"));
    }

    @Test
    public void bannerRequestCarriesTheKeywords() {
        assertEquals(1, adLogs("banner requested with 32 keywords"));
    }

    @Test
    public void backWalksTheHistoryThenCloses() {
        ShadowWebView history = shadowOf(webView);
        history.pushEntryToHistory(INDEX);
        history.pushEntryToHistory(TIPS);
        // A back key's ACTION_UP and other keys get the default handling.
        activity.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_UP, KEYCODE_BACK));
        assertFalse(activity.onKeyDown(KEYCODE_A, new KeyEvent(ACTION_DOWN, KEYCODE_A)));
        // Neither event may step back through the history.
        assertEquals(0, history.getGoBackInvocations());

        assertTrue(activity.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KEYCODE_BACK)));
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With one step back already taken, this back key is expected to finish the activity
        // instead of going back again.
        activity.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
