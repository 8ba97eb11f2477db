/*
 * Receives calls from a WebView page through @JavascriptInterface methods. Most store a request
 * string on an ad format's singleton and then start that format's load. The refresh and visibility
 * methods drive countdown timers for the banner and the rectangle. A refresh call sets both the
 * countdown and the period it resets to. Each visibility call subtracts the elapsed seconds only
 * while the active network's view is shown, and reloads the ad once the countdown drops below
 * zero.
 */
package com.sdk.gameadzone;

import android.webkit.JavascriptInterface;

import org.json.JSONException;

public class GameADzoneServer {

    @JavascriptInterface
    public void GameADzoneServerActive(){

    }

    @JavascriptInterface
    public void GameADzoneMoreAppUrl(String moreAppRequestUrl, int errorCode, String postableString) {
        // The URL and error code are stored on the GameADzoneMoreApp singleton and no load is
        // started here; postableString is only logged.
        GameADzoneMoreApp.getInstance().moreAppRequestUrl = moreAppRequestUrl;
        GameADzoneMoreApp.getInstance().errorCode = errorCode;
        if (GameADzoneMoreApp.getInstance().errorCode == 0) {
            GameADzone.sdkLog("MoreApps",postableString);
        } else {
            GameADzone.sdkLog("MoreApps",postableString);
        }
    }

    @JavascriptInterface
    public void GameADzoneRewardAdsUrl(String RewardRequestStr) {
        GameADzone.sdkLog("Reward","Reward Url");
        // The string is set before LoadRewarded so it is in place when the load runs; app-open,
        // icon, interstitial, rectangle and banner use the same store-then-load order.
        GameAdzoneRewardedAd.getInstance().RewardRequestStr = RewardRequestStr;
        GameAdzoneRewardedAd.getInstance().LoadRewarded();
    }

    @JavascriptInterface
    public void GameADzoneAppOpenAdsUrl(String requestAPI) {
        GameADzone.sdkLog("AppOpenAd","AppOpenAds Url");
        AppOpenAd.getInstance().requestAPI = requestAPI;
        AppOpenAd.getInstance().LoadAppOpenAd();
    }

    @JavascriptInterface
    public void GameADzoneOverlayAdsUrl(String overlayAdRequestStr) {
        GameADzone.sdkLog("OverlayAds","OverlayAds Url");
        // Unlike the other formats, the overlay request string is passed as an argument instead of
        // being stored first.
        GameADzoneOverlayAd.getInstance().LoadOverlayAd(overlayAdRequestStr);
    }

    // icon ads
    @JavascriptInterface
    public void GameADzoneIconAdsUrl(String iconAdRequestStr) {
        GameADzone.sdkLog("IconAd","IconAd Url");
        GameADzoneIconAd.getInstance().IconAdRequest = iconAdRequestStr;
        GameADzoneIconAd.getInstance().LoadIconAds();
    }

    @JavascriptInterface
    public void GameADzoneInterstitialUrl(String interstitialRequestStr) {
        GameADzone.sdkLog("Interstitial","Interstitial Url");
        GameADzoneInterstitialAd.getInstance().interstitialRequestStr = interstitialRequestStr;
        GameADzoneInterstitialAd.getInstance().LoadInterstitialAd();
    }

    @JavascriptInterface
    public void GameADzoneRectangleUrl(String gameadzoneRequestStr) {
        GameADzone.sdkLog("Rectangle","Rectangle Url");
        GameADzoneRectangle.getInstance().gameadzoneRequestStr = gameadzoneRequestStr;
        GameADzoneRectangle.getInstance().LoadRectangleAd();
    }

    @JavascriptInterface
    public void onRectangleServerRefresh(int seconds) {
        GameADzone.sdkLog("Rectangle","Rectangle Server Refresh");
        // rectangleRefesh is the running countdown and rectangleRefeshValue the period it is reset
        // to, so both start at the same value, for example 30.
        GameADzoneRectangle.getInstance().rectangleRefesh = seconds;
        GameADzoneRectangle.getInstance().rectangleRefeshValue = seconds;
    }

