/*
 * Holds the app's single optional Java rectangle-ad listener and declares native hooks that AdMob
 * rectangle events also call.
 */
package com.sdk.gameadzone;

public class GameADzoneRectangleAdListener {


    public interface RectangleListener {

        void onRectangleAdFailedToLoad();

        void onRectangleAdLoaded();

        void onRectangleAdClicked();

    }

    public static RectangleListener rectangleListener;

    /**
     * Replaces any earlier listener; passing null removes it.
     */
    public static void setRectangleListener(RectangleListener rectangleListener1) {
        if (rectangleListener != null) {
            rectangleListener = null;
        }
        rectangleListener = rectangleListener1;
    }

    /**
     * Implemented in native code that must be loaded before these are called, or the call throws
     * UnsatisfiedLinkError.
     */
    public native static void cppRectangleAdFailedToLoad();

    public native static void cppRectangleAdLoaded();

    public native static void cppRectangleAdClicked();


}
