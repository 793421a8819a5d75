// Stand-in for Google Mobile Ads' banner listener (an abstract class with empty callbacks).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}
}
