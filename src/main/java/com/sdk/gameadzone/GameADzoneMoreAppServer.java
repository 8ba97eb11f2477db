/*
 * The bridge object for the more-apps page. A click opens the URL in a browser and turns off
 * app-open ads, and a close finishes the static GameADzoneActivity.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

class GameADzoneMoreAppServer {

    @JavascriptInterface
    public void onMoreAppAdClicked(String url) {
        AppOpenAd.isAppeopenAllow = false;
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // With the BROWSABLE category and no component or selector, only apps that accept
        // browsable VIEW links can handle the Intent.
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setComponent(null);
        viewIntent.setSelector(null);
        GameADzone.getInstance().gameActivity.startActivity(viewIntent);
    }

    @JavascriptInterface
    public void onMoreAppAdClosed() {
        GameADzone.sdkLog("MoreApps", "MoreApps Closed");
        GameADzoneActivity.gameADzoneActivity.finish();
    }
}
