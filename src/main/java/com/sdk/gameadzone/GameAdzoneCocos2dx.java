/*
 * Static methods that show, place, hide and query the SDK's ad formats on the game activity,
 * returning status as "YES"/"NO" strings or a number as text. Methods that place views post the
 * work to the UI thread with runOnUiThread and add the ad view with addContentView, positioned by
 * FrameLayout or RelativeLayout parameters. Most check that GameADzone's gameActivity is set and
 * otherwise do nothing. moreApps, interstitialAd, bannerHeight, isAlertLoaded and isIconLoaded
 * call through without that check.
 */
package com.sdk.gameadzone;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class GameAdzoneCocos2dx {

    //show  more app
    public static void moreApps() {
        GameADzone.sdkLog("moreapps","moreapps");
        GameADzoneMoreApp.Show();
    }

    public static void interstitialAd() {
        GameADzoneInterstitialAd.Show();
    }

    public static void RewardVideoAD() {
        GameADzone.sdkLog("RewardVideoAD","RewardVideoAD");
        if (GameADzone.getInstance().gameActivity != null) {
            // Show is posted to the UI thread, so this method returns before the ad is shown.
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameAdzoneRewardedAd.Show();
                }
            });
        }
    }

    public static void bannerAdTop() {
        if (GameADzone.getInstance().gameActivity != null) {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    topLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    // WRAP_CONTENT with TOP|LEFT pins the banner to the top-left corner at its own
                    // size; bannerAdBottom differs only in using BOTTOM.
                    GameADzone.getInstance().gameActivity.addContentView(GameADzoneBanner.showView(), topLayoutParams);
                }
            });
        }
    }

    public static void bannerAdBottom() {
        if (GameADzone.getInstance().gameActivity != null) {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    topLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    GameADzone.getInstance().gameActivity.addContentView(GameADzoneBanner.showView(), topLayoutParams);
                }
            });
        }
    }

    public static void hideBanner() {
        if (GameADzone.getInstance().gameActivity != null) {
            // Hidden is called directly on the calling thread, not posted to the UI thread as the
            // banner placement is.
            GameADzoneBanner.Hidden();
        }
    }

    public static String bannerHeight() {
        GameADzone.sdkLog("bannerHeight", Integer.toString(GameADzoneBanner.getBannerHeight()));
        // getBannerHeight is called twice, once for the log and once for the result; a height of
        // 50 returns "50".
        return Integer.toString(GameADzoneBanner.getBannerHeight());
    }

    public static void ShowAlertAD() {
        if (GameADzone.getInstance().gameActivity != null) {
            GameADzoneOverlayAd.Show();
        }
    }

    public static String isAlertLoaded() {
        // "YES" only when GameADzoneOverlayAd.isLoaded() is true; every other case falls through
        // to "NO".
        if (GameADzoneOverlayAd.isLoaded()) {
            return "YES";
        } else if (!GameADzoneOverlayAd.isLoaded()) {
        }
        return "NO";
    }

    public static String isIconLoaded() {
        // Reads the icon singleton's isAdAvailable flag directly, and only a true value yields
        // "YES".
        if (GameADzoneIconAd.getInstance().isAdAvailable) {
            GameADzone.sdkLog("isIconLoaded", "true");
            return "YES";
        } else if (!GameADzoneIconAd.getInstance().isAdAvailable) {
            GameADzone.sdkLog("isIconLoaded", "false");
        }
        return "NO";
    }

    // rectangle ads
    public static void showRectangleBanner(final int rectangleBannerPostion){
        if (GameADzone.getInstance().gameActivity != null) {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is added unless a rectangle ad is available, so a call made before a
                    // load completes has no effect and is not retried.
                    if (GameADzoneRectangle.getInstance().isAdAvailable) {
                        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        // The container fills the content area, so the gravity set below decides
                        // where the ad sits inside it.
                        GameADzone.getInstance().gameActivity.addContentView(GameADzoneRectangle.showView(), layoutParams);

                        // 1 and 5 both give top-center, 2 gives center, 3 bottom-center, 4 left
                        // and 6 right; any other value still adds the view but leaves the layout's
                        // gravity unchanged.
                        switch (rectangleBannerPostion) {
                            case 1: //top
                                GameADzoneRectangle.getInstance().rectangleViewLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                GameADzoneRectangle.getInstance().rectangleViewLayout.invalidate();
                                break;
                            case 2: //center
                                GameADzoneRectangle.getInstance().rectangleViewLayout.setGravity(Gravity.CENTER);
                                GameADzoneRectangle.getInstance().rectangleViewLayout.invalidate();
                                break;
                            case 3: // bottom
                                GameADzoneRectangle.getInstance().rectangleViewLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                GameADzoneRectangle.getInstance().rectangleViewLayout.invalidate();
                                break;
                            case 4: // left
                                GameADzoneRectangle.getInstance().rectangleViewLayout.setGravity(Gravity.LEFT);
                                GameADzoneRectangle.getInstance().rectangleViewLayout.invalidate();
                                break;
                            case 5: // top
                                GameADzoneRectangle.getInstance().rectangleViewLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                GameADzoneRectangle.getInstance().rectangleViewLayout.invalidate();
                                break;
                            case 6: // right
                                GameADzoneRectangle.getInstance().rectangleViewLayout.setGravity(Gravity.RIGHT);
                                GameADzoneRectangle.getInstance().rectangleViewLayout.invalidate();
                                break;

                        }
                    }

                }
            });
        }
    }

    //icon ad

    public static void showIconAd(final int left, final int top, final int maxWidth, final int maxHeight){
        GameADzone.sdkLog("IconAd","Load");
        if (GameADzone.getInstance().gameActivity != null) {
            GameADzone.getInstance().gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The icon is only placed when its WebView exists; otherwise the call has no
                    // effect.
                    if(GameADzoneIconAd.getInstance().IconAdWebView != null){
                        FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        // Margins and size are in pixels and replace WRAP_CONTENT: left 20, top
                        // 40, maxWidth 100 and maxHeight 100 place a 100 by 100 box 20 pixels from
                        // the left and 40 from the top.
                        topLayoutParams.leftMargin = left;
                        topLayoutParams.topMargin = top;
                        topLayoutParams.width = maxWidth;
                        topLayoutParams.height = maxHeight;
                        topLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                        GameADzone.getInstance().gameActivity.addContentView(GameADzoneIconAd.loadView(), topLayoutParams);
                    }
                }
            });
        }
    }

    public static void AppOpenAD() {
        if (GameADzone.getInstance().gameActivity != null) {
            // AppOpenAd.show is called on the calling thread, unlike the banner and rectangle
            // placement, which is posted to the UI thread.
            AppOpenAd.show();
        }
    }

    public static void rectangleBannerHide(){
        if (GameADzone.getInstance().gameActivity != null) {
            // Hidden runs on the calling thread, and the activity check is the only guard.
            GameADzoneRectangle.Hidden();
        }
    }

}
