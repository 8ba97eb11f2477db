/*
 * Keeps the GameADzone banner slot: a RelativeLayout container that the game places in its view
 * tree, and a server-driven WebView that decides which network fills it. LoadBannerAd creates a
 * new transparent WebView on the UI thread, loads bannerRequestStr with identity headers, the
 * request counter and any extra headers kept by the Admob banner helper, and registers a
 * GameADzoneBannerServer as "Banner" for the page's callbacks. initializeBannerView must run
 * before showView, Hidden, removeBanner or getBannerHeight, because each of them uses the
 * container.
 */
package com.sdk.gameadzone;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class GameADzoneBanner {

    private static GameADzoneBanner gameADzoneBannerInstance = null;
    RelativeLayout bannerViewLayout;
    WebView gameADzoneBannerWebView;
    /**
     * Read by getBannerHeight: while false, the reported height is 0 whatever is on screen.
     */
    boolean isAdAvailable = false;

    /**
     * Holds "No" until a network wins. BannerTest sees it go back to "No" after an Admob failure,
     * and sees an Adx win stored as "Admob".
     */
    String bannerAdNetwork = "No";
    String bannerRequestStr = "NoUrl";
    /**
     * The refresh countdown. BannerTest sets it from a server value and counts it down by visible
     * seconds; see the notes there.
     */
    int bannerRefesh = 0;
    int bannerRefeshValue = 0;

    /**
     * Sent as the GameADzoneadRequest header. It starts at 1, and BannerTest sees "2" on the
     * request that follows a loaded ad.
     */
    public int GameAdzonebanneradRequest = 1;

    private GameADzoneBanner() {

    }

    public static GameADzoneBanner getInstance() {
        if (gameADzoneBannerInstance == null)
            gameADzoneBannerInstance = new GameADzoneBanner();
        return gameADzoneBannerInstance;
    }

    void initializeBannerView() {
        bannerViewLayout = new RelativeLayout(GameADzone.getInstance().gameActivity);
    }

    void LoadBannerAd() {
        GameADzone.sdkLog("Banner", "Banner Request");
        try {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each request gets a new WebView. An earlier one already placed in
                    // bannerViewLayout stays there until removeBanner clears the container.
                    getInstance().gameADzoneBannerWebView = new WebView(GameADzone.getInstance().gameActivity);
                    WebSettings GameADzoneBannerwebSettings = getInstance().gameADzoneBannerWebView.getSettings();
                    GameADzoneBannerwebSettings.setJavaScriptEnabled(true);

                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("Appunique-Key", DataAccess.UniqueKey);
                    headerMap.put("Device-Id", DataAccess.DeviceId);
                    headerMap.put("Applovin", DataAccess.ApplovinActive);
                    headerMap.put("GameADzoneadRequest", Integer.toString(getInstance().GameAdzonebanneradRequest));
                    // Extra headers are copied last, so one with the same name replaces a standard
                    // header. BannerTest sees a failed Admob unit sent back as "Admob-1".
                    for (Map.Entry<String, String> entry : GameADzoneBannerAdmob.getInstance().AdmobBannerextraHeaders.entrySet()) {
                        headerMap.put(entry.getKey(), entry.getValue());
                    }

                    getInstance().gameADzoneBannerWebView.setBackgroundColor(Color.TRANSPARENT);
                    // Lets the page's script open windows without a user gesture.
                    getInstance().gameADzoneBannerWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    getInstance().gameADzoneBannerWebView.loadUrl(getInstance().bannerRequestStr, headerMap);
                    getInstance().gameADzoneBannerWebView.setScrollContainer(false);
                    getInstance().gameADzoneBannerWebView.addJavascriptInterface(new GameADzoneBannerServer(), "Banner");
                    getInstance().gameADzoneBannerWebView.setWebViewClient(new WebViewClient() {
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

    // the shown GameADzone page may be an earlier WebView than the one now loading: all leave the container
    void removeBanner() {
        // The Admob view leaves first through its own helper, and then every remaining child,
        // GameADzone pages included, is removed.
        GameADzoneBannerAdmob.getInstance().removeAdmobBanner();
        getInstance().bannerViewLayout.removeAllViews();
    }

    /**
     * Detaches the container from any parent so that the caller can add it again without an
     * IllegalStateException for a child that already has a parent.
     */
    public static View showView() {
        if (getInstance().bannerViewLayout.getParent() != null)
            ((ViewGroup) getInstance().bannerViewLayout.getParent()).removeView(getInstance().bannerViewLayout);
        return getInstance().bannerViewLayout;
    }

    /**
     * View changes must happen on the UI thread, so the removal is posted. The container keeps its
     * children, so a later showView brings back the same ad.
     */
    public static void Hidden() {
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getInstance().bannerViewLayout.getParent() != null)
                    ((ViewGroup) getInstance().bannerViewLayout.getParent()).removeView(getInstance().bannerViewLayout);
            }
        });
    }

    /**
     * Returns 0 unless an ad is available and the container is attached and visible. An Admob
     * banner reports its stored pixel height; for example, BannerTest expects round(50 × density),
     * so a density of 2.0 gives 100. Any other network uses the laid-out height, which stays 0
     * until a layout pass has run.
     */
    public static int getBannerHeight() {
        if (!getInstance().isAdAvailable || !getInstance().bannerViewLayout.isShown())
            return 0;
        if (getInstance().bannerAdNetwork.matches("Admob"))
            return GameADzoneBannerAdmob.getInstance().admobHeightPixels;
        return getInstance().bannerViewLayout.getHeight();
    }
}
