/*
 * Loads an app-open ad and shows it each time the whole app process comes back to the foreground.
 * The constructor registers the instance with the Application for activity callbacks and with
 * ProcessLifecycleOwner, so onStart runs on every process-level ON_START. onStart calls
 * showAdIfAvailable only when AppOpenAd.isAppeopenAllow is true; otherwise it sets the flag back
 * to true so the next start can show. fetchAd stores the loaded ad and its load time, and
 * showAdIfAvailable shows it on GameADzone's game activity. Dismissing the ad, or failing to show
 * it, clears the stored ad and requests a new one. Load, failure, close, impression and paid-value
 * events go to GameADzoneAppOpenAdListener.appOpenListener whenever one is set.
 */
package com.sdk.gameadzone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Date;

public class GameADzoneAppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    /**
     * The cached ad; null means nothing has loaded yet, or the last ad was used up by being
     * dismissed or failing to show.
     */
    private com.google.android.gms.ads.appopen.AppOpenAd appOpenAd = null;
    private com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application gameADzoneAppOpen;
    /**
     * Wall-clock milliseconds at which appOpenAd was stored, read by wasLoadTimeLessThanNHoursAgo;
     * it stays 0 until the first successful load.
     */
    private long loadTime = 0;
    /**
     * Static, so every manager instance shares it; it turns true when the ad reports it is on
     * screen and false on dismissal, and it blocks a second show while one is up.
     */
    private static boolean isShowingAd = false;

    /**
     * Each instance registers itself in both places, so every manager that is created gets its own
     * ON_START call.
     */
    public GameADzoneAppOpenManager(Application myApplication) {
        this.gameADzoneAppOpen = myApplication;
        gameADzoneAppOpen.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns without a request while a fresh ad is held. Otherwise it builds a new callback and
     * loads in portrait orientation with the ad unit taken from AppOpenAd.getInstance().
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd ad) {
                        appOpenAd = ad;
                        // The timestamp is taken when the ad arrives, so the four-hour freshness
                        // window counts from load, not from request.
                        loadTime = (new Date()).getTime();
                        GameADzone.sdkLog("AppOpenAd","onAdLoaded");
                        if(GameADzoneAppOpenAdListener.appOpenListener != null) {
                            GameADzoneAppOpenAdListener.appOpenListener.onAppOpenAdLoaded();
                        }
                    }

                    @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                        GameADzone.sdkLog("AppOpenAd","onAdFailedToLoad");
                        if(GameADzoneAppOpenAdListener.appOpenListener != null) {
                            GameADzoneAppOpenAdListener.appOpenListener.onAppOpenAdFailedToLoad();
                        }
                    }
                };
        GameADzone.sdkLog("AppOpenAd","request");
        AdRequest request = getAdRequest();
        com.google.android.gms.ads.appopen.AppOpenAd.load(
                gameADzoneAppOpen, AppOpenAd.getInstance().AdmobadUnit, request,
                com.google.android.gms.ads.appopen.AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
    /**
     * Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is below 4 × 3,600,000 =
     * 14,400,000, so the result is true; at exactly 4 hours the strict less-than makes it false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Needs both a held ad and a load under four hours old. A stale ad is not cleared here;
     * fetchAd replaces it on its next successful load.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }
    /**
     * When no fresh ad exists or one is already on screen, control falls through to fetchAd so an
     * ad is ready for the next foreground.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared before fetchAd, because otherwise isAdAvailable would still
                            // treat the used ad as fresh and fetchAd would return without loading.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();

                            GameADzone.sdkLog("AppOpenAd","Close");
                            if(GameADzoneAppOpenAdListener.appOpenListener != null) {
                                GameADzoneAppOpenAdListener.appOpenListener.onAppOpenAdClose();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Clears the ad the same way as on dismissal; isShowingAd is left
                            // alone because it only becomes true in onAdShowedFullScreenContent.
                            appOpenAd = null;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            GameADzone.sdkLog("AppOpenAd","onAdShowedFullScreenContent");
                            if(GameADzoneAppOpenAdListener.appOpenListener != null) {
                                GameADzoneAppOpenAdListener.appOpenListener.onAppOpenAdImpression();
                            }
                            // The paid-value listener is attached only once the ad is on screen,
                            // and it is skipped if the field has already been cleared.
                            if(appOpenAd != null){
                                appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                                    @Override
                                    public void onPaidEvent(@NonNull AdValue adValue) {
                                        if(GameADzoneAppOpenAdListener.appOpenListener != null) {
                                            GameADzoneAppOpenAdListener.appOpenListener.onAppOpenAdValue(adValue);
                                        }
                                    }
                                });
                            }
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shows on the activity held by GameADzone; the activity callbacks below are all
            // empty, so this class does not track the current activity itself.
            appOpenAd.show(GameADzone.getInstance().gameActivity);
        } else {
            fetchAd();
        }
    }

    /**
     * A false flag suppresses exactly one show and is then reset. Banner and icon clicks set it to
     * false before leaving the app, so coming back from the opened page does not trigger an ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("AppOpenAd" , "onStart");
        Log.e("AppOpenAd11" , String.valueOf(AppOpenAd.isAppeopenAllow));
        if(AppOpenAd.isAppeopenAllow){
            showAdIfAvailable();
        }else{
            AppOpenAd.isAppeopenAllow = true;
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
