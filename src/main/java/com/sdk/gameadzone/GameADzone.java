/*
 * Lazily created singleton that holds the SDK's shared state: the host activity, the API WebView,
 * the current ad-activity mode and a logging switch. InitializeSDK runs its setup only while the
 * WebView is still null. It records the platform, activity and key, prepares the banner and
 * rectangle views, then on the UI thread builds a JavaScript-enabled WebView that exposes a
 * DataAccess object as "android" and a GameADzoneServer as "API" before loading the remote page.
 * The WebView is created inside that posted runnable, so a second call made before it runs passes
 * the null check again.
 */
package com.sdk.gameadzone;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

public class GameADzone {
    Activity gameActivity = null;
    /**
     * Selects what GameADzoneActivity shows: 1 for the more-apps page, 2 for the interstitial;
     * onDestroy there resets it to 0.
     */
    int adsActivity = 0;
    public static SharedPreferences prefs;
    public boolean logEnable = true;

    WebView GameADzoneAPI;


    private static GameADzone gameADzoneInstance = null;

    private GameADzone() {

    }

    String platform;

    /**
     * Logs at error level only while logEnable is true, and always returns null.
     */
    public static GameADzone sdkLog(String TAG, String body) {
        if (GameADzone.getInstance().logEnable) {
            Log.e(TAG, body);
        }
        return null;
    }


    public static GameADzone getInstance() {
        if (gameADzoneInstance == null) {
            gameADzoneInstance = new GameADzone();

        }
        return gameADzoneInstance;

    }

    public static void InitializeSDK(Activity activity, String uniqueKey) {
        try {

            if (GameADzone.getInstance().GameADzoneAPI == null) {
                GameADzone.getInstance().platform = "cocos2dx";
                GameADzone.getInstance().gameActivity = activity;
                DataAccess.UniqueKey = uniqueKey;
                GameADzoneBanner.getInstance().initializeBannerView();
                GameADzoneRectangle.getInstance().initializeRectangleView();

                GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // WebView must be built on the UI thread, which is why this runs inside
                        // runOnUiThread.
                        GameADzone.getInstance().GameADzoneAPI = new WebView(GameADzone.getInstance().gameActivity);
                        GameADzone.getInstance().GameADzoneAPI.getSettings().setJavaScriptEnabled(true);
                        GameADzone.getInstance().GameADzoneAPI.addJavascriptInterface(new DataAccess(GameADzone.getInstance().gameActivity), "android");
                        GameADzone.getInstance().GameADzoneAPI.addJavascriptInterface(new GameADzoneServer(), "API");
                        // Loads the remote page over HTTPS; its script can reach only the two
                        // interfaces added above.
                        GameADzone.getInstance().GameADzoneAPI.loadUrl("https://api.gameadzone.com/apis/gazmedcall");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void getApplictionInstallData() {

    }


}
