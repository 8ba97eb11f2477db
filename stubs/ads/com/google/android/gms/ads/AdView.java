// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): a banner or rectangle ad view.
// Loaded, it is a plain box of its size and reports its impression; a click on it reports onAdClicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 133, 244));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setMinimumWidth(adSize.getWidthInPixels(getContext()));
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignored, unlike Google Mobile Ads, where paid events reach this listener.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /**
     * Unlike Google Mobile Ads, no ad is fetched: only the form of the unit id decides between
     * load and failure.
     */
    public void loadAd(AdRequest adRequest) {
        final LoadAdError error = AdService.check(adUnitId);
        AdService.later(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (error != null) {
                    adListener.onAdFailedToLoad(error);
                    return;
                }
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }
}
