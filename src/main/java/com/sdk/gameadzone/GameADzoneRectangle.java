/*
 * Keeps the GameADzone rectangle ad slot: a RelativeLayout container for the game's view tree, and
 * a server-driven WebView that picks the network. LoadRectangleAd creates a new transparent
 * WebView on the UI thread, loads gameadzoneRequestStr with identity headers, the request counter
 * and any extra headers kept by the Admob rectangle helper, and registers a
 * GameADzoneRectangleServer as "Rectangle". initializeRectangleView must run before showView,
 * Hidden or removeRectangle, because each of them uses the container.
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

public class GameADzoneRectangle {

    private static GameADzoneRectangle gameADzoneRectangleInstance = null;
    RelativeLayout rectangleViewLayout;
    WebView gameADzoneRectangleView;
    boolean isAdAvailable = false;

    /**
     * Holds "No" until a network wins; it is set outside this class.
     */
    String rectangleAdNetwork = "No";
    String gameadzoneRequestStr = "NoUrl";
    /**
     * The refresh counters are changed outside this class; here they only start at 0.
     */
    int rectangleRefesh = 0;
    int rectangleRefeshValue = 0;

    /**
     * Sent as the GameADzoneadRequest header on each request, starting at 1.
     */
    public int GameADzonerectangleadRequest = 1;

    private GameADzoneRectangle() {

    }

    public static GameADzoneRectangle getInstance() {
        if (gameADzoneRectangleInstance == null)
            gameADzoneRectangleInstance = new GameADzoneRectangle();
        return gameADzoneRectangleInstance;
    }

    void initializeRectangleView() {
        rectangleViewLayout = new RelativeLayout(GameADzone.getInstance().gameActivity);
    }

    void LoadRectangleAd() {
        GameADzone.sdkLog("Rectangle", "Rectangle Request");
        try {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each request gets a new WebView. Earlier ones stay in rectangleViewLayout
                    // until removeRectangle clears it.
                    getInstance().gameADzoneRectangleView = new WebView(GameADzone.getInstance().gameActivity);
                    WebSettings GameADzoneRectanglewebSettings = getInstance().gameADzoneRectangleView.getSettings();
                    GameADzoneRectanglewebSettings.setJavaScriptEnabled(true);

                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("Appunique-Key", DataAccess.UniqueKey);
                    headerMap.put("Device-Id", DataAccess.DeviceId);
                    headerMap.put("Applovin", DataAccess.ApplovinActive);
                    headerMap.put("GameADzoneadRequest", Integer.toString(getInstance().GameADzonerectangleadRequest));
                    // Admob's extra headers are copied after the standard ones, so any with the
                    // same name replace them.
                    for (Map.Entry<String, String> entry : GameADzoneRectangleAdmob.getInstance().AdmobRectangleextraHeaders.entrySet()) {
                        headerMap.put(entry.getKey(), entry.getValue());
                    }

                    getInstance().gameADzoneRectangleView.setBackgroundColor(Color.TRANSPARENT);
                    // Lets the page's script open windows without a user gesture.
                    getInstance().gameADzoneRectangleView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    getInstance().gameADzoneRectangleView.loadUrl(getInstance().gameadzoneRequestStr, headerMap);
                    getInstance().gameADzoneRectangleView.setScrollContainer(false);
                    getInstance().gameADzoneRectangleView.addJavascriptInterface(new GameADzoneRectangleServer(), "Rectangle");
                    getInstance().gameADzoneRectangleView.setWebViewClient(new WebViewClient() {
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

    // an earlier GameADzone page may still show: all leave the container
    void removeRectangle() {
        // The Admob view is removed by its helper first, and then all remaining children leave the
        // container.
        GameADzoneRectangleAdmob.getInstance().removeAdmobRectangle();
        getInstance().rectangleViewLayout.removeAllViews();
    }

    /**
     * Detaches the container from any parent so that the caller can add it again without an
     * IllegalStateException.
     */
    public static View showView() {
        if (getInstance().rectangleViewLayout.getParent() != null)
            ((ViewGroup) getInstance().rectangleViewLayout.getParent()).removeView(getInstance().rectangleViewLayout);
        return getInstance().rectangleViewLayout;
    }

    /**
     * View changes must run on the UI thread, so the removal is posted. The children stay inside,
     * so showView can restore the same ad.
     */
    public static void Hidden() {
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getInstance().rectangleViewLayout.getParent() != null)
                    ((ViewGroup) getInstance().rectangleViewLayout.getParent()).removeView(getInstance().rectangleViewLayout);
            }
        });
    }
}