    @JavascriptInterface
    public void onRectangleServerRectangleVisible(int seconds) {

        // The view checked follows rectangleAdNetwork; any other value, such as "No" after a
        // failed load, matches neither branch and the countdown does not move. isShown is true
        // only while the view and all its ancestors are visible, so a hidden view also pauses it.
        if (GameADzoneRectangle.getInstance().rectangleAdNetwork.matches("GameADzone")) {
            if (GameADzoneRectangle.getInstance().gameADzoneRectangleView != null) {
                if (GameADzoneRectangle.getInstance().gameADzoneRectangleView.isShown()) {
                    GameADzone.sdkLog("Rectangle","GameADzone Show " + String.valueOf(GameADzoneRectangle.getInstance().rectangleRefesh));
                    GameADzoneRectangle.getInstance().rectangleRefesh = GameADzoneRectangle.getInstance().rectangleRefesh - seconds;
                }else {
                    GameADzone.sdkLog("Rectangle","GameADzone not show");
                }
            }
        } else if (GameADzoneRectangle.getInstance().rectangleAdNetwork.matches("Admob")) {
            if (GameADzoneRectangleAdmob.getInstance().admobRectangleView != null) {
                if (GameADzoneRectangleAdmob.getInstance().admobRectangleView.isShown()) {
                    GameADzone.sdkLog("Rectangle","AdMob Show " + String.valueOf(GameADzoneRectangle.getInstance().rectangleRefesh));
                    GameADzoneRectangle.getInstance().rectangleRefesh = GameADzoneRectangle.getInstance().rectangleRefesh - seconds;
                }else {
                    GameADzone.sdkLog("Rectangle","AdMob not show");
                }
            }
        }

        // The test is strictly below zero. With a period of 30 and calls passing 10 while shown,
        // the countdown goes 20, 10, 0 and then -10, so the reload happens on the fourth call,
        // after 40 shown seconds, and the countdown restarts at 30.
        if (GameADzoneRectangle.getInstance().rectangleRefesh < 0) {
            GameADzoneRectangle.getInstance().LoadRectangleAd();
            GameADzoneRectangle.getInstance().rectangleRefesh = GameADzoneRectangle.getInstance().rectangleRefeshValue;
        }
    }

    @JavascriptInterface
    public void GameADzoneBannerUrl(String gameadzoneRequestStr) {
        GameADzone.sdkLog("Banner Url",gameadzoneRequestStr);
        GameADzoneBanner.getInstance().bannerRequestStr = gameadzoneRequestStr;
        GameADzoneBanner.getInstance().LoadBannerAd();
    }

    @JavascriptInterface
    public void onBannerServerRefresh(int seconds) {
        GameADzone.sdkLog("Banner","GameADzone Banner Server Refresh" + String.valueOf(seconds));
        // The same countdown and reset pair as the rectangle, kept on GameADzoneBanner.
        GameADzoneBanner.getInstance().bannerRefesh = seconds;
        GameADzoneBanner.getInstance().bannerRefeshValue = seconds;
    }

    @JavascriptInterface
    public void onBannerServerBannerVisible(int seconds) {
        // Same scheme as the rectangle: the GameADzone branch checks the banner WebView, the Admob
        // branch checks GameADzoneBannerAdmob's view, and any other network value pauses the
        // countdown.
        if (GameADzoneBanner.getInstance().bannerAdNetwork.matches("GameADzone")) {
            if (GameADzoneBanner.getInstance().gameADzoneBannerWebView != null) {
                if (GameADzoneBanner.getInstance().gameADzoneBannerWebView.isShown()) {
                    GameADzoneBanner.getInstance().bannerRefesh = GameADzoneBanner.getInstance().bannerRefesh - seconds;
                    GameADzone.sdkLog("Banner","GameADzone Show " + String.valueOf(GameADzoneBanner.getInstance().bannerRefesh));
                }else {
                    GameADzone.sdkLog("Banner","GameADzone Not Show");

                }
            }
        } else if (GameADzoneBanner.getInstance().bannerAdNetwork.matches("Admob")) {
            if (GameADzoneBannerAdmob.getInstance().admobBannerView != null) {
                if (GameADzoneBannerAdmob.getInstance().admobBannerView.isShown()) {
                    GameADzoneBanner.getInstance().bannerRefesh = GameADzoneBanner.getInstance().bannerRefesh - seconds;
                    GameADzone.sdkLog("Banner","Admob Show " + String.valueOf(GameADzoneBanner.getInstance().bannerRefesh));

                }else {
                    GameADzone.sdkLog("Banner","Admob Not Show");
                }
            }
        }

        // Also strictly below zero, so a countdown that lands exactly on 0 waits for one more
        // shown call before reloading.
        if (GameADzoneBanner.getInstance().bannerRefesh < 0) {
            GameADzoneBanner.getInstance().LoadBannerAd();
            GameADzoneBanner.getInstance().bannerRefesh = GameADzoneBanner.getInstance().bannerRefeshValue;
        }
    }

    @JavascriptInterface
    public void GameADzoneIconAd(String iconViewStr,String iconAdUrl) throws JSONException {
    }

    @JavascriptInterface
    public void GameADzoneNativeAd(String showImageViewStr,String nativeAdId) throws JSONException {
    }

    @JavascriptInterface
    public void GameADzoneRewardedAd(String rewardAdId,String videoId) throws JSONException {
    }

    @JavascriptInterface
    public void GameADzoneNativeAd(String postableString) {
        // Only logs the string; this one-argument overload is separate from the two-argument
        // GameADzoneNativeAd.
        GameADzone.sdkLog("Win-NativeAd",postableString);
    }
}
