/*
 * Checks the rectangle ad: the API page gives the URL, the rectangle WebView loads it with the
 * app's key as a header, and the page's calls report load, click and failure to the game's
 * listener. showRectangleBanner(position) places a loaded ad, refresh and visible counts from the
 * API page decide when a new page is fetched, and an Admob answer puts an AdView in place of the
 * WebView. rectangle() is the shared start.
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
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.util.Arrays;

public class RectangleTest extends SdkRun {
    static final String URL = "https://ads.example.com/rectangle";

    GameADzoneRectangle rectangle() throws Exception {
        launch();
        page(api(), "API", "GameADzoneRectangleUrl", URL);
        return GameADzoneRectangle.getInstance();
    }

    @Test
    public void gameShowsTheLoadedRectangleWhereItAsks() throws Exception {
        GameADzoneRectangle rectangle = rectangle();
        WebView ad = rectangle.gameADzoneRectangleView;
        assertEquals(URL, url(ad));
        assertEquals(KEY, shadowOf(ad).getLastAdditionalHttpHeaders().get("Appunique-Key"));

        // Asking before the page reports a load shows nothing.
        GameAdzoneCocos2dx.showRectangleBanner(2);
        assertFalse(ad.isShown());
        page(ad, "Rectangle", "onRectangleBannerAdLoaded");
        assertEquals(Arrays.asList("rectangle loaded"), heard);

        // Position 3 puts the ad at the bottom centre of a full-height layout; position 6, checked
        // below, moves it to the right edge.
        GameAdzoneCocos2dx.showRectangleBanner(3);
        assertTrue(ad.isShown());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, rectangle.rectangleViewLayout.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, rectangle.rectangleViewLayout.getGravity());
        GameAdzoneCocos2dx.showRectangleBanner(6);
        assertEquals(Gravity.RIGHT, rectangle.rectangleViewLayout.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        GameAdzoneCocos2dx.rectangleBannerHide();
        assertFalse(ad.isShown());
    }

    @Test
    public void clickOpensTheBrowserAndFailureIsHeard() throws Exception {
        GameADzoneRectangle rectangle = rectangle();
        page(rectangle.gameADzoneRectangleView, "Rectangle", "onRectangleBannerAdClicked", "https://example.com/r");
        Intent browser = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("https://example.com/r", browser.getDataString());
        assertFalse(AppOpenAd.isAppeopenAllow);

        page(rectangle.gameADzoneRectangleView, "Rectangle", "onRectangleBannerAdFailedToLoad", "", 1);
        assertEquals(Arrays.asList("rectangle clicked", "rectangle failed"), heard);
        assertFalse(rectangle.isAdAvailable);
    }

    @Test
    public void bothNetworksCountDownWhileShownAndRefresh() throws Exception {
        GameADzoneRectangle rectangle = rectangle();
        page(rectangle.gameADzoneRectangleView, "Rectangle", "onRectangleBannerAdLoaded");
        GameAdzoneCocos2dx.showRectangleBanner(1);
        page(api(), "API", "onRectangleServerRefresh", 5);
        page(api(), "API", "onRectangleServerRectangleVisible", 3);
        // Worked count: a refresh of 5, less 3 visible, leaves 2.
        assertEquals(2, rectangle.rectangleRefesh);

        // Adx with a well-formed Admob unit id takes the Admob path: the AdView becomes the
        // layout's only child, and its minimum height is 250 dp converted to pixels.
        page(rectangle.gameADzoneRectangleView, "Rectangle", "onRectangleAdnetwork", "Adx", "ca-app-pub-1/3", "");
        AdView admob = GameADzoneRectangleAdmob.getInstance().admobRectangleView;
        assertEquals("Admob", rectangle.rectangleAdNetwork);
        assertSame(admob, rectangle.rectangleViewLayout.getChildAt(0));
        assertEquals(1, rectangle.rectangleViewLayout.getChildCount());
        assertEquals(Math.round(250 * game.get().getResources().getDisplayMetrics().density), admob.getMinimumHeight());

        WebView shown = rectangle.gameADzoneRectangleView;
        // Another 3 visible seconds outrun the 2 that are left, so the count starts again at the
        // refresh value of 5 and a new rectangle WebView replaces the shown one.
        page(api(), "API", "onRectangleServerRectangleVisible", 3);
        assertEquals(5, rectangle.rectangleRefesh);
        assertNotSame(shown, rectangle.gameADzoneRectangleView);
    }

    @Test
    public void admobFailureIsToldToTheServerAndAsksAgain() throws Exception {
        GameADzoneRectangle rectangle = rectangle();
        // The ads library under stubs/ rejects "bad" because it is not
        // ca-app-pub-<digits>/<digits>. The failure reaches the listener, and the rectangle page
        // is loaded again with that id in the Admob-1 header.
        page(rectangle.gameADzoneRectangleView, "Rectangle", "onRectangleAdnetwork", "Admob", "bad", "");
        assertEquals(Arrays.asList("rectangle failed"), heard);
        assertEquals("bad", shadowOf(rectangle.gameADzoneRectangleView).getLastAdditionalHttpHeaders().get("Admob-1"));
    }
}
