// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): the ad service that the stand-in plays.
// A load answers later on the main looper (callers set their listeners after the call): loaded for a
// well-formed unit id (ca-app-pub-<digits>/<digits>), failed with a LoadAdError otherwise.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdService {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdService() {
    }

    static void later(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    static LoadAdError check(String adUnitId) {
        // Only the id's form decides here; the real SDK asks its server.
        if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
            return null;
        }
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId);
    }

    public static <AdT> void load(String adUnitId, final AdT ad, final AdLoadCallback<AdT> callback) {
        final LoadAdError error = check(adUnitId);
        later(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }
}
