/*
 * Runs the app's launcher Activity under Robolectric, then acts in turn as the ad server's pages
 * and as the game's native side, printing what the SDK does at each step. The listeners go in
 * first so that callbacks fired by later steps are printed. The mediation WebView must exist
 * before its page can name the banner and interstitial URLs, and those ad pages must report loaded
 * before the game asks to show them. Robolectric only records a started Intent, so the example
 * builds the interstitial's Activity itself from that Intent.
 */
package com.sdk.gameadzone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.startup.InitializationProvider;

import com.valsavik.designer.wedding.fashion.stylistdressup.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import adserver.AdServerPage;

/**
 * The README's start: the app's launcher Activity runs under Robolectric (the Android host), and this plays the
 * other hosts' part: the ad server's pages (through stubs/) and the game's C++ side. An example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * The ">> " prefix keeps the example's own lines apart from Android log output, which is also
     * sent to standard output.
     */
    static void say(String what) {
        System.out.println(">> " + what);
    }

    @Test
    public void start() throws Exception {
        // Robolectric's ShadowLog writes android.util.Log calls to this stream, so log lines and
        // say() output interleave in order.
        ShadowLog.stream = System.out;
        // The listeners are static, so setting them before launch means that callbacks fired while
        // the SDK starts are already heard.
        GameADzoneBannerAdListener.setBannerListener(new GameADzoneBannerAdListener.BannerListener() {
            public void onBannerAdLoaded(String network) { say("banner listener: loaded from " + network); }
            public void onBannerAdFailedToLoad() { say("banner listener: failed"); }
            public void onBannerAdClicked() { say("banner listener: clicked"); }
            public void onBannerAdImpression() { say("banner listener: impression"); }
        });
        GameADzoneInterstitialAdListener.setInterstitialListener(new GameADzoneInterstitialAdListener.InterstitialListener() {
            public void onInterstitialAdLoaded() { say("interstitial listener: loaded"); }
            public void onInterstitialFailedToLoad() { say("interstitial listener: failed"); }
            public void onInterstitialAdOpened() { say("interstitial listener: opened"); }
            public void onInterstitialAdClicked() { say("interstitial listener: clicked"); }
            public void onInterstitialAdClosed() { say("interstitial listener: closed"); }
        });

        // Android: the startup provider, then the launcher Activity, which starts the SDK
        Robolectric.setupContentProvider(InitializationProvider.class);
        // setup() drives the Activity through create, start and resume, and onCreate starts the
        // SDK with the app key, which creates the mediation WebView read next.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // Robolectric fetches no pages, so the shadow's last loaded URL is the way to see what the
        // SDK asked for.
        WebView api = GameADzone.getInstance().GameADzoneAPI;
        say("mediation page loaded: " + shadowOf(api).getLastLoadedUrl());

        // the ad server: the mediation page names a banner and an interstitial; their pages answer loaded
        AdServerPage.call(api, "API", "GameADzoneBannerUrl", "https://ads.example.com/banner");
        AdServerPage.call(api, "API", "GameADzoneInterstitialUrl", "https://ads.example.com/interstitial");
        // These views are read only after both URL calls, because the SDK creates a new WebView on
        // each load request.
        WebView banner = GameADzoneBanner.getInstance().gameADzoneBannerWebView;
        WebView interstitial = GameADzoneInterstitialAd.getInstance().interstitialAdWebView;
        // The headers show what the banner request carried, such as the app key and the request
        // counter.
        say("banner page loaded: " + shadowOf(banner).getLastLoadedUrl() + " " + shadowOf(banner).getLastAdditionalHttpHeaders());
        AdServerPage.call(banner, "Banner", "onBannerAdLoaded");
        AdServerPage.call(interstitial, "Interstitial", "onInterstitialAdLoaded");
        // Runs any work the loaded callbacks posted to the main looper, so that it has finished
        // before the game side calls in.
        ShadowLooper.idleMainLooper();

        // the game's C++ side
        GameAdzoneCocos2dx.bannerAdTop();
        // bannerHeight answers with a String of pixels, and it is "0" whenever the banner is
        // hidden or not loaded.
        say("banner shows at the top of the game: " + banner.isShown() + ", height " + GameAdzoneCocos2dx.bannerHeight() + " px");
        GameAdzoneCocos2dx.interstitialAd();
        // The SDK shows the interstitial by starting GameADzoneActivity, and Robolectric only
        // keeps the Intent for this call to return.
        Intent asked = shadowOf(app.get()).getNextStartedActivity();
        say("the SDK asks Android to start " + asked.getComponent().getClassName());
        ActivityController<GameADzoneActivity> shown = Robolectric.buildActivity(GameADzoneActivity.class, asked).setup();
        // When the WebView's root is the new Activity's decor view, the page has been attached to
        // that Activity's window.
        say("interstitial page shows in it: " + (interstitial.getRootView() == shown.get().getWindow().getDecorView()));
    }
}
