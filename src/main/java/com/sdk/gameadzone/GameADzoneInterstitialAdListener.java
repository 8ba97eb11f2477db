/*
 * Stores one app-supplied interstitial callback in a static field and declares native methods for
 * the same five events. setInterstitialListener replaces any earlier listener, and passing null
 * clears it. The native methods need their native library loaded before they are called.
 */
package com.sdk.gameadzone;

public class GameADzoneInterstitialAdListener {

    public interface InterstitialListener {
        void onInterstitialAdLoaded();
        void onInterstitialFailedToLoad();
        void onInterstitialAdOpened();
        void onInterstitialAdClicked();
        void onInterstitialAdClosed();

    }
    public static InterstitialListener interstitialListener;
    public static void setInterstitialListener(InterstitialListener _interstitialListener) {
        if(GameADzoneInterstitialAdListener.interstitialListener != null){
            GameADzoneInterstitialAdListener.interstitialListener = null;
        }
        GameADzoneInterstitialAdListener.interstitialListener = _interstitialListener;
    }
    public static native void cppInterstitialAdLoaded();
    public static native void cppInterstitialFailedToLoad();
    public static native void cppInterstitialAdOpened();
    public static native void cppInterstitialAdClicked();
    public static native void cppInterstitialAdClosed();
}
