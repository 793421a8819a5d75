// Stand-in for the adsdk (MobFox interstitial) SDK's ad manager: requestAd reports noAdFound on the main looper.
package com.adsdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdManager {
    private AdListener listener;

    public AdManager(Context context, String requestUrl, String publisherId, boolean includeLocation) {}

    public void setListener(AdListener listener) { this.listener = listener; }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l != null) l.noAdFound();
        });
    }

    public boolean isAdLoaded() { return false; }

    public void showAd() {}

    public void release() {}
}
