/*
 * Full-screen activity that shows either the more-apps page or the interstitial ad, chosen by
 * GameADzone.adsActivity (1 or 2). onCreate locks the orientation from DataAccess.Oreintation,
 * detaches the singleton's existing WebView from any old parent, wraps it in a full-size
 * RelativeLayout added over the content, and notifies the matching listener that the ad opened.
 * onDestroy resets adsActivity to 0, fires the matching close callback and, for the interstitial,
 * resets the network and starts loading the next ad. The static field keeps the latest instance
 * for other SDK code.
 */
package com.sdk.gameadzone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class GameADzoneActivity extends Activity {

    public static GameADzoneActivity gameADzoneActivity;
    public static ProgressDialog moreProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            gameADzoneActivity = this;


            // matches() needs the whole string to match, so only exactly "portrait" locks
            // portrait; "landscape", "NoValue" or any other value gives landscape.
            if (DataAccess.Oreintation.matches("portrait")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }


            if (GameADzone.getInstance().adsActivity == 1) {
                // When the page is not loaded or its view is missing, shows a progress dialog and
                // asks for the page to be built; the view used below must exist after
                // createMorePage, or the catch ends setup with an empty screen.
                if (!GameADzoneMoreApp.getInstance().isMoraAppLoad || GameADzoneMoreApp.getInstance().GameADzoneMoreAppView == null) {
                    // The full-screen device-default theme is only applied from Lollipop on; older
                    // versions get a plain dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        moreProgress = new ProgressDialog(new ContextThemeWrapper(this,
                                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen));
                    } else {
                        moreProgress = new ProgressDialog(this);
                    }

                    moreProgress.setMessage("Loading MoreApps");
                    moreProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    moreProgress.setProgress(0);
                    moreProgress.show();
                    GameADzoneMoreApp.getInstance().createMorePage();
                }

                if (GameADzoneMoreApp.getInstance().moreAppListener != null) {
                    GameADzoneMoreApp.getInstance().moreAppListener.onMoreAppAdOpened();
                }
                RelativeLayout layout = new RelativeLayout(this);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                // A View can have only one parent and addView throws if it already has one, so the
                // shared WebView is first removed from the layout it was last shown in.
                if (GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.getParent() != null) {
                    ((ViewGroup) GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.getParent()).removeView(GameADzoneMoreApp.getInstance().GameADzoneMoreAppView);
                    layout.addView(GameADzoneMoreApp.getInstance().GameADzoneMoreAppView, params);
                } else {
                    layout.addView(GameADzoneMoreApp.getInstance().GameADzoneMoreAppView, params);
                }


                // addContentView places the layout on top of any existing content instead of
                // replacing it.
                addContentView(layout, params);
                layout.invalidate();
            }

            if (GameADzone.getInstance().adsActivity == 2) {

                if (GameADzoneInterstitialAdListener.interstitialListener != null) {
                    GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdOpened();
                }

                RelativeLayout layout = new RelativeLayout(this);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                if (GameADzoneInterstitialAd.getInstance().interstitialAdWebView.getParent() != null) {
                    ((ViewGroup) GameADzoneInterstitialAd.getInstance().interstitialAdWebView.getParent()).removeView(GameADzoneInterstitialAd.getInstance().interstitialAdWebView);
                    layout.addView(GameADzoneInterstitialAd.getInstance().interstitialAdWebView, params);
                } else {
                    layout.addView(GameADzoneInterstitialAd.getInstance().interstitialAdWebView, params);
                }

                addContentView(layout, params);
                layout.invalidate();
            }

        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {

        // adsActivity is cleared before the callback, so code run from onMoreAppAdClosed sees no
        // ad activity active.
        if (GameADzone.getInstance().adsActivity == 1) {

            GameADzone.getInstance().adsActivity = 0;
            if (GameADzoneMoreApp.getInstance().moreAppListener != null) {
                GameADzoneMoreApp.getInstance().moreAppListener.onMoreAppAdClosed();
            }
        }

        if (GameADzone.getInstance().adsActivity == 2) {

            GameADzone.getInstance().adsActivity = 0;
            GameADzone.sdkLog("Interstitial", "GameADzone Closed");
            if (GameADzoneInterstitialAdListener.interstitialListener != null) {
                GameADzoneInterstitialAdListener.interstitialListener.onInterstitialAdClosed();
            }
            // Sets the network back to "NoUrl" and starts loading right away, so a fresh
            // interstitial is prepared once this one closes.
            GameADzoneInterstitialAd.getInstance().interstitialAdNetwork = "NoUrl";
            GameADzoneInterstitialAd.getInstance().LoadInterstitialAd();
        }

        // Called last, after the SDK state has been reset and the listeners notified.
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
