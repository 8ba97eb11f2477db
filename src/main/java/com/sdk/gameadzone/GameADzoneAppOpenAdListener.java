/*
 * Holds one static AppOpenListener that receives app-open ad events; each set call replaces the
 * previous listener, and null clears it.
 */
package com.sdk.gameadzone;

import com.google.android.gms.ads.AdValue;

public class GameADzoneAppOpenAdListener {
    public static AppOpenListener appOpenListener = null;

    public static void setAppOpenListener(AppOpenListener listener) {
        if(appOpenListener != null){
            appOpenListener = null;
        }

        appOpenListener = listener;
    }

    public interface AppOpenListener {
        void onAppOpenAdLoaded();

        void onAppOpenAdFailedToLoad();

        void onAppOpenAdClose();

        void onAppOpenAdImpression();

        void onAppOpenAdValue(AdValue adValue);

    }
}
