/*
 * Runs the rewarded ad through the Admob path: the reward page names a network and a unit id, the
 * ads library answers the load on the main looper, and RewardVideoAD() shows the ad, hands out the
 * reward and then loads a fresh reward page. rewardPage() launches the app and returns the first
 * page.
 */
package com.sdk.gameadzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.webkit.WebView;

import org.junit.Test;

import java.util.Arrays;

public class RewardedTest extends SdkRun {
    static final String URL = "https://ads.example.com/reward";

    WebView rewardPage() throws Exception {
        launch();
        page(api(), "API", "GameADzoneRewardAdsUrl", URL);
        WebView page = GameAdzoneRewardedAd.getInstance().rewardAdWebView;
        assertEquals(URL, url(page));
        return page;
    }

    @Test
    public void rewardedAdLoadsRewardsAndAsksForTheNext() throws Exception {
        WebView page = rewardPage();
        page(page, "Reward", "onRewardAdnetwork", "Admob", "ca-app-pub-1/5", "");
        assertEquals(Arrays.asList("reward loaded"), heard);

        GameAdzoneCocos2dx.RewardVideoAD();
        // The show is posted to the main looper; idle() runs the shown, reward and dismissed
        // callbacks in that order.
        idle();
        assertEquals(Arrays.asList("reward loaded", "reward earned 1 reward"), heard);
        assertFalse(AppOpenAd.isAppeopenAllow);
        WebView next = GameAdzoneRewardedAd.getInstance().rewardAdWebView;
        assertNotSame(page, next);
        assertEquals(URL, url(next));

        // The fresh page has named no network yet, so this call adds nothing to heard.
        GameAdzoneCocos2dx.RewardVideoAD();
        idle();
        assertEquals(2, heard.size());
    }

    @Test
    public void failedLoadIsHeard() throws Exception {
        // Adx with an empty unit id fails the library's check with code 1.
        page(rewardPage(), "Reward", "onRewardAdnetwork", "Adx", "", "");
        assertEquals(Arrays.asList("reward failed 1"), heard);
        assertFalse(GameAdzoneRewardedAd.getInstance().isAdAvailable);
    }

    @Test
    public void failedShowDropsTheAdAndAsksForTheNext() throws Exception {
        WebView page = rewardPage();
        page(page, "Reward", "onRewardAdnetwork", "Admob", "ca-app-pub-1/5", "");
        // Once in the background, the process lifecycle is below STARTED, so the library reports a
        // failure to show (code 3) instead of a reward.
        toTheBackground();
        GameAdzoneCocos2dx.RewardVideoAD();
        idle();
        assertEquals(Arrays.asList("reward loaded"), heard);
        assertFalse(GameAdzoneRewardedAd.getInstance().isAdAvailable);
        assertNotSame(page, GameAdzoneRewardedAd.getInstance().rewardAdWebView);
    }
}
