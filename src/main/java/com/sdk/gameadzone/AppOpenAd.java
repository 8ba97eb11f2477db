/*
 * Asks a server page which network should serve an app-open ad, then hands the winning unit to a
 * lifecycle-driven manager. LoadAppOpenAd loads requestAPI in a fresh JavaScript-enabled WebView
 * with app key and device id headers, and exposes this singleton to the page as "AppOpen". The
 * page answers through onAppOpenAdnetwork, which acts only for Admob or Adx: it stores the unit
 * id, then creates the manager on the first win or asks the existing one to fetch again. show()
 * does nothing until some win has created a manager.
 */
package com.sdk.gameadzone;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;

public class AppOpenAd {

    /**
     * A shared static flag; the click handlers of other ad types shown here set it to false before
     * sending the user out to a browser.
     */
    public static boolean isAppeopenAllow = true;

    private static AppOpenAd appOpenAdInstance = null;
    GameADzoneAppOpenManager appOpenManager;
    WebView appOpenAdWebView;
    String requestAPI = "NoUrl";
    String AdmobadUnit = "NoValue";

    private AppOpenAd() {

    }

    /**
     * Lazily creates the one instance; every static and page callback here goes through it, so all
     * of them share the same fields.
     */
    public static AppOpenAd getInstance() {
        if (appOpenAdInstance == null)
            appOpenAdInstance = new AppOpenAd();
        return appOpenAdInstance;
    }

    void LoadAppOpenAd() {
        GameADzone.sdkLog("AppOpenAd", "AppOpenAd Request");
        try {
            // The WebView is created and used on the UI thread, and the catch covers only errors
            // raised while posting, such as a null gameActivity.
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getInstance().appOpenAdWebView = new WebView(GameADzone.getInstance().gameActivity);
                    getInstance().appOpenAdWebView.getSettings().setJavaScriptEnabled(true);

                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("Appunique-Key", DataAccess.UniqueKey);
                    headerMap.put("Device-Id", DataAccess.DeviceId);

                    getInstance().appOpenAdWebView.loadUrl(getInstance().requestAPI, headerMap);
                    getInstance().appOpenAdWebView.addJavascriptInterface(getInstance(), "AppOpen");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onAppOpenAdnetwork(String networkName, final String UNITID, String Url) {
        GameADzone.sdkLog("Win-AppOpenAd", " " + networkName + " = " + UNITID);
        if (networkName.matches("Admob") || networkName.matches("Adx")) {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The unit id is stored before the manager is created or re-fetched, so either
                    // path sees the new value.
                    getInstance().AdmobadUnit = UNITID;
                    if (getInstance().appOpenManager == null) {
                        // it observes the process lifecycle: at once, while the app is started, it shows or fetches
                        getInstance().appOpenManager = new GameADzoneAppOpenManager(GameADzone.getInstance().gameActivity.getApplication());
                    } else {
                        getInstance().appOpenManager.fetchAd();
                    }
                }
            });
        }
    }

    /**
     * A static entry point for the game; it only forwards to the manager's showAdIfAvailable.
     */
    public static void show() {
        if (getInstance().appOpenManager != null) {
            getInstance().appOpenManager.showAdIfAvailable();
        }
    }
}
