/*
 * Shows a bundled HTML page in a zoomable WebView with a transparent background, plus a banner ad
 * and an interstitial ad that can appear after every second finished page load. onCreate wires
 * everything: it loads the local page, sets up the interstitial so that closing it starts loading
 * the next one, and installs a WebViewClient that counts page loads. The interstitial field is
 * shared by onCreate, the page-finished callback and requestNewInterstitial. The Back key walks
 * the WebView history before closing the activity.
 */
package com.vallario.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    private WebView web_view;
    /**
     * Counts finished page loads and is only ever incremented; even after wrapping from
     * Integer.MAX_VALUE (odd) to Integer.MIN_VALUE (even), its parity still alternates, so the
     * every-second-load rule keeps working.
     */
    private int counter_ads = 0;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        web_view = findViewById(R.id.webView);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setSupportZoom(true);
        web_view.loadUrl("file:///android_asset/index.html");
        web_view.setBackgroundColor(Color.TRANSPARENT);
        // The interstitial must exist before requestNewInterstitial and the page-finished callback
        // run, since both dereference this field.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        // Requesting a new ad when one is closed keeps an ad loading for the next show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        // loadAd is asynchronous, so straight after the request isLoaded is normally false and
        // this show usually does nothing.
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: the first finished load makes the counter 1 and shows nothing, the
                // second makes it 2 and shows the ad if one has loaded, and the third makes it 3
                // and shows nothing.
                counter_ads++;
                if (mInterstitialAd.isLoaded() && counter_ads % 2 == 0) {
                    mInterstitialAd.show();
                }
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        // The banner gets its own request, built with the same keyword list as
        // requestNewInterstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("guide PES 2016")
                .addKeyword("free guide PES 2016")
                .addKeyword("cheats PES 2016")
                .addKeyword("guide for PES 2016")
                .addKeyword("tip PES 2016")
                .addKeyword("tricks PES 2016")
                .addKeyword("secrets PES 2016")
                .addKeyword("PES 2016")
                .addKeyword("guide fifa 16")
                .addKeyword("free guide fifa 16")
                .addKeyword("cheats fifa 16")
                .addKeyword("guide for fifa 16")
                .addKeyword("tip fifa 16")
                .addKeyword("tricks fifa 16")
                .addKeyword("secrets fifa 16")
                .addKeyword("fifa 16")
                .addKeyword(" guide Dream League Soccer 2016")
                .addKeyword("free guide Dream League Soccer 2016")
                .addKeyword("cheats Dream League Soccer 2016")
                .addKeyword("guide for Dream League Soccer 2016")
                .addKeyword("tip Dream League Soccer 2016")
                .addKeyword("tricks Dream League Soccer 2016")
                .addKeyword("secrets Dream League Soccer 2016")
                .addKeyword("Dream League Soccer 2016")
                .addKeyword("guide Score Hero")
                .addKeyword("free guide Score Hero")
                .addKeyword("cheats Score Hero")
                .addKeyword("guide for Score Hero")
                .addKeyword("tip Score Hero")
                .addKeyword("tricks Score Hero")
                .addKeyword("secrets Score Hero")
                .addKeyword("Score Hero")
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds a keyword-targeted request and starts loading it into the shared interstitial; it
     * runs once at startup and again each time an interstitial is closed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("guide PES 2016")
                .addKeyword("free guide PES 2016")
                .addKeyword("cheats PES 2016")
                .addKeyword("guide for PES 2016")
                .addKeyword("tip PES 2016")
                .addKeyword("tricks PES 2016")
                .addKeyword("secrets PES 2016")
                .addKeyword("PES 2016")
                .addKeyword("guide fifa 16")
                .addKeyword("free guide fifa 16")
                .addKeyword("cheats fifa 16")
                .addKeyword("guide for fifa 16")
                .addKeyword("tip fifa 16")
                .addKeyword("tricks fifa 16")
                .addKeyword("secrets fifa 16")
                .addKeyword("fifa 16")
                .addKeyword(" guide Dream League Soccer 2016")
                .addKeyword("free guide Dream League Soccer 2016")
                .addKeyword("cheats Dream League Soccer 2016")
                .addKeyword("guide for Dream League Soccer 2016")
                .addKeyword("tip Dream League Soccer 2016")
                .addKeyword("tricks Dream League Soccer 2016")
                .addKeyword("secrets Dream League Soccer 2016")
                .addKeyword("Dream League Soccer 2016")
                .addKeyword("guide Score Hero")
                .addKeyword("free guide Score Hero")
                .addKeyword("cheats Score Hero")
                .addKeyword("guide for Score Hero")
                .addKeyword("tip Score Hero")
                .addKeyword("tricks Score Hero")
                .addKeyword("secrets Score Hero")
                .addKeyword("Score Hero")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Only ACTION_DOWN events of the Back key are handled here; every other key falls through to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back steps through the page history while there is any, and finishes the
                    // activity once the first page is reached.
                    if (web_view.canGoBack())
                        web_view.goBack();
                    else finish();
                    // Returning true consumes the key, so the default Back behaviour does not also
                    // run after goBack.
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
