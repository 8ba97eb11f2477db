/*
 * Exercises the banner path on SdkRun's harness: launch, give the mediation page the banner URL,
 * then play the banner page's callbacks and the game's native calls. It checks request headers,
 * the order of listener events in heard, placement gravity and reported height, the Admob path's
 * height and click handling, the refresh countdown driven by visible time, and an Admob failure
 * sent back to the server as a header.
 */
package com.sdk.gameadzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.util.Arrays;

public class BannerTest extends SdkRun {
    static final String URL = "https://ads.example.com/banner";

    /**
     * Shared setup: afterwards the banner WebView has requested URL with request counter 1.
     */
    GameADzoneBanner banner() throws Exception {
        launch();
        page(api(), "API", "GameADzoneBannerUrl", URL);
        return GameADzoneBanner.getInstance();
    }

    @Test
    public void gameShowsTheLoadedBannerAtTheTopAndHidesIt() throws Exception {
        GameADzoneBanner banner = banner();
        WebView ad = banner.gameADzoneBannerWebView;
        assertEquals(URL, url(ad));
        assertEquals(KEY, shadowOf(ad).getLastAdditionalHttpHeaders().get("Appunique-Key"));
        assertEquals("1", shadowOf(ad).getLastAdditionalHttpHeaders().get("GameADzoneadRequest"));

        page(ad, "Banner", "onBannerAdLoaded");
        assertEquals(Arrays.asList("banner loaded GameADzone"), heard);
        // The ad that reported loaded becomes the container's first child.
        assertSame(ad, banner.bannerViewLayout.getChildAt(0));
        // The same load also starts the next request in a new WebView with the counter raised to
        // 2.
        assertEquals("2", shadowOf(banner.gameADzoneBannerWebView).getLastAdditionalHttpHeaders().get("GameADzoneadRequest"));

        GameAdzoneCocos2dx.bannerAdTop();
        assertTrue(ad.isShown());
        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) banner.bannerViewLayout.getLayoutParams();
        // The placement uses FrameLayout.LayoutParams, so the container sits in a FrameLayout;
        // "top" means top-left gravity.
        assertEquals(Gravity.TOP | Gravity.LEFT, placed.gravity);
        GameAdzoneCocos2dx.bannerAdBottom();
        placed = (FrameLayout.LayoutParams) banner.bannerViewLayout.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, placed.gravity);

        GameAdzoneCocos2dx.hideBanner();
        assertFalse(ad.isShown());
        // Once hidden the container is not shown, so getBannerHeight returns 0.
        assertEquals("0", GameAdzoneCocos2dx.bannerHeight());
    }

    @Test
    public void clickOpensTheBrowserAndFailureIsHeard() throws Exception {
        GameADzoneBanner banner = banner();
        page(banner.gameADzoneBannerWebView, "Banner", "onBannerAdClicked", "https://example.com/game");
        Intent browser = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/game", browser.getDataString());

        page(banner.gameADzoneBannerWebView, "Banner", "onBannerAdFailedToLoad", "", 3);
        assertEquals(Arrays.asList("banner clicked", "banner failed"), heard);
        assertFalse(banner.isAdAvailable);
    }

    @Test
    public void admobBannerShowsCountsDownAndRefreshes() throws Exception {
        GameADzoneBanner banner = banner();
        page(banner.gameADzoneBannerWebView, "Banner", "onBannerAdnetwork", "Admob", "ca-app-pub-1/2", "");
        // An Admob win reports loaded with the network name and then an impression.
        assertEquals(Arrays.asList("banner loaded Admob", "banner impression"), heard);
        AdView admob = GameADzoneBannerAdmob.getInstance().admobBannerView;
        assertSame(admob, banner.bannerViewLayout.getChildAt(0));
        GameAdzoneCocos2dx.bannerAdBottom();
        // The Admob banner is 50 dp converted to pixels; for example, a density of 3.0 gives
        // "150".
        assertEquals(Integer.toString(Math.round(50 * game.get().getResources().getDisplayMetrics().density)),
                GameAdzoneCocos2dx.bannerHeight());

        admob.performClick();
        assertEquals("banner clicked", heard.get(2));
        // The click is heard, and app-open ads are turned off before the user leaves the app.
        assertFalse(AppOpenAd.isAppeopenAllow);

        // The server sets a refresh period of 10; each visible report of 6 counts down from it.
        page(api(), "API", "onBannerServerRefresh", 10);
        WebView waiting = banner.gameADzoneBannerWebView;
        page(api(), "API", "onBannerServerBannerVisible", 6);
        // 10 − 6 = 4 is still above zero, so there is no new request and the WebView stays the
        // same.
        assertEquals(4, banner.bannerRefesh);
        assertSame(waiting, banner.gameADzoneBannerWebView);
        page(api(), "API", "onBannerServerBannerVisible", 6);
        // 4 − 6 would pass zero, so a new request goes out and the countdown resets to the period
        // of 10.
        assertEquals(10, banner.bannerRefesh);
        assertNotSame(waiting, banner.gameADzoneBannerWebView);

        GameAdzoneCocos2dx.hideBanner();
        page(api(), "API", "onBannerServerBannerVisible", 6);
        // While the banner is hidden, visible time is not counted, so the countdown stays at 10.
        assertEquals(10, banner.bannerRefesh);
    }

    @Test
    public void admobFailureIsToldToTheServerAndAsksAgain() throws Exception {
        GameADzoneBanner banner = banner();
        page(banner.gameADzoneBannerWebView, "Banner", "onBannerAdnetwork", "Admob", "not-a-unit", "");
        assertEquals(Arrays.asList("banner failed"), heard);
        // A failed Admob unit resets the network and is sent back on a new request to the same URL
        // as header "Admob-1".
        assertEquals("No", banner.bannerAdNetwork);
        assertEquals("not-a-unit", shadowOf(banner.gameADzoneBannerWebView).getLastAdditionalHttpHeaders().get("Admob-1"));
        assertEquals(URL, url(banner.gameADzoneBannerWebView));
    }

    @Test
    public void exchangeUnitLoadsAndAClickWithNoListenerStillKeepsTheAppOpenAdBack() throws Exception {
        GameADzoneBanner banner = banner();
        GameADzoneBannerAdListener.setBannerListener(null);
        page(banner.gameADzoneBannerWebView, "Banner", "onBannerAdnetwork", "Adx", "", "ca-app-pub-1/3");
        // An Adx win is stored as "Admob", so height reporting takes the Admob branch.
        assertEquals("Admob", banner.bannerAdNetwork);
        AdView admob = GameADzoneBannerAdmob.getInstance().admobBannerView;
        assertSame(admob, banner.bannerViewLayout.getChildAt(0));

        admob.performClick();
        // With no listener set, the click still turns off app-open ads.
        assertFalse(AppOpenAd.isAppeopenAllow);
    }
}
