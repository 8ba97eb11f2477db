/*
 * Loads the icon ad page into a WebView and lends that WebView to the game to place. LoadIconAds
 * builds a new transparent, JavaScript-enabled WebView on the UI thread, loads IconAdRequest with
 * app key, device id and request counter headers, and registers a GameADzoneIconAdServer as "Icon"
 * for the page's callbacks. There is no container: loadView returns the WebView itself after
 * detaching it from any parent, so LoadIconAds must already have run. IconTest sees isIconLoaded
 * turn "YES" when the page reports loaded and "NO" after a failure.
 */
package com.sdk.gameadzone;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public class GameADzoneIconAd {

    private static GameADzoneIconAd gameADzoneIconAdInstance = null;
    WebView IconAdWebView;
    boolean isAdAvailable = false;
    String IconAdRequest = "NoUrl";

    /**
     * Sent as the GameADzoneadRequest header, starting at 1.
     */
    public int GameADzoneIconadRequest = 1;

    private GameADzoneIconAd() {

    }

    public static GameADzoneIconAd getInstance() {
        if (gameADzoneIconAdInstance == null)
            gameADzoneIconAdInstance = new GameADzoneIconAd();
        return gameADzoneIconAdInstance;
    }

    void LoadIconAds() {
        GameADzone.sdkLog("IconAds", "IconAds Request");
        try {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replacing the field drops only the reference; a WebView the game has already
                    // placed stays in its layout.
                    getInstance().IconAdWebView = new WebView(GameADzone.getInstance().gameActivity);
                    getInstance().IconAdWebView.getSettings().setJavaScriptEnabled(true);

                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("Appunique-Key", DataAccess.UniqueKey);
                    headerMap.put("Device-Id", DataAccess.DeviceId);
                    headerMap.put("GameADzoneadRequest", Integer.toString(getInstance().GameADzoneIconadRequest));

                    getInstance().IconAdWebView.setBackgroundColor(Color.TRANSPARENT);
                    getInstance().IconAdWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    // Extra window-opening rights and the transparent background are set around
                    // the load in the same posted block, so they apply before the page runs on the
                    // UI thread.
                    getInstance().IconAdWebView.loadUrl(getInstance().IconAdRequest, headerMap);
                    getInstance().IconAdWebView.setScrollContainer(false);
                    getInstance().IconAdWebView.addJavascriptInterface(new GameADzoneIconAdServer(), "Icon");
                    getInstance().IconAdWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the WebView first so that the caller can add it to a new parent; this needs
     * IconAdWebView to be set by an earlier LoadIconAds.
     */
    public static View loadView() {
        if (getInstance().IconAdWebView.getParent() != null)
            ((ViewGroup) getInstance().IconAdWebView.getParent()).removeView(getInstance().IconAdWebView);
        return getInstance().IconAdWebView;
    }
}
