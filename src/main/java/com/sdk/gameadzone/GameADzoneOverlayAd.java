/*
 * Loads a WebView overlay ad from a URL and shows it centered in a transparent dialog over the
 * game activity. LoadOverlayAd replaces the view and sends key, device id and a request counter as
 * headers; the page reports back through GameADzoneOverlayAdServer under the name "Alert", which
 * sets isAdAvailable and bumps the counter on a load. Show only builds and displays the dialog
 * when the activity is not finishing and a load has been reported, and clears the shared AppOpenAd
 * flag.
 */
package com.sdk.gameadzone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public class GameADzoneOverlayAd {

    private static GameADzoneOverlayAd gameADzoneOverlayAdInstance;
    /**
     * Current ad page; replaced by each LoadOverlayAd call and reused as the dialog content by
     * Show.
     */
    WebView AlertAppView;
    /**
     * Written only by the JavaScript bridge callbacks; Show checks it before touching the view.
     */
    boolean isAdAvailable = false;
    Dialog nativeDialog = null;

    /**
     * Starts at 1 and is sent as the GameADzoneadRequest header; each reported load adds 1, so the
     * third request after two loads sends "3".
     */
    public int GameADzoneOverlayadRequest = 1;


    private GameADzoneOverlayAd() {

    }

    public static GameADzoneOverlayAd getInstance() {
        if (gameADzoneOverlayAdInstance == null) {
            gameADzoneOverlayAdInstance = new GameADzoneOverlayAd();
        }
        return gameADzoneOverlayAdInstance;
    }


    /**
     * Returns at once; the view is created and loaded later on the UI thread, and availability is
     * known only when the page calls back.
     */
    void LoadOverlayAd(final String Url) {

        GameADzone.sdkLog("OverlayAds", "OverlayAds Request");
        if (getInstance().AlertAppView != null) {
            AlertAppView = null;
        }

        try {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // WebViews must be created on the UI thread, which is why all view setup lives
                    // inside this Runnable.
                    GameADzoneOverlayAd.getInstance().AlertAppView = new WebView(GameADzone.getInstance().gameActivity);
                    GameADzoneOverlayAd.getInstance().AlertAppView.getSettings().setJavaScriptEnabled(true);

                    HashMap<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Appunique-Key", DataAccess.UniqueKey);
                    extraHeaders.put("Device-Id", DataAccess.DeviceId);
                    // Reads the counter at the moment the Runnable runs, not when LoadOverlayAd
                    // was called.
                    extraHeaders.put("GameADzoneadRequest", Integer.toString(GameADzoneOverlayAd.getInstance().GameADzoneOverlayadRequest));

                    GameADzoneOverlayAd.getInstance().AlertAppView.setBackgroundColor(Color.TRANSPARENT);

                    GameADzoneOverlayAd.getInstance().AlertAppView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                    GameADzoneOverlayAd.getInstance().AlertAppView.loadUrl(Url, extraHeaders);
                    GameADzoneOverlayAd.getInstance().AlertAppView.setScrollContainer(false);

                    // Page script calls GameADzoneOverlayAdServer methods through the global name
                    // "Alert".
                    GameADzoneOverlayAd.getInstance().AlertAppView.addJavascriptInterface(new GameADzoneOverlayAdServer(), "Alert");
                    GameADzoneOverlayAd.getInstance().AlertAppView.setWebViewClient(new WebViewClient() {


                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reflects only what the page last reported; false until onAlertAdLoaded arrives.
     */
    public static boolean isLoaded() {
        return getInstance().isAdAvailable;
    }


    /**
     * Posting to the UI thread means the dialog appears later; exceptions from posting are printed
     * and ignored.
     */
    public static void Show() {

        GameADzone.sdkLog("OverlayAds", "OverlayAds Show");

        try {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Skips showing while the activity is finishing, since a dialog needs a live
                    // window.
                    if (!GameADzone.getInstance().gameActivity.isFinishing()) {
                        if (GameADzoneOverlayAd.getInstance().isAdAvailable == true) {

                            // A view can have only one parent, so it is detached from the previous
                            // dialog before being set as new content.
                            if (GameADzoneOverlayAd.getInstance().AlertAppView.getParent() != null)
                                ((ViewGroup) GameADzoneOverlayAd.getInstance().AlertAppView.getParent()).removeAllViews();
                            GameADzoneOverlayAd.getInstance().nativeDialog = null;
                            // A new dialog is built for each show, so the old one is no longer
                            // referenced here.
                            GameADzoneOverlayAd.getInstance().nativeDialog = new Dialog(GameADzone.getInstance().gameActivity, R.style.Theme_Dialog);
                            GameADzoneOverlayAd.getInstance().nativeDialog.setContentView(GameADzoneOverlayAd.getInstance().AlertAppView);
                            GameADzoneOverlayAd.getInstance().nativeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {

                                }
                            });

                            // Centers the dialog and makes its window background transparent so
                            // only the page content is visible.
                            WindowManager.LayoutParams lp = GameADzoneOverlayAd.getInstance().nativeDialog.getWindow().getAttributes();
                            lp.gravity = Gravity.CENTER;
                            GameADzoneOverlayAd.getInstance().nativeDialog.getWindow().setAttributes(lp);
                            GameADzoneOverlayAd.getInstance().nativeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            GameADzoneOverlayAd.getInstance().nativeDialog.show();


                            // Set only when the dialog is actually shown.
                            AppOpenAd.isAppeopenAllow = false;
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
