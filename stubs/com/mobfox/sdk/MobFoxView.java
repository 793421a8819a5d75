// Stand-in for the MobFox SDK's banner view: it never has an ad; loadNextAd (called from any thread)
// reports noAdFound on the main looper.
package com.mobfox.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MobFoxView extends FrameLayout {
    private volatile BannerListener listener;

    public MobFoxView(Context context, String publisherId, Mode mode, boolean includeLocation, boolean animation) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) { this.listener = listener; }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerListener l = listener;
            if (l != null) l.noAdFound();
        });
    }

    public void pause() {}
}
