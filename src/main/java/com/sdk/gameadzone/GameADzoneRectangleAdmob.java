/*
 * Loads AdMob medium-rectangle banners for the rectangle slot through one lazily created instance.
 * A request builds a new AdView on the UI thread and loads it; on success the view is put into
 * GameADzoneRectangle's layout after removing whatever was there, and listeners are told. On
 * failure the unit id is recorded in a numbered map and GameADzoneRectangle is asked to load
 * again. removeAdmobRectangle detaches the current view from its parent.
 */
package com.sdk.gameadzone;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;

class GameADzoneRectangleAdmob {

    private static GameADzoneRectangleAdmob gameADzoneRectangleAdmobInstance;
    /**
     * Replaced by every request, so only the newest AdView is tracked for removal.
     */
    AdView admobRectangleView;

    /**
     * Counts failed loads for the process lifetime and numbers the failure map keys.
     */
    int AdmobRectangleRequestcount = 0;
    HashMap<String, String> AdmobRectangleextraHeaders = new HashMap<String, String>();

    private GameADzoneRectangleAdmob() {

    }


    public static GameADzoneRectangleAdmob getInstance() {
        if (gameADzoneRectangleAdmobInstance == null) {
            gameADzoneRectangleAdmobInstance = new GameADzoneRectangleAdmob();
        }
        return gameADzoneRectangleAdmobInstance;
    }


    /**
     * Asynchronous: the outcome arrives through the AdListener callbacks on the UI thread.
     */
    void admobRectangleRequest(final String Bannerid) {

        GameADzone.sdkLog("Rectangle", "Admob Request");

        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A fresh AdView per request; any previous view is not reused.
                GameADzoneRectangleAdmob.getInstance().admobRectangleView = new AdView(GameADzone.getInstance().gameActivity);
                GameADzoneRectangleAdmob.getInstance().admobRectangleView.setAdUnitId(Bannerid);
                GameADzoneRectangleAdmob.getInstance().admobRectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                GameADzoneRectangleAdmob.getInstance().admobRectangleView.loadAd(adRequest);

                // The listener is attached after loadAd is called but in the same UI-thread task,
                // so callbacks, which run later on that thread, still reach it.
                GameADzoneRectangleAdmob.getInstance().admobRectangleView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);


                        if (GameADzoneRectangleAdListener.rectangleListener != null) {
                            GameADzoneRectangleAdListener.rectangleListener.onRectangleAdFailedToLoad();
                        }
                        GameADzoneRectangleAdListener.cppRectangleAdFailedToLoad();
                        GameADzone.sdkLog("Rectangle", "Admob Failed");

                        GameADzoneRectangle.getInstance().isAdAvailable = false;
                        GameADzoneRectangle.getInstance().rectangleAdNetwork = "No";

                        // Example: a third failure with unit "b" stores "Admob-3" -> "b" before
                        // retrying through GameADzoneRectangle.
                        GameADzoneRectangleAdmob.getInstance().AdmobRectangleRequestcount++;
                        GameADzoneRectangleAdmob.getInstance().AdmobRectangleextraHeaders.put("Admob-" + GameADzoneRectangleAdmob.getInstance().AdmobRectangleRequestcount, Bannerid);
                        // Retry happens immediately, so a unit that keeps failing will keep
                        // issuing requests.
                        GameADzoneRectangle.getInstance().LoadRectangleAd();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        GameADzone.sdkLog("Rectangle", "Admob Loaded");

                        GameADzoneRectangle.getInstance().isAdAvailable = true;
                        // Clears the slot before adding the new view so only one rectangle is
                        // attached.
                        GameADzoneRectangle.getInstance().removeRectangle();
                        GameADzoneRectangle.getInstance().rectangleAdNetwork = "Admob";
                        // Requires rectangleViewLayout to exist when a load succeeds.
                        GameADzoneRectangle.getInstance().rectangleViewLayout.addView(GameADzoneRectangleAdmob.getInstance().admobRectangleView);
                        if (GameADzoneRectangleAdListener.rectangleListener != null) {
                            GameADzoneRectangleAdListener.rectangleListener.onRectangleAdLoaded();
                        }
                        GameADzoneRectangleAdListener.cppRectangleAdLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        // A click clears the shared AppOpenAd flag before listeners are told.
                        AppOpenAd.isAppeopenAllow = false;
                        if (GameADzoneRectangleAdListener.rectangleListener != null) {
                            GameADzoneRectangleAdListener.rectangleListener.onRectangleAdClicked();
                        }
                        GameADzoneRectangleAdListener.cppRectangleAdClicked();
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread and is a no-op when no view exists or it is already detached.
     */
    void removeAdmobRectangle() {
        GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GameADzoneRectangleAdmob.getInstance().admobRectangleView != null) {
                    // Removes only this AdView from its parent, leaving other children of that
                    // layout in place.
                    if (GameADzoneRectangleAdmob.getInstance().admobRectangleView.getParent() != null) {
                        ((ViewGroup) GameADzoneRectangleAdmob.getInstance().admobRectangleView.getParent()).removeView(GameADzoneRectangleAdmob.getInstance().admobRectangleView);
                    }
                }
            }
        });
    }


}
