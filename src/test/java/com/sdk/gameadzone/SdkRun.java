/*
 * Base for every SDK test. newProcess() resets the static state, and launch() then starts the app
 * and registers one Heard listener for every ad type. Tests drive the SDK through its public calls
 * and through page(), which replays the ad server's JavaScript calls into a WebView. idle() runs
 * posted main-looper work; launch() and page() both end with it, so a test can assert right after
 * them. api() returns the SDK's API WebView, and url() returns the last URL a WebView loaded.
 */
package com.sdk.gameadzone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.valsavik.designer.wedding.fashion.stylistdressup.AppActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServerPage;

/** The app as it runs: the launcher Activity starts the SDK; the ad server's pages answer through stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkRun {
    /**
     * The key that the launcher Activity is expected to start the SDK with: StartTest compares
     * DataAccess.UniqueKey with it, and RectangleTest compares the Appunique-Key header with it.
     */
    static final String KEY = "stylistdressup-key";
    /**
     * Set by launch(); startNext() and the click tests read from it the intents the game started.
     */
    ActivityController<AppActivity> game;
    /** What the game's listeners heard, in order. */
    final List<String> heard = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        // the SDK's singletons and the process lifecycle are static: one sandbox serves every test
        if (AppOpenAd.getInstance().appOpenManager != null) {
            // The app-open observer is removed before the fields are nulled, since otherwise the
            // old instance would stay registered on the process-wide lifecycle and hear the next
            // test's start and stop.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(AppOpenAd.getInstance().appOpenManager);
        }
        for (Class<?> c : new Class<?>[]{GameADzone.class, GameADzoneBanner.class, GameADzoneBannerAdmob.class,
                GameADzoneRectangle.class, GameADzoneRectangleAdmob.class, GameADzoneInterstitialAd.class,
                GameADzoneInterstitialAdmob.class, GameADzoneOverlayAd.class, GameADzoneIconAd.class,
                GameADzoneMoreApp.class, GameAdzoneRewardedAd.class, GameADzoneRewardedAdmob.class, AppOpenAd.class,
                GameADzoneBannerAdListener.class, GameADzoneRectangleAdListener.class,
                GameADzoneInterstitialAdListener.class, GameADzoneAppOpenAdListener.class,
                GameAdzoneRewardAdListener.class, GameADzoneActivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static, non-final reference fields are cleared; primitive statics keep
                // their values, which is why isAppeopenAllow is set back by hand below.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        AppOpenAd.isAppeopenAllow = true;
        // Clearing AppInitializer's instance lets the startup provider run its initializers again
        // in launch().
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        Object owner = ProcessLifecycleOwner.get();
        // Zeroed counters, both sent flags and the state back at CREATED make
        // ProcessLifecycleOwner look like a fresh process with no started Activity, so the first
        // launch moves it to STARTED again.
        for (String counter : new String[]{"startedCounter", "resumedCounter"}) {
            set(owner, counter, 0);
        }
        set(owner, "pauseSent", true);
        set(owner, "stopSent", true);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Android starts the app: the startup provider, then the launcher Activity; the game sets its listeners. */
    void launch() {
        Heard listener = new Heard();
        GameADzoneBannerAdListener.setBannerListener(listener);
        GameADzoneRectangleAdListener.setRectangleListener(listener);
        GameADzoneInterstitialAdListener.setInterstitialListener(listener);
        GameADzoneMoreApp.setMoreAppListener(listener);
        GameADzoneAppOpenAdListener.setAppOpenListener(listener);
        GameAdzoneRewardAdListener.setRewardVideoListener(listener);
        // The listeners are set before the provider and the Activity start, so callbacks fired
        // during startup are recorded as well.
        Robolectric.setupContentProvider(InitializationProvider.class);
        game = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
    }

    /** The user leaves the game; the process lifecycle tells it stopped after its delay. */
    void toTheBackground() {
        game.pause().stop();
        // One second covers that delay, so afterwards the process state is below STARTED, which
        // the full-screen ad library checks before it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static WebView api() {
        return GameADzone.getInstance().GameADzoneAPI;
    }

    /** The page in a WebView calls the object that the SDK added under that name; then the app runs on. */
    static Object page(WebView view, String name, String method, Object... args) throws Exception {
        // The answer is whatever the page's call returns; StartTest reads its getters through it.
        Object answer = AdServerPage.call(view, name, method, args);
        idle();
        return answer;
    }

    static String url(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    /** Android starts the activity that the app asked for, if it is one of the app's. */
    ActivityController<GameADzoneActivity> startNext() {
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        // Robolectric only records started intents. This checks the target and builds the SDK
        // Activity from that same intent.
        assertEquals(GameADzoneActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameADzoneActivity.class, intent).setup();
    }

    /**
     * One object serves all six listener interfaces, and each callback appends a fixed phrase.
     * Tests compare the whole list, so an extra or missing callback fails them.
     */
    class Heard implements GameADzoneBannerAdListener.BannerListener, GameADzoneRectangleAdListener.RectangleListener,
            GameADzoneInterstitialAdListener.InterstitialListener, GameADzoneMoreApp.MoreAppListener,
            GameADzoneAppOpenAdListener.AppOpenListener, GameAdzoneRewardAdListener.RewardVideoListener {
        public void onBannerAdLoaded(String network) { heard.add("banner loaded " + network); }
        public void onBannerAdFailedToLoad() { heard.add("banner failed"); }
        public void onBannerAdClicked() { heard.add("banner clicked"); }
        public void onBannerAdImpression() { heard.add("banner impression"); }
        public void onRectangleAdFailedToLoad() { heard.add("rectangle failed"); }
        public void onRectangleAdLoaded() { heard.add("rectangle loaded"); }
        public void onRectangleAdClicked() { heard.add("rectangle clicked"); }
        public void onInterstitialAdLoaded() { heard.add("interstitial loaded"); }
        public void onInterstitialFailedToLoad() { heard.add("interstitial failed"); }
        public void onInterstitialAdOpened() { heard.add("interstitial opened"); }
        public void onInterstitialAdClicked() { heard.add("interstitial clicked"); }
        public void onInterstitialAdClosed() { heard.add("interstitial closed"); }
        public void onMoreAppAdFailedToLoad(int errorCode) { heard.add("more apps failed " + errorCode); }
        public void onMoreAppAdOpened() { heard.add("more apps opened"); }
        public void onMoreAppAdClosed() { heard.add("more apps closed"); }
        public void onAppOpenAdLoaded() { heard.add("app open loaded"); }
        public void onAppOpenAdFailedToLoad() { heard.add("app open failed"); }
        public void onAppOpenAdClose() { heard.add("app open closed"); }
        public void onAppOpenAdImpression() { heard.add("app open impression"); }
        public void onAppOpenAdValue(AdValue adValue) { heard.add("app open value"); }
        public void onRewardAdLoaded() { heard.add("reward loaded"); }
        public void onRewardAdFailedToLoad(int errorCode) { heard.add("reward failed " + errorCode); }
        public void onUserEarnedReward(RewardItem rewardItem) { heard.add("reward earned " + rewardItem); }
    }
}
