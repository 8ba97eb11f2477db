/*
 * Exercises the icon ad: launch, give the mediation page the icon URL, and check the first
 * request's headers. Then it plays the icon page's loaded, clicked and failed callbacks and checks
 * isIconLoaded, placement from showIconAd, the browser Intent, and the reload after a click.
 */
package com.sdk.gameadzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.webkit.WebView;

import org.junit.Test;

public class IconTest extends SdkRun {
    static final String URL = "https://ads.example.com/icon";

    /**
     * Shared setup, which also checks that nothing counts as loaded before the page reports it.
     */
    WebView iconPage() throws Exception {
        launch();
        page(api(), "API", "GameADzoneIconAdsUrl", URL);
        WebView icon = GameADzoneIconAd.getInstance().IconAdWebView;
        assertEquals(URL, url(icon));
        assertEquals("1", shadowOf(icon).getLastAdditionalHttpHeaders().get("GameADzoneadRequest"));
        assertEquals("NO", GameAdzoneCocos2dx.isIconLoaded());
        return icon;
    }

    @Test
    public void loadedIconShowsWhereTheGameAsks() throws Exception {
        WebView icon = iconPage();
        page(icon, "Icon", "onIconAdLoaded");
        assertEquals("YES", GameAdzoneCocos2dx.isIconLoaded());

        // The four arguments become left margin, top margin, width and height in pixels, as the
        // asserts below show.
        GameAdzoneCocos2dx.showIconAd(10, 20, 100, 120);
        assertTrue(icon.isShown());
        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(10, placed.leftMargin);
        assertEquals(20, placed.topMargin);
        assertEquals(100, placed.width);
        assertEquals(120, placed.height);

        Object firstLoad = shadowOf(icon).getLastAdditionalHttpHeaders();
        page(icon, "Icon", "onIconAdClicked", "https://example.com/c");
        assertEquals("https://example.com/c", shadowOf(game.get()).getNextStartedActivity().getDataString());
        assertFalse(AppOpenAd.isAppeopenAllow);
        assertEquals(URL, url(icon));
        // After a click the same URL is requested again with a new header map, so the icon is
        // reloaded.
        assertNotSame(firstLoad, shadowOf(icon).getLastAdditionalHttpHeaders());
    }

    @Test
    public void pageFailureMeansNotLoaded() throws Exception {
        WebView icon = iconPage();
        page(icon, "Icon", "onIconAdLoaded");
        page(icon, "Icon", "onIconAdFailedToLoad", "", 1);
        // A failure after a successful load turns the state back to "NO".
        assertEquals("NO", GameAdzoneCocos2dx.isIconLoaded());
    }
}
