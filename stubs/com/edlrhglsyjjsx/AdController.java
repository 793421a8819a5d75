// Stand-in for the Leadbolt (com.edlrhglsyjjsx) SDK's interstitial controller: loadAd reports onAdFailed
// on the main looper.
package com.edlrhglsyjjsx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdController {
    private final AdListener listener;

    public AdController(Context context, String sectionId, AdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailed();
        });
    }

    public void destroyAd() {}
}
