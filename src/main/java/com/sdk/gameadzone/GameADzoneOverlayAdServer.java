/*
 * JavaScript bridge for the overlay ad page, exposed as "Alert": the page reports mediation ids,
 * load success or failure, clicks and closes. Load callbacks update availability and the request
 * counter in GameADzoneOverlayAd, clicks open the URL in an external app, and a close dismisses
 * the dialog that Show created.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class GameADzoneOverlayAdServer {

    @JavascriptInterface
    public void onAlertAdGameADzoneCPC(String id) {
        GameADzone.sdkLog("OverlayAds", "Mediation " + id);
    }

    @JavascriptInterface
    public void onAlertAdFailedToLoad(String error, int i) {
        GameADzone.sdkLog("OverlayAds", "OverlayAds FailedToLoad");
        // A failure only clears availability; no listener is notified and no reload is started
        // here.
        GameADzoneOverlayAd.getInstance().isAdAvailable = false;
    }


    @JavascriptInterface
    public void onAlertAdClicked(final String Url) {


        // Clicking clears the shared AppOpenAd flag before launching the link.
        AppOpenAd.isAppeopenAllow = false;
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(Url));
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setComponent(null);
        viewIntent.setSelector(null);
        GameADzone.getInstance().gameActivity.startActivity(viewIntent);


    }

    @JavascriptInterface
    public void onAlertAdLoaded() {

        // Counter rises before the ad is marked available, so the next LoadOverlayAd sends the new
        // value.
        GameADzoneOverlayAd.getInstance().GameADzoneOverlayadRequest++;
        GameADzone.sdkLog("OverlayAds", "OverlayAds Loaded");
        GameADzoneOverlayAd.getInstance().isAdAvailable = true;
    }


    @JavascriptInterface
    public void onAlertAdClosed() {
        GameADzone.sdkLog("OverlayAds", "OverlayAds Closed");

        // Expects Show to have created nativeDialog first; dismisses only if it is still visible.
        if (GameADzoneOverlayAd.getInstance().nativeDialog.isShowing())
            GameADzoneOverlayAd.getInstance().nativeDialog.dismiss();
    }
}
