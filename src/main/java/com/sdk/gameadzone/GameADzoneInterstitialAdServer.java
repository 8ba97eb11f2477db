package com.sdk.gameadzone;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

class GameADzoneInterstitialAdServer {

    @JavascriptInterface
    public void onInterstitialGameADzoneCPC(String onInterstitialGameADzoneCPC) {
        GameADzone.sdkLog("Interstitial", "Mediation " + onInterstitialGameADzoneCPC);
    }


    @JavascriptInterface
    public void onInterstitialAdnetwork(String onInterstitialAdnetwork, String UNITID, String Url) {
        GameADzone.sdkLog("Win-Interstitial", " " + onInterstitialAdnetwork + " = " + UNITID);
        if (onInterstitialAdnetwork.matches("Admob") || onInterstitialAdnetwork.matches("Adx")) {
            GameADzoneInterstitialAdmob.getInstance().AdMobInterstitialRequest(UNITID);
        }

    }


    @JavascriptInterface
    public void onInterstitialAdClicked(String url) {
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setComponent(null);
        viewIntent.setSelector(null);
        GameADzone.getInstance().getGameadzoneActivity.startActivity(viewIntent);
    }

    @JavascriptInterface
    public void onInterstitialAdClosed() {
        if (GameADzoneInterstitialAdListener.interstitialListener != null) {
            GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdClosed();

        }
        GameADzoneActivity.gameADzoneActivity.finish();
    }

    @JavascriptInterface
    public void onInterstitialAdLoaded() {

        GameADzoneInterstitialAd.getInstance().GameADzoneinterstitialadRequest++;
        GameADzone.sdkLog("Win-Interstitial", "GameAdzone Loaded");

        GameADzoneInterstitialAd.getInstance().isAdAvailable = true;

        GameADzoneInterstitialAd.getInstance().interstitialAdNetwork = "GameADzone";

        if (GameADzoneInterstitialAdListener.interstitialListener != null) {
            GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdLoaded();
        }
    }

    @JavascriptInterface
    public void onInterstitialonAdFailedToLoad(final String onInterstitialonAdFailedToLoad, final int errorCode) {

        GameADzone.sdkLog("Interstitial", "GameAdzone Failed");
        if (GameADzoneInterstitialAdListener.interstitialListener != null) {
            GameADzoneInterstitialAdListener.interstitialListener.onInterstitialFailedToLoad();
        }

        GameADzoneInterstitialAd.getInstance().isAdAvailable = false;

    }


}
