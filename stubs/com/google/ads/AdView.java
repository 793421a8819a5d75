// Stand-in for the old AdMob SDK's banner view: it never has an ad, and says so later on the main looper.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String adUnitId) { super(activity); }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l != null) l.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        });
    }

    public void stopLoading() {}
}
