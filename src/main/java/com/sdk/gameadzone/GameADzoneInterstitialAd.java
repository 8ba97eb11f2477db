/*
 * Holds the interstitial state and loads the interstitial WebView page, which reports back through
 * GameADzoneInterstitialAdServer under the JavaScript name "Interstitial". LoadInterstitialAd
 * builds a new WebView on the UI thread and requests interstitialRequestStr, sending identity
 * headers, the request counter and any "Admob-N" failure entries collected by
 * GameADzoneInterstitialAdmob. Show picks the network from interstitialAdNetwork: "GameADzone"
 * opens GameADzoneActivity with adsActivity set to 2, "Admob" hands off to
 * GameADzoneInterstitialAdmob, and any other value does nothing. isLoaded just returns
 * isAdAvailable, which this class reads but never sets.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class GameADzoneInterstitialAd {

    private static GameADzoneInterstitialAd gameADzoneInterstitialAdInstance = null;
    WebView interstitialAdWebView;
    boolean isAdAvailable = false;


     /**
      * Name of the winning network; the initial "NoUrl" matches neither branch in Show.
      */
     String interstitialAdNetwork = "NoUrl";
     /**
      * The URL loaded into the WebView; unless it is set before LoadInterstitialAd, the literal
      * "NoUrl" is passed to loadUrl.
      */
     String interstitialRequestStr = "NoUrl";

    /**
     * Starts at 1 and is sent as the GameADzoneadRequest header in decimal form.
     */
    public int GameADzoneinterstitialadRequest = 1;

    private GameADzoneInterstitialAd(){

    }

     public static GameADzoneInterstitialAd getInstance()
     {
         if(gameADzoneInterstitialAdInstance == null)
                 gameADzoneInterstitialAdInstance = new GameADzoneInterstitialAd();
         return gameADzoneInterstitialAdInstance;
     }

    void LoadInterstitialAd(){
        GameADzone.sdkLog("Interstitial","InterstitialAd Request");

        // The reference is dropped on the calling thread, so interstitialAdWebView stays null
        // until the posted Runnable runs.
        if(getInstance().interstitialAdWebView != null)
            getInstance().interstitialAdWebView = null;
        // The try only covers posting the Runnable; any exception thrown inside run() happens
        // later on the UI thread and is not caught here.
        try{
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().interstitialAdWebView = new WebView(GameADzone.getInstance().gameActivity);
                WebSettings GameADzoneInterstitialwebSettings = getInstance().interstitialAdWebView.getSettings();
                GameADzoneInterstitialwebSettings.setJavaScriptEnabled(true);


                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Appunique-Key", DataAccess.UniqueKey);
                headerMap.put("Device-Id", DataAccess.DeviceId);
                headerMap.put("Applovin",DataAccess.ApplovinActive);
                headerMap.put("GameADzoneadRequest", Integer.toString(GameADzoneInterstitialAd.getInstance().GameADzoneinterstitialadRequest));

                // These entries are copied after the fixed headers, so an entry with the same key
                // would overwrite one of them.
                if(GameADzoneInterstitialAdmob.getInstance().AdmobInterstitialextraHeaders.size()> 0){
                    for (Map.Entry<String, String> entry : GameADzoneInterstitialAdmob.getInstance().AdmobInterstitialextraHeaders.entrySet()){
                        headerMap.put(entry.getKey(),entry.getValue());
                    }
                }

                getInstance().interstitialAdWebView.setBackgroundColor(Color.TRANSPARENT);
                getInstance().interstitialAdWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                getInstance().interstitialAdWebView.loadUrl(getInstance().interstitialRequestStr,headerMap);
                getInstance().interstitialAdWebView.setScrollContainer(false);
                getInstance().interstitialAdWebView.addJavascriptInterface(new GameADzoneInterstitialAdServer(), "Interstitial");
                getInstance().interstitialAdWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }
                });
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void Show(){
        // matches() needs the whole string to match; both checks run, but for any single value at
        // most one of them can succeed.
        if(getInstance().interstitialAdNetwork.matches("GameADzone"))
            getInstance().GameADzoneInterstitialShow();
        if(getInstance().interstitialAdNetwork.matches("Admob"))
            GameADzoneInterstitialAdmob.getInstance().AdMobInterstitialShow();
    }

    public static boolean isLoaded(){
        return getInstance().isAdAvailable;
    }

    void GameADzoneInterstitialShow(){
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set to 2 before startActivity, so the value is already in place when
                // GameADzoneActivity is created.
                GameADzone.getInstance().adsActivity = 2;
                Intent intent = new Intent(GameADzone.getInstance().gameActivity,GameADzoneActivity.class);
                GameADzone.getInstance().gameActivity.startActivity(intent);
            }
        });
    }


}
