/*
 * Holds one app-supplied banner callback in a static field, which the banner classes null-check
 * before each event. It also declares native hooks that report the same events to C++ code.
 */
package com.sdk.gameadzone;

public class GameADzoneBannerAdListener {

    public interface BannerListener {
        void onBannerAdLoaded(String BannerNetowrkName);
        void onBannerAdFailedToLoad();
        void onBannerAdClicked();
        void onBannerAdImpression();

    }
    public static BannerListener BannerListener;
    public static void setBannerListener(BannerListener bannerListener) {
         if(GameADzoneBannerAdListener.BannerListener != null){
             GameADzoneBannerAdListener.BannerListener = null;
         }
        GameADzoneBannerAdListener.BannerListener = bannerListener;
    }
    public static native void cppBannerADLoaded();
    public static native void cppAdFailedToLoad();
    public static native void cppAdClicked();
}
