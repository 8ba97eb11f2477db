/*
 * Manages the "more apps" page: a single JavaScript-enabled WebView loaded from moreAppRequestUrl
 * with the app key and device id as headers, plus a static Show() that opens GameADzoneActivity to
 * display it. The page talks back through GameADzoneMoreAppServer under the name "MoreApp", and
 * load progress drives the progress dialog held by GameADzoneActivity. Show only proceeds when a
 * URL has been set and errorCode is 0; otherwise it reports errorCode through the optional
 * MoreAppListener.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;

public class GameADzoneMoreApp {


    private static GameADzoneMoreApp gameADzoneMoreAppInstance;

    /**
     * Single listener slot; setting a new one replaces any previous listener.
     */
    MoreAppListener moreAppListener;

    WebView GameADzoneMoreAppView;

    /**
     * "NoUrl" marks an unset URL; Show refuses to open while this value remains.
     */
    String moreAppRequestUrl = "NoUrl";
    /**
     * Must be 0 for Show to proceed; with the initial value 1 unchanged, Show reports failure code
     * 1.
     */
    int errorCode = 1;
    /**
     * Set once when progress first reaches 99, so the progress dialog is dismissed only once per
     * view.
     */
    boolean isMoraAppLoad = false;

    public interface MoreAppListener {

        void onMoreAppAdFailedToLoad(int errorCode);

        void onMoreAppAdOpened();

        void onMoreAppAdClosed();
    }

    public static void setMoreAppListener(MoreAppListener moreAppListener1) {
        if (getInstance().moreAppListener != null) {
            getInstance().moreAppListener = null;
        }
        getInstance().moreAppListener = moreAppListener1;
    }

    public static GameADzoneMoreApp getInstance() {
        if (gameADzoneMoreAppInstance == null) {
            gameADzoneMoreAppInstance = new GameADzoneMoreApp();
        }
        return gameADzoneMoreAppInstance;
    }

    /**
     * Builds the page once; later calls do nothing while a view exists, so a changed URL is not
     * reloaded.
     */
    void createMorePage() {


        if (getInstance().GameADzoneMoreAppView == null) {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameADzoneMoreApp.getInstance().GameADzoneMoreAppView = new WebView(GameADzone.getInstance().gameActivity);
                    GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.getSettings().setJavaScriptEnabled(true);
                    GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.setBackgroundColor(Color.TRANSPARENT);
                    HashMap<String, String> extraHeaders = new HashMap<String, String>();
                    // Both headers come from DataAccess static fields and are sent only with this
                    // initial load.
                    extraHeaders.put("Appunique-Key", DataAccess.UniqueKey);
                    extraHeaders.put("Device-Id", DataAccess.DeviceId);


                    GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                    GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.loadUrl(moreAppRequestUrl, extraHeaders);
                    GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.setScrollContainer(false);
                    // Page script reaches GameADzoneMoreAppServer through the global name
                    // "MoreApp".
                    GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.addJavascriptInterface(new GameADzoneMoreAppServer(), "MoreApp");
                    GameADzoneMoreApp.getInstance().GameADzoneMoreAppView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int progress) {

                            // Every progress update is mirrored into the activity's progress
                            // dialog before the completion check.
                            GameADzoneActivity.moreProgress.setProgress(progress);
                            // Treats 99 or more as loaded; any exception while dismissing, for
                            // example if the dialog is already gone, is printed and ignored.
                            if (progress >= 99 && isMoraAppLoad == false) {
                                try {
                                    isMoraAppLoad = true;
                                    GameADzoneActivity.moreProgress.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                }
            });
        }


    }


    public static void Show() {
        if (getInstance().moreAppRequestUrl.matches("NoUrl") == false && getInstance().errorCode == 0) {

            try {
                GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AppOpenAd.isAppeopenAllow = false;
                        // Tells the shared activity which ad type to host; 1 selects the more-apps
                        // page in GameADzoneActivity.
                        GameADzone.getInstance().adsActivity = 1;
                        Intent intent = new Intent(GameADzone.getInstance().gameActivity, GameADzoneActivity.class);
                        GameADzone.getInstance().gameActivity.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // On failure the listener gets the current errorCode, e.g. 1 when it was never
            // cleared.
            if (getInstance().moreAppListener != null) {
                getInstance().moreAppListener.onMoreAppAdFailedToLoad(getInstance().errorCode);
            }
        }
    }


}
