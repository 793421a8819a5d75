// Stand-in for the RevMob SDK's full-screen ad: show() reports "no ad" on the main looper.
package com.revmob.ads.fullscreen;

import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

public class RevMobFullscreen {
    private final RevMobAdsListener listener;

    public RevMobFullscreen(RevMobAdsListener listener) { this.listener = listener; }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRevMobAdNotReceived("no ad");
        });
    }
}
