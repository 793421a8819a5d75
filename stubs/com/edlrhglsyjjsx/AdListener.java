// Stand-in for the Leadbolt (com.edlrhglsyjjsx) SDK's interstitial listener.
package com.edlrhglsyjjsx;

public interface AdListener {
    void onAdLoaded();
    void onAdFailed();
    void onAdClosed();
    void onAdClicked();
    void onAdCached();
}
