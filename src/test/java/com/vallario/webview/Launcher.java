package com.vallario.webview;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app in Robolectric, its host here, as a launcher would, and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
    }
}
