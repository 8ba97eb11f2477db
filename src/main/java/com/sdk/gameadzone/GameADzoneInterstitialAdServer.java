/*
 * JavaScript bridge for an interstitial WebView: page script calls these methods to report
 * mediation winners, clicks, closes, loads and load failures. Load and failure callbacks write the
 * shared GameADzoneInterstitialAd state (isAdAvailable, interstitialAdNetwork, request counter)
 * and forward to the optional static interstitialListener. An AdMob or Adx win hands the unit id
 * to GameADzoneInterstitialAdmob instead.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

class GameADzoneInterstitialAdServer {

    @JavascriptInterface
    public void onInterstitialGameADzoneCPC(String id) {
        GameADzone.sdkLog("Interstitial", "Mediation " + id);
    }


    @JavascriptInterface
    public void onInterstitialAdnetwork(String networkName, String UNITID, String Url) {
        GameADzone.sdkLog("Win-Interstitial", " " + networkName + " = " + UNITID);
        // matches() is a whole-string regex test, so only the exact names "Admob" and "Adx" start
        // an AdMob load; any other network name is just logged.
        if (networkName.matches("Admob") || networkName.matches("Adx")) {
            GameADzoneInterstitialAdmob.getInstance().AdMobInterstitialRequest(UNITID);
        }

    }


    @JavascriptInterface
    public void onInterstitialAdClicked(String url) {
        // Opens the clicked URL with the generic VIEW action in whatever browsable app handles it;
        // clearing component and selector leaves the choice to the system resolver.
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setComponent(null);
        viewIntent.setSelector(null);
        GameADzone.getInstance().gameActivity.startActivity(viewIntent);
    }

    @JavascriptInterface
    public void onInterstitialAdClosed() {
        if (GameADzoneInterstitialAdListener.interstitialListener != null) {
            GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdClosed();

        }
        // Closing the ad also finishes the activity held in the static gameADzoneActivity field,
        // after the listener has been told.
        GameADzoneActivity.gameADzoneActivity.finish();
    }

    @JavascriptInterface
    public void onInterstitialAdLoaded() {

        // Bumps the request counter that GameADzoneOverlayAd-style loaders send as a header, so
        // the next request carries the incremented value.
        GameADzoneInterstitialAd.getInstance().GameADzoneinterstitialadRequest++;
        GameADzone.sdkLog("Win-Interstitial", "GameAdzone Loaded");

        GameADzoneInterstitialAd.getInstance().isAdAvailable = true;

        GameADzoneInterstitialAd.getInstance().interstitialAdNetwork = "GameADzone";

        if (GameADzoneInterstitialAdListener.interstitialListener != null) {
            GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdLoaded();
        }
    }

    @JavascriptInterface
    public void onInterstitialonAdFailedToLoad(final String id, final int errorCode) {

        GameADzone.sdkLog("Interstitial", "GameAdzone Failed");
        if (GameADzoneInterstitialAdListener.interstitialListener != null) {
            GameADzoneInterstitialAdListener.interstitialListener.onInterstitialFailedToLoad();
        }

        // Clears availability after notifying the listener, so a listener that checks availability
        // inside its callback still sees the old value.
        GameADzoneInterstitialAd.getInstance().isAdAvailable = false;

    }


}
