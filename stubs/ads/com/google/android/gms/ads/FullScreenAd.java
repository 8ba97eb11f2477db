// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): the shared part of its full-screen ads.
// show posts shown, then what the ad hands on (a rewarded ad's reward), then dismissed; no paid value is reported.
// While the app is not in the foreground, show posts a failure to show instead.
package com.google.android.gms.ads;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public abstract class FullScreenAd {
    static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;
    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Ignored here; the real ads report paid values to this listener.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /**
     * The activity is ignored.
     */
    public void show(Activity activity) {
        present(null);
    }

    protected void present(final Runnable whileShown) {
        final boolean foreground = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        AdService.later(new Runnable() {
            @Override
            public void run() {
                if (!foreground) {
                    if (fullScreenContentCallback != null) {
                        fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                                new AdError(ERROR_CODE_APP_NOT_FOREGROUND, "The ad can not be shown when app is not in foreground."));
                    }
                    return;
                }
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
                if (whileShown != null) {
                    whileShown.run();
                }
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
