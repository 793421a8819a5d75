// Stand-in for Google Mobile Ads' banner view: no ad here, so loadAd reports error 3 (no fill) on the main looper
// unless destroyed by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void destroy() { adListener = null; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = adListener;
            if (l != null) l.onAdFailedToLoad(3);
        });
    }
}
