// Stand-in for the MobFox SDK's banner listener.
package com.mobfox.sdk;

public interface BannerListener {
    void bannerLoadSucceeded();
    void bannerLoadFailed(RequestException e);
    void noAdFound();
}
