// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): a paid value; the stand-in reports none.
package com.google.android.gms.ads;

public final class AdValue {

    private AdValue() {
    }
}
