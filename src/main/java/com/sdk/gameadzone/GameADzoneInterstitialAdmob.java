/*
 * Loads and shows AdMob interstitials for the mediation layer through a single lazily created
 * instance. A load runs on the game activity's UI thread; success stores the InterstitialAd, marks
 * GameADzoneInterstitialAd available with network "Admob" and notifies the Java listener and the
 * native side. A failure records the unit id in a numbered map and asks GameADzoneInterstitialAd
 * to load again. Showing attaches a full-screen callback that reports open, click and close and
 * triggers a fresh load after a close or show failure.
 */
package com.sdk.gameadzone;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;

public class GameADzoneInterstitialAdmob {


    /**
     * Created on first getInstance() call with no locking, so callers are expected to reach it
     * from one thread.
     */
    private static GameADzoneInterstitialAdmob gazAdMobInterstitialInstance;

    /**
     * Holds the last loaded ad; null means nothing is ready to show, and it is cleared again once
     * the ad is shown or fails.
     */
    InterstitialAd AdmobInterstitial;

    /**
     * Counts failed loads across the whole process; it is never reset, so map keys keep rising.
     */
    int AdmobInterstitialRequestcount = 0;
    HashMap<String, String> AdmobInterstitialextraHeaders = new HashMap<String, String>();


    private GameADzoneInterstitialAdmob() {

    }


    public static GameADzoneInterstitialAdmob getInstance() {
        if (gazAdMobInterstitialInstance == null) {
            gazAdMobInterstitialInstance = new GameADzoneInterstitialAdmob();
        }
        return gazAdMobInterstitialInstance;
    }

    /**
     * Requests one interstitial for the given unit id; the result arrives asynchronously through
     * the load callback, not as a return value.
     */
    void AdMobInterstitialRequest(final String AdMobADUnitId) {

        GameADzone.sdkLog("Interstitial", "Admob Request");

        // InterstitialAd.load and the callbacks touch activity state, so the request is posted to
        // the UI thread of the game activity.
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(GameADzone.getInstance().gameActivity, AdMobADUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {

                                GameADzoneInterstitialAdmob.getInstance().AdmobInterstitial = interstitialAd;


                                GameADzone.sdkLog("Interstitial", "Admob Loaded");

                                // The network name tells the show path that an AdMob ad, not the
                                // WebView ad, is ready.
                                GameADzoneInterstitialAd.getInstance().interstitialAdNetwork = "Admob";
                                GameADzoneInterstitialAd.getInstance().isAdAvailable = true;

                                if (GameADzoneInterstitialAdListener.interstitialListener != null) {
                                    GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdLoaded();
                                }
                                // The native hook is called whether or not a Java listener is set.
                                GameADzoneInterstitialAdListener.cppInterstitialAdLoaded();

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                                if (GameADzoneInterstitialAdListener.interstitialListener != null) {
                                    GameADzoneInterstitialAdListener.interstitialListener.onInterstitialFailedToLoad();
                                }
                                GameADzoneInterstitialAdmob.getInstance().AdmobInterstitial = null;
                                GameADzone.sdkLog("Interstitial", "Admob FailedToLoad");

                                GameADzoneInterstitialAd.getInstance().isAdAvailable = false;
                                // "NoUrl" is the value other code uses to mean no network holds a
                                // ready ad.
                                GameADzoneInterstitialAd.getInstance().interstitialAdNetwork = "NoUrl";

                                GameADzoneInterstitialAdmob.getInstance().AdmobInterstitialRequestcount++;
                                // Example: after the second failure for unit "u", the count is 2
                                // and the map gets "Admob-2" -> "u", added to the earlier
                                // "Admob-1" entry.
                                GameADzoneInterstitialAdmob.getInstance().AdmobInterstitialextraHeaders.put("Admob-" + GameADzoneInterstitialAdmob.getInstance().AdmobInterstitialRequestcount, AdMobADUnitId);
                                // Falls back to the general loader right after a failure, so
                                // repeated failures can cause back-to-back requests.
                                GameADzoneInterstitialAd.getInstance().LoadInterstitialAd();
                                GameADzoneInterstitialAdListener.cppInterstitialFailedToLoad();
                            }
                        });
            }
        });

    }

    /**
     * Does nothing if no ad is loaded; the null check runs on the UI thread, after any pending
     * load callback posted there earlier.
     */
    void AdMobInterstitialShow() {
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (GameADzoneInterstitialAdmob.getInstance().AdmobInterstitial != null) {
                    GameADzoneInterstitialAdmob.getInstance().AdmobInterstitial.show(GameADzone.getInstance().gameActivity);

                    // Resets the network marker as soon as show is called, so the same ad is not
                    // treated as ready again.
                    GameADzoneInterstitialAd.getInstance().interstitialAdNetwork = "NoUrl";

                    GameADzoneInterstitialAdmob.getInstance().AdmobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");

                            GameADzone.sdkLog("Interstitial", "Admob Closed");
                            GameADzoneInterstitialAd.getInstance().interstitialAdNetwork = "NoUrl";

                            if (GameADzoneInterstitialAdListener.interstitialListener != null) {
                                GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdClosed();
                            }

                            // Queues the next interstitial immediately after dismissal so one is
                            // ready for the following show.
                            GameADzoneInterstitialAd.getInstance().LoadInterstitialAd();
                            GameADzoneInterstitialAdListener.cppInterstitialAdClosed();
                        }

                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d("TAG", "Ad was clicked.");

                            GameADzoneInterstitialAdListener.cppInterstitialAdClicked();
                            // Clicking sets the shared AppOpenAd flag to false, as opening the ad
                            // does.
                            AppOpenAd.isAppeopenAllow = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            // A failed show discards the ad and starts a new load, mirroring the
                            // dismissal path but without listener callbacks.
                            GameADzoneInterstitialAdmob.getInstance().AdmobInterstitial = null;
                            GameADzoneInterstitialAd.getInstance().LoadInterstitialAd();
                        }


                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            GameADzone.sdkLog("GameADzone Interstitial", "Admob Show");
                            if (GameADzoneInterstitialAdListener.interstitialListener != null) {
                                GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdOpened();

                            }

                            // The reference is dropped once the ad is on screen, so a second show
                            // call is a no-op until a new load succeeds.
                            GameADzoneInterstitialAdmob.getInstance().AdmobInterstitial = null;

                            GameADzoneInterstitialAdListener.cppInterstitialAdOpened();
                            AppOpenAd.isAppeopenAllow = false;

                            Log.d("TAG", "The ad was shown.");
                        }
                    });


                }
            }
        });

    }
}
