/*
 * Receives icon-ad events from JavaScript in GameADzoneIconAd's WebView and keeps that singleton's
 * availability flag and load counter up to date. A click reloads the icon page with the app key
 * and device id headers, blocks the next app-open ad and opens the clicked URL outside the app.
 * This class has no app listener or native callback for icon ads, so load and failure are recorded
 * only through logging and the flag.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

class GameADzoneIconAdServer {

    @JavascriptInterface
    public void onIconAdGameADzoneCPC(String id)
    {
        GameADzone.sdkLog("IconAds", "Mediation " +  id);
    }

    @JavascriptInterface
    public void onIconAdFailedToLoad(String id,int code)
    {
        GameADzone.sdkLog("IconAds","Icon FailedToLoad" );
        GameADzoneIconAd.getInstance().isAdAvailable = false;
    }

    @JavascriptInterface
    public void onIconAdClicked(String url)
    {
        GameADzone.sdkLog("IconAds","Icon AdClicked");

        // The reload is posted to the UI thread, because WebView methods cannot be called from the
        // JavaScript thread that calls this method.
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebSettings GameADzoneIconwebSettings = GameADzoneIconAd.getInstance().IconAdWebView.getSettings();
                            GameADzoneIconwebSettings.setJavaScriptEnabled(true);

                            HashMap<String, String> headerMap = new HashMap<String, String>();
                            // Header values come from DataAccess, and the page URL comes from
                            // GameADzoneIconAd.IconAdRequest.
                            headerMap.put("Appunique-Key", DataAccess.UniqueKey);
                            headerMap.put("Device-Id", DataAccess.DeviceId);

                            GameADzoneIconAd.getInstance().IconAdWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            // Registers a new server object under the name "Icon" before loadUrl,
                            // so the reloaded page can call back through it.
                            GameADzoneIconAd.getInstance().IconAdWebView.addJavascriptInterface(new GameADzoneIconAdServer(), "Icon");
                            GameADzoneIconAd.getInstance().IconAdWebView.loadUrl(GameADzoneIconAd.getInstance().IconAdRequest, headerMap);
                            GameADzoneIconAd.getInstance().IconAdWebView.setScrollContainer(false);
                            GameADzoneIconAd.getInstance().IconAdWebView.setWebViewClient(new WebViewClient(){
                                @Override
                                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                    super.onReceivedError(view, request, error);
                                }
                            });
                        }
                    });
        // Set before the browser opens, so returning to the app does not show an app-open ad.
        AppOpenAd.isAppeopenAllow = false;
        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
        urlIntent.setData(Uri.parse(url));
        urlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        urlIntent.setComponent(null);
        urlIntent.setSelector(null);
        GameADzone.getInstance().gameActivity.startActivity(urlIntent);
    }

    @JavascriptInterface
    public void onIconAdLoaded()
    {
        // The counter goes up only on loads, never on failures.
        GameADzoneIconAd.getInstance().GameADzoneIconadRequest++;
        GameADzone.sdkLog("IconAds","GameAdzone Icon Loaded");
        GameADzoneIconAd.getInstance().isAdAvailable = true;
    }

}
