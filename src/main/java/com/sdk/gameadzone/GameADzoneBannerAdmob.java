/*
 * Requests an AdMob banner sized to fit the screen width and, once it loads, places it in
 * GameADzoneBanner's layout as the active banner. Requests run on the game activity's UI thread,
 * where the AdView is built. All state lives on a lazily created singleton that the callbacks
 * reach through getInstance(). A failed load records the unit id under an increasing "Admob-N"
 * key, marks GameADzoneBanner as having no ad and calls its LoadBannerAd to start a new cycle.
 * Clicks raise listener and native events and set AppOpenAd.isAppeopenAllow to false, so the next
 * foreground skips the app-open ad.
 */
package com.sdk.gameadzone;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.HashMap;

public class GameADzoneBannerAdmob {

    private static GameADzoneBannerAdmob gameADzoneBannerAdmobInstance = null;
    /**
     * Replaced by a new AdView on every request, so it always refers to the most recent banner.
     */
    AdView admobBannerView;
    /**
     * Banner size in density-independent units, filled in by onAdLoaded; zero until a banner has
     * loaded.
     */
    int admobHeight = 0;
    int admobWidth = 0;


    /**
     * The same size converted to physical pixels for the game activity's display.
     */
    int admobHeightPixels = 0;
    int admobWidthtPixels = 0;
    /**
     * Counts failed loads and numbers the keys in AdmobBannerextraHeaders; it starts at 0, so the
     * first failure gets the key "Admob-1".
     */
    int AdmobBanneradRequestcount = 0;

    /**
     * Entries build up across failures; this class only adds to the map and never removes
     * anything.
     */
    HashMap<String, String> AdmobBannerextraHeaders= new HashMap<String, String>();

    private GameADzoneBannerAdmob(){

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static GameADzoneBannerAdmob getInstance()
    {
        if (gameADzoneBannerAdmobInstance == null)
            gameADzoneBannerAdmobInstance = new GameADzoneBannerAdmob();
        return gameADzoneBannerAdmobInstance;
    }

    /**
     * Converts the screen width from pixels to dp, the unit the adaptive size call expects.
     * Example: 1080 px at density 2.75 gives about 392.7 dp, which the int cast cuts to 392.
     */
    private AdSize getAdSize() {
        Display display = GameADzone.getInstance().gameActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        float adWidth = (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(GameADzone.getInstance().gameActivity,(int)adWidth);
    }

    /**
     * Bannerid comes from GameADzoneBannerServer.onBannerAdnetwork, which has already swapped in
     * the AdX id when that network won.
     */
    void admobBannerRequest(final String Bannerid)
    {
        GameADzone.sdkLog("Banner","Admob Request");
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GameADzoneBannerAdmob.getInstance().admobBannerView = new AdView(GameADzone.getInstance().gameActivity);
                GameADzoneBannerAdmob.getInstance().admobBannerView.setAdUnitId(Bannerid);
                GameADzoneBannerAdmob.getInstance().admobBannerView.setAdSize(getAdSize());

                AdRequest adRequest = new AdRequest.Builder().build();
                GameADzoneBannerAdmob.getInstance().admobBannerView.loadAd(adRequest);
                GameADzoneBannerAdmob.getInstance().admobBannerView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // The failed view is removed first, so the layout is empty before the next
                    // banner request starts.
                    GameADzoneBanner.getInstance().removeBanner();
                    GameADzoneBannerAdmob.getInstance().AdmobBanneradRequestcount++;
                    // Example: the third failure stores the key "Admob-3" mapped to this unit id.
                    GameADzoneBannerAdmob.getInstance().AdmobBannerextraHeaders.put("Admob-" +  GameADzoneBannerAdmob.getInstance().AdmobBanneradRequestcount ,Bannerid);
                    GameADzoneBanner.getInstance().isAdAvailable = false;
                    GameADzoneBanner.getInstance().bannerAdNetwork = "No";
                    GameADzone.sdkLog("Banner","Admob FailedToLoad");
                    if (GameADzoneBannerAdListener.BannerListener != null) {
                        GameADzoneBannerAdListener.BannerListener.onBannerAdFailedToLoad();
                    }
                    // Every failure restarts the banner cycle through GameADzoneBanner.
                    GameADzoneBanner.getInstance().LoadBannerAd();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    GameADzoneBannerAdListener.cppBannerADLoaded();

                    // Size is read from the view after the load, because adaptive sizing picks the
                    // height; both the dp and pixel values are kept.
                    GameADzoneBannerAdmob.getInstance().admobWidth = GameADzoneBannerAdmob.getInstance().admobBannerView.getAdSize().getWidth();
                    GameADzoneBannerAdmob.getInstance().admobHeight = GameADzoneBannerAdmob.getInstance().admobBannerView.getAdSize().getHeight();

                    GameADzoneBannerAdmob.getInstance().admobWidthtPixels =  GameADzoneBannerAdmob.getInstance().admobBannerView.getAdSize().getWidthInPixels(GameADzone.getInstance().gameActivity);
                    GameADzoneBannerAdmob.getInstance().admobHeightPixels =  GameADzoneBannerAdmob.getInstance().admobBannerView.getAdSize().getHeightInPixels(GameADzone.getInstance().gameActivity);

                    GameADzoneBanner.getInstance().isAdAvailable = true;
                    // removeBanner runs before the new view is added, so only one banner sits in
                    // bannerViewLayout; isAdAvailable is already true at that point.
                    GameADzoneBanner.getInstance().removeBanner();
                    GameADzoneBanner.getInstance().bannerAdNetwork = "Admob";
                    GameADzoneBanner.getInstance().bannerViewLayout.addView(GameADzoneBannerAdmob.getInstance().admobBannerView);
                    if (GameADzoneBannerAdListener.BannerListener != null) {
                        GameADzoneBannerAdListener.BannerListener.onBannerAdLoaded("Admob");
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (GameADzoneBannerAdListener.BannerListener != null) {
                        GameADzoneBannerAdListener.BannerListener.onBannerAdClicked();
                    }
                    GameADzoneBannerAdListener.cppAdClicked();

                    // Coming back from the click target would count as a foreground return; the
                    // false flag makes GameADzoneAppOpenManager.onStart skip one show.
                    AppOpenAd.isAppeopenAllow = false;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (GameADzoneBannerAdListener.BannerListener != null) {
                        GameADzoneBannerAdListener.BannerListener.onBannerAdImpression();
                    }

                    if(GameADzoneBannerAdmob.getInstance().admobBannerView != null){
                        // A paid-event listener is attached at impression time, but it does
                        // nothing with the value.
                        GameADzoneBannerAdmob.getInstance().admobBannerView.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {
                            }
                        });
                    }
                }
              });
             }
        });
    }

    /**
     * Detaches the current banner view from whatever parent holds it, and leaves it alone if it is
     * null or was never added. The work is posted to the UI thread, the only thread that may
     * change views.
     */
    void removeAdmobBanner()
    {
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((GameADzoneBannerAdmob.getInstance().admobBannerView != null) && (GameADzoneBannerAdmob.getInstance().admobBannerView.getParent() != null))
                    ((ViewGroup) GameADzoneBannerAdmob.getInstance().admobBannerView.getParent()).removeView(GameADzoneBannerAdmob.getInstance().admobBannerView);
            }
        });
    }

}
