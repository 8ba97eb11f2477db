/*
 * Exercises the interstitial: launch, give the mediation page the interstitial URL, then play the
 * page's callbacks and the game's show call. It checks that the page is shown inside
 * GameADzoneActivity, that clicks open a browser, that a close finishes the Activity and starts
 * the next request, that failures are heard, and that the Admob path shows and reports failures to
 * the server by header.
 */
package com.sdk.gameadzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class InterstitialTest extends SdkRun {
    static final String URL = "https://ads.example.com/interstitial";

    /**
     * Shared setup: afterwards the interstitial WebView has requested URL with request counter 1.
     */
    WebView interstitialPage() throws Exception {
        launch();
        page(api(), "API", "GameADzoneInterstitialUrl", URL);
        WebView ad = GameADzoneInterstitialAd.getInstance().interstitialAdWebView;
        assertEquals(URL, url(ad));
        assertEquals("1", shadowOf(ad).getLastAdditionalHttpHeaders().get("GameADzoneadRequest"));
        return ad;
    }

    @Test
    public void loadedInterstitialShowsInItsActivityAndClosesWithThePage() throws Exception {
        WebView ad = interstitialPage();
        page(ad, "Interstitial", "onInterstitialAdLoaded");
        GameAdzoneCocos2dx.interstitialAd();
        // startNext builds the Activity whose Intent the SDK just asked Android to start.
        ActivityController<GameADzoneActivity> shown = startNext();
        assertTrue(ad.isShown());
        assertSame(shown.get().getWindow().getDecorView(), ad.getRootView());

        page(ad, "Interstitial", "onInterstitialAdClicked", "https://example.com/i");
        assertEquals("https://example.com/i", shadowOf(game.get()).getNextStartedActivity().getDataString());

        // The page's close finishes the Activity; after it is destroyed, heard holds two
        // "interstitial closed" entries.
        page(ad, "Interstitial", "onInterstitialAdClosed");
        assertTrue(shown.get().isFinishing());
        shown.destroy();
        assertEquals(Arrays.asList("interstitial loaded", "interstitial opened", "interstitial closed",
                "interstitial closed"), heard);
        WebView next = GameADzoneInterstitialAd.getInstance().interstitialAdWebView;
        assertNotSame(ad, next);
        // After the close, the next interstitial is requested in a new WebView with the counter at
        // 2.
        assertEquals("2", shadowOf(next).getLastAdditionalHttpHeaders().get("GameADzoneadRequest"));
    }

    @Test
    public void pageFailureIsHeard() throws Exception {
        page(interstitialPage(), "Interstitial", "onInterstitialonAdFailedToLoad", "", 2);
        assertEquals(Arrays.asList("interstitial failed"), heard);
        assertFalse(GameADzoneInterstitialAd.isLoaded());
    }

    @Test
    public void admobInterstitialShowsAndTheNextIsRequested() throws Exception {
        WebView ad = interstitialPage();
        page(ad, "Interstitial", "onInterstitialAdnetwork", "Admob", "ca-app-pub-1/4", "");
        assertEquals("Admob", GameADzoneInterstitialAd.getInstance().interstitialAdNetwork);

        GameAdzoneCocos2dx.interstitialAd();
        // After the looper is idled, the Admob show has run through loaded, opened and closed.
        idle();
        assertEquals(Arrays.asList("interstitial loaded", "interstitial opened", "interstitial closed"), heard);
        assertFalse(AppOpenAd.isAppeopenAllow);
        // Showing through Admob also clears the app-open flag and starts a new page request.
        assertNotSame(ad, GameADzoneInterstitialAd.getInstance().interstitialAdWebView);
    }

    @Test
    public void admobFailureIsToldToTheServer() throws Exception {
        page(interstitialPage(), "Interstitial", "onInterstitialAdnetwork", "Adx", "ca-app-pub-x", "");
        assertEquals(Arrays.asList("interstitial failed"), heard);
        WebView next = GameADzoneInterstitialAd.getInstance().interstitialAdWebView;
        // A failed Adx unit is sent back on the next request as header "Admob-1", the same header
        // the Admob path uses.
        assertEquals("ca-app-pub-x", shadowOf(next).getLastAdditionalHttpHeaders().get("Admob-1"));
    }
}
