/*
 * Drives the more-apps flow end to end: the API page hands the SDK a URL with a status, and
 * GameAdzoneCocos2dx.moreApps() then either reports the status to the listener as a failure or
 * starts GameADzoneActivity, whose WebView shows the page. The page's later clicked and closed
 * calls are replayed with page() once startNext() has built that Activity.
 */
package com.sdk.gameadzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class MoreAppTest extends SdkRun {
    static final String URL = "https://ads.example.com/moreapps";

    @Test
    public void moreAppsPageOpensInItsActivityAndClosesWithThePage() throws Exception {
        launch();
        // The last two arguments are a status and a message; 0 lets moreApps() open the page,
        // while a nonzero status reaches the listener as the failure code.
        page(api(), "API", "GameADzoneMoreAppUrl", URL, 0, "ok");
        GameAdzoneCocos2dx.moreApps();
        // Opening more apps clears this flag; SdkRun sets it back to true before every test.
        assertFalse(AppOpenAd.isAppeopenAllow);
        ActivityController<GameADzoneActivity> shown = startNext();
        WebView more = GameADzoneMoreApp.getInstance().GameADzoneMoreAppView;
        assertEquals(URL, url(more));
        assertSame(shown.get().getWindow().getDecorView(), more.getRootView());
        assertTrue(GameADzoneActivity.moreProgress.isShowing());
        shadowOf(more).getWebChromeClient().onProgressChanged(more, 100);
        assertFalse(GameADzoneActivity.moreProgress.isShowing());

        page(more, "MoreApp", "onMoreAppAdClicked", "https://example.com/m");
        assertEquals("https://example.com/m", shadowOf(game.get()).getNextStartedActivity().getDataString());
        page(more, "MoreApp", "onMoreAppAdClosed");
        assertTrue(shown.get().isFinishing());
        shown.destroy();
        assertEquals(Arrays.asList("more apps opened", "more apps closed"), heard);
    }

    @Test
    public void serverErrorOrNoUrlIsHeard() throws Exception {
        launch();
        // No URL has come from the API page yet, and the listener hears this as failure 1.
        GameAdzoneCocos2dx.moreApps();
        page(api(), "API", "GameADzoneMoreAppUrl", URL, 4, "no apps");
        GameAdzoneCocos2dx.moreApps();
        assertEquals(Arrays.asList("more apps failed 1", "more apps failed 4"), heard);
        assertEquals(null, shadowOf(game.get()).getNextStartedActivity());
    }
}
