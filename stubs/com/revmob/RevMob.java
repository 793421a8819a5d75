// Stand-in for the RevMob SDK's entry point: hands out full-screen ads that never have an ad.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevMob {
    private RevMob() {}

    public static RevMob start(Activity activity) { return new RevMob(); }

    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(listener);
    }
}
