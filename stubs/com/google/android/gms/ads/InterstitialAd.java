// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ads are fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The ad arrives when the main looper next runs, not during this call. */
    public void loadAd(AdRequest request) {
        Log.i(AdRequest.TAG, "interstitial requested with " + request.keywords.size() + " keywords");
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once; it is closed at once, which calls the listener. */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Log.i(AdRequest.TAG, "interstitial shown: " + adUnitId);
        listener.onAdClosed();
    }
}
