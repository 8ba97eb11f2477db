/*
 * Keeps one static reward listener for the game. Setting a listener replaces the one before it,
 * and null clears it. The earned-reward callback carries the Google Mobile Ads RewardItem.
 */
package com.sdk.gameadzone;

import com.google.android.gms.ads.rewarded.RewardItem;

public class GameAdzoneRewardAdListener {

    public interface RewardVideoListener {
        void onRewardAdLoaded();
        void onRewardAdFailedToLoad(int errorCode);
        void onUserEarnedReward(RewardItem rewardItem);
    }
    public static RewardVideoListener rewardVideoListener;
    public static void setRewardVideoListener(RewardVideoListener _rewardVideoListener) {
        if(GameAdzoneRewardAdListener.rewardVideoListener != null){
            GameAdzoneRewardAdListener.rewardVideoListener = null;
        }
        // The assignment alone decides the result; the null check above does not change it.
        GameAdzoneRewardAdListener.rewardVideoListener = _rewardVideoListener;
    }
}
