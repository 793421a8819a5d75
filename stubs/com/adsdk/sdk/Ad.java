// Stand-in for the adsdk (MobFox interstitial) SDK's ad type, as passed to AdListener.
package com.adsdk.sdk;

public interface Ad {
}
