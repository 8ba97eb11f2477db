// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): a rewarded ad; shown, it hands on its reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    /**
     * This stub always hands on 1 of type "reward", whereas the real SDK takes the reward from the
     * served ad.
     */
    private final RewardItem reward = new RewardItem("reward", 1);

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        AdService.load(adUnitId, new RewardedAd(), callback);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        present(new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward(reward);
            }
        });
    }
}
