/*
 * Runs the rewarded-ad mediation round and hands the winning unit to the Admob rewarded helper.
 * LoadRewarded loads RewardRequestStr in a new JavaScript-enabled WebView with app key and device
 * id headers, and exposes this singleton to the page as "Reward". The page answers through
 * onRewardAdnetwork, which loads an Admob or Adx unit. Show() always asks that helper to show,
 * whatever the page answered.
 */
package com.sdk.gameadzone;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;

public class GameAdzoneRewardedAd {

    private static GameAdzoneRewardedAd gameAdzoneRewardedAdInstance = null;
    WebView rewardAdWebView;
    boolean isAdAvailable = false;
    String RewardRequestStr = "NoUrl";

    private GameAdzoneRewardedAd() {

    }

    public static GameAdzoneRewardedAd getInstance() {
        if (gameAdzoneRewardedAdInstance == null)
            gameAdzoneRewardedAdInstance = new GameAdzoneRewardedAd();
        return gameAdzoneRewardedAdInstance;
    }

    void LoadRewarded() {
        GameADzone.sdkLog("Reward", "Reward Request");
        try {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new WebView per request, so the field always points at the latest request.
                    getInstance().rewardAdWebView = new WebView(GameADzone.getInstance().gameActivity);
                    getInstance().rewardAdWebView.getSettings().setJavaScriptEnabled(true);

                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("Appunique-Key", DataAccess.UniqueKey);
                    headerMap.put("Device-Id", DataAccess.DeviceId);

                    getInstance().rewardAdWebView.loadUrl(getInstance().RewardRequestStr, headerMap);
                    getInstance().rewardAdWebView.addJavascriptInterface(getInstance(), "Reward");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onRewardAdnetwork(String networkName, String UNITID, String Url) {
        GameADzone.sdkLog("Win-Reward", " " + networkName + " = " + UNITID);
        if (networkName.matches("Admob") || networkName.matches("Adx")) {
            GameADzoneRewardedAdmob.getInstance().AdmobRewardADLoad(UNITID);
        }
    }

    /**
     * The Admob helper is the only show path in this class.
     */
    public static void Show() {
        GameADzoneRewardedAdmob.getInstance().RewardAdShow();
    }
}
