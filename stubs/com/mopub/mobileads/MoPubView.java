// Stand-in for the MoPub SDK's banner view (inflatable from a layout): loadAd reports NO_FILL on the
// main looper to the listener set by then, unless destroyed.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener listener;

    public MoPubView(Context context) { super(context); }

    public MoPubView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdUnitId(String adUnitId) {}

    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }

    public void destroy() { listener = null; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdListener l = listener;
            if (l != null) l.onBannerFailed(this, MoPubErrorCode.NO_FILL);
        });
    }
}
