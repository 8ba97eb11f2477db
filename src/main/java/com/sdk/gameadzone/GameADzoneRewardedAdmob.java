/*
 * Loads and shows an AdMob rewarded ad, holding at most one loaded ad in the static mRewardedAd.
 * AdmobRewardADLoad starts the load on the UI thread. On success it stores the ad and sets
 * isAdAvailable on the GameAdzoneRewardedAd singleton. It then notifies the optional listener and,
 * when the platform is "cocos2dx", the native methods, and attaches a full-screen callback.
 * RewardAdShow can only show after that; the callback clears the ad once it is shown, so each ad
 * plays once, and dismissal or a failure to show calls GameAdzoneRewardedAd.LoadRewarded for a
 * fresh one.
 */
package com.sdk.gameadzone;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GameADzoneRewardedAdmob {

    private static final String TAG = "Reward";
    /**
     * Created on the first getInstance call; the loaded ad itself is static, so it is shared
     * whichever instance is used.
     */
    private static GameADzoneRewardedAdmob gameADzoneRewardedAdmobInstance = null;
    private static RewardedAd mRewardedAd;

    public static GameADzoneRewardedAdmob getInstance() {
        if (gameADzoneRewardedAdmobInstance == null) {
            gameADzoneRewardedAdmobInstance = new GameADzoneRewardedAdmob();
        }
        return gameADzoneRewardedAdmobInstance;
    }

    public void AdmobRewardADLoad (final String AdMobADUnitId){

        // The Mobile Ads SDK expects load calls on the main thread, so the request is posted there
        // and callers may be on any thread.
        GameADzone.getInstance().gameActivity.runOnUiThread((new Runnable() {
            @Override
            public void run() {
                GameADzone.sdkLog("Reward","Admob Request");

                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(GameADzone.getInstance().gameActivity, AdMobADUnitId, adRequest,
                        new RewardedAdLoadCallback(){
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError)
                            {
                                GameAdzoneRewardedAd.getInstance().isAdAvailable = false;

                                if (GameADzone.getInstance().platform.matches("cocos2dx"))
                                {
                                    // The native callbacks are only called on the cocos2dx
                                    // platform, and "123" is passed as a fixed argument whatever
                                    // ad unit was used.
                                    GameADzoneOnRewardAdFailedToLoad("123");
                                }

                                GameADzone.sdkLog("Reward","Admob FailedToLoad");
                                mRewardedAd = null;
                                if(GameAdzoneRewardAdListener.rewardVideoListener != null){
                                    // The listener always gets 1 as the failure code; the
                                    // LoadAdError details are not passed on.
                                    GameAdzoneRewardAdListener.rewardVideoListener.onRewardAdFailedToLoad(1);
                                    }
                            }

                            @Override
                            public void onAdLoaded(RewardedAd rewardedAd)
                            {
                                mRewardedAd = rewardedAd;
                                GameADzone.sdkLog("Reward","onAdLoaded");
                                GameAdzoneRewardedAd.getInstance().isAdAvailable = true;
                                if (GameADzone.getInstance().platform.matches("cocos2dx"))
                                {
                                    GameADzoneOnRewardADLoaded("123");
                                }

                                if(GameAdzoneRewardAdListener.rewardVideoListener != null){
                                    GameAdzoneRewardAdListener.rewardVideoListener.onRewardAdLoaded();
                                }

                                // A new callback is set on each loaded ad, so show, click and
                                // dismissal events refer to this ad.
                                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        GameADzone.sdkLog("Reward","Ad was shown.");

                                        AppOpenAd.isAppeopenAllow = false;
                                        // Clearing the ad here means a second RewardAdShow during
                                        // or after playback only logs; the next ad arrives after
                                        // dismissal triggers LoadRewarded.
                                        mRewardedAd = null;
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        Log.d(TAG, "Ad was clicked.");
                                        AppOpenAd.isAppeopenAllow = false;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        GameADzone.sdkLog("Reward","Ad failed to show.");
                                        mRewardedAd = null;
                                        // On a failure to show, availability is reset before
                                        // reloading, so checks made before the next onAdLoaded see
                                        // no ad.
                                        GameAdzoneRewardedAd.getInstance().isAdAvailable = false;
                                        GameAdzoneRewardedAd.getInstance().LoadRewarded();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        GameADzone.sdkLog("Reward","Ad was dismissed.");
                                        GameAdzoneRewardedAd.getInstance().LoadRewarded();
                                    }
                                });
                            }
                        });
            }
        }));
    }

    /**
     * Shows the stored ad if one is loaded; with none it only logs, and no listener or native
     * callback is told. The reward callback notifies the Java listener first and then, on
     * cocos2dx, the native side.
     */
    public void RewardAdShow(){
        if (mRewardedAd != null) {
            mRewardedAd.show(GameADzone.getInstance().gameActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    GameADzone.sdkLog("Reward","The user earned the reward.");
                    if (GameAdzoneRewardAdListener.rewardVideoListener != null) {
                        GameAdzoneRewardAdListener.rewardVideoListener.onUserEarnedReward(rewardItem);
                    }
                    if (GameADzone.getInstance().platform.matches("cocos2dx")){
                        GameADzoneOnUserEarnedReward("123");
                    }
                }
            });
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Implemented in the game's native library and called only when the platform string is
     * "cocos2dx".
     */
    public static native void GameADzoneOnRewardADLoaded(String video);
    public static native void GameADzoneOnRewardAdFailedToLoad(String video);
    public static native void GameADzoneOnUserEarnedReward(String video);
}
