/*
 * Follows the overlay ad from the URL that the API page sends, through the page's loaded and
 * failed calls that switch isAlertLoaded() between "YES" and "NO", to ShowAlertAD(), which puts
 * the overlay WebView in a dialog. overlayPage() is the shared start: it launches the app, feeds
 * in the URL and checks that nothing counts as loaded before the page says so.
 */
package com.sdk.gameadzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OverlayTest extends SdkRun {
    static final String URL = "https://ads.example.com/overlay";

    WebView overlayPage() throws Exception {
        launch();
        page(api(), "API", "GameADzoneOverlayAdsUrl", URL);
        WebView ad = GameADzoneOverlayAd.getInstance().AlertAppView;
        assertEquals(URL, url(ad));
        assertEquals("NO", GameAdzoneCocos2dx.isAlertLoaded());
        return ad;
    }

    @Test
    public void loadedOverlayShowsInADialogUntilThePageCloses() throws Exception {
        WebView ad = overlayPage();
        page(ad, "Alert", "onAlertAdLoaded");
        assertEquals("YES", GameAdzoneCocos2dx.isAlertLoaded());

        GameAdzoneCocos2dx.ShowAlertAD();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(dialog.getWindow().getDecorView(), ad.getRootView());
        assertFalse(AppOpenAd.isAppeopenAllow);

        page(ad, "Alert", "onAlertAdClicked", "https://example.com/o");
        assertEquals("https://example.com/o", shadowOf(game.get()).getNextStartedActivity().getDataString());
        page(ad, "Alert", "onAlertAdClosed");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageFailureMeansNotLoaded() throws Exception {
        WebView ad = overlayPage();
        page(ad, "Alert", "onAlertAdLoaded");
        // A failure that follows a load sets isAlertLoaded() back to "NO".
        page(ad, "Alert", "onAlertAdFailedToLoad", "", 1);
        assertEquals("NO", GameAdzoneCocos2dx.isAlertLoaded());
        GameAdzoneCocos2dx.ShowAlertAD();
        // Robolectric clears its recorded dialogs between tests, so null here means ShowAlertAD()
        // built no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
