/*
 * Receives banner events from JavaScript running in the GameADzone banner WebView.
 * onBannerAdnetwork passes the winning network's id to GameADzoneBannerAdmob. onBannerAdLoaded
 * installs the WebView banner itself. Failures and clicks update GameADzoneBanner and notify both
 * the app listener and native code. These methods are called on the WebView's JavaScript thread,
 * so any view changes are posted to the game activity's UI thread.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class GameADzoneBannerServer {


    @JavascriptInterface
    public void onBannerGameADzoneCPC(String id)
    {
        GameADzone.sdkLog("Banner", "Mediation " +  id);
    }
    @JavascriptInterface
    public void onBannerAdnetwork(String networkName,String AdmobId,String AdXId)
    {
        GameADzone.sdkLog("Win-Banner--"," "+ networkName + " = "+ AdmobId);
        // matches() tests the whole string as a regex, so only the exact names "Admob" and "Adx"
        // are recognised; any other name passes through with the Admob id unchanged.
        if (!networkName.matches("Admob"))
        {
            if (networkName.matches("Adx"))
                AdmobId = AdXId;
        }
        GameADzoneBannerAdmob.getInstance().admobBannerRequest(AdmobId);
    }
    @JavascriptInterface
    public void onBannerAdFailedToLoad(String id,int code)
    {
        GameADzone.sdkLog("Banner","GameAdzone FailedToLoad" );
        GameADzoneBanner.getInstance().isAdAvailable = false;
        GameADzoneBanner.getInstance().bannerAdNetwork = "No";
        if (GameADzoneBannerAdListener.BannerListener != null) {
            GameADzoneBannerAdListener.BannerListener.onBannerAdFailedToLoad();
        }
        GameADzoneBannerAdListener.cppAdFailedToLoad();
    }

    @JavascriptInterface
    public void onBannerAdClicked(String url)
    {
        if (GameADzoneBannerAdListener.BannerListener != null) {
            GameADzoneBannerAdListener.BannerListener.onBannerAdClicked();
        }
        GameADzoneBannerAdListener.cppAdClicked();
        // Opens the clicked URL in a browsable app; clearing the component and selector leaves the
        // intent resolved only by its data and category.
        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
        urlIntent.setData(Uri.parse(url));
        urlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        urlIntent.setComponent(null);
        urlIntent.setSelector(null);
        GameADzone.getInstance().gameActivity.startActivity(urlIntent);
    }

    @JavascriptInterface
    public void onBannerAdLoaded()
    {
        GameADzone.sdkLog("Win-Banner","GameADzone Loaded");
        GameADzoneBanner.getInstance().GameAdzonebanneradRequest++;
        // The counter is raised on the calling thread, while the view work below is posted to the
        // UI thread.
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameADzoneBanner.getInstance().isAdAvailable = true;
                GameADzoneBanner.getInstance().removeBanner();
                GameADzoneBanner.getInstance().bannerAdNetwork = "GameADzone";
                GameADzoneBanner.getInstance().bannerViewLayout.addView(GameADzoneBanner.getInstance().gameADzoneBannerWebView);

                // LoadBannerAd runs again right after a GameADzone banner is shown, so the next
                // request starts while this one is on display.
                GameADzoneBanner.getInstance().LoadBannerAd();

                GameADzoneBannerAdListener.cppBannerADLoaded();
                if (GameADzoneBannerAdListener.BannerListener != null) {
                    GameADzoneBannerAdListener.BannerListener.onBannerAdLoaded("GameADzone");
                }
            }
        });
    }
}
