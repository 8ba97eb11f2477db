/*
 * Handles the rectangle ad's callbacks from a WebView page, as @JavascriptInterface methods: the
 * mediation winner, load failure, click and load success. Failure and success update isAdAvailable
 * and rectangleAdNetwork on the GameADzoneRectangle singleton, which GameADzoneServer's visibility
 * countdown reads. Both also notify the optional Java listener and the native side. A win by Admob
 * or Adx hands the ad unit to the AdMob rectangle loader. On success the view change is posted to
 * the UI thread, because bridge calls arrive on a WebView background thread.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

class GameADzoneRectangleServer {

    //ad mediation

    @JavascriptInterface
    public void onRectangleGameADzoneCPC(String adNetwork) { GameADzone.sdkLog("Rectangle","Mediation "+adNetwork); }

    @JavascriptInterface
    public void onRectangleAdnetwork(String adnetwork, String adUnit,String cpcLevel) {
        GameADzone.sdkLog("Win-Rectangle"," "+adnetwork+" = "+adUnit);
        // matches tests the whole string against the pattern, so only exactly "Admob" or "Adx"
        // starts an AdMob request; any other network is only logged.
        if (adnetwork.matches("Admob") || adnetwork.matches("Adx")) {
            GameADzoneRectangleAdmob.getInstance().admobRectangleRequest(adUnit);
        }
    }

    //fail to load

    @JavascriptInterface
    public void onRectangleBannerAdFailedToLoad(String isAdAvailable , int stopRequest) {
        GameADzone.sdkLog("Rectangle","GameAdzone FailedToLoad");
        GameADzoneRectangle.getInstance().isAdAvailable = false;
        // "No" matches neither branch of GameADzoneServer.onRectangleServerRectangleVisible, so
        // the refresh countdown stops moving until a load sets a network again.
        GameADzoneRectangle.getInstance().rectangleAdNetwork = "No";

        if(GameADzoneRectangleAdListener.rectangleListener != null){
            GameADzoneRectangleAdListener.rectangleListener.onRectangleAdFailedToLoad();
        }
        // The native callback runs whether or not a Java listener is registered.
        GameADzoneRectangleAdListener.cppRectangleAdFailedToLoad();
    }

    //ad click

    @JavascriptInterface
    public void onRectangleBannerAdClicked(String url) {
        GameADzone.sdkLog("Rectangle","GameAdzone AdClicked");
        AppOpenAd.isAppeopenAllow = false;

        GameADzoneRectangleAdListener.cppRectangleAdClicked();

        if(GameADzoneRectangleAdListener.rectangleListener != null){
            GameADzoneRectangleAdListener.rectangleListener.onRectangleAdClicked();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With component and selector cleared, the system picks the handler from the URI and the
        // browsable category alone.
        intent.setComponent(null);
        intent.setSelector(null);
        GameADzone.getInstance().gameActivity.startActivity(intent);
    }

    //Ad Loaded

    @JavascriptInterface
    public void onRectangleBannerAdLoaded() {
        GameADzone.sdkLog("Win-Rectangle","GameAdzone Loaded");

        GameADzoneRectangleAdListener.cppRectangleAdLoaded();

        GameADzoneRectangle.getInstance().GameADzonerectangleadRequest = GameADzoneRectangle.getInstance().GameADzonerectangleadRequest+1;

        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeRectangle runs before addView, since ViewGroup.addView throws if the view
                // still has a parent.
                GameADzoneRectangle.getInstance().removeRectangle();
                GameADzoneRectangle.getInstance().isAdAvailable = true;
                // This label is what the visibility countdown matches in order to count down while
                // this view is shown.
                GameADzoneRectangle.getInstance().rectangleAdNetwork = "GameADzone";
                GameADzoneRectangle.getInstance().rectangleViewLayout.addView(GameADzoneRectangle.getInstance().gameADzoneRectangleView);

                if(GameADzoneRectangleAdListener.rectangleListener != null){
                    GameADzoneRectangleAdListener.rectangleListener.onRectangleAdLoaded();
                }
            }
        });
    }

}
