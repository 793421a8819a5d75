// Stand-in for the adsdk (MobFox) SDK's banner view: an empty view that loads nothing.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.adsdk.sdk.AdListener;

public class AdView extends FrameLayout {
    public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation, boolean animation) {
        super(context);
    }

    public void setAdListener(AdListener listener) {}

    public void release() {}
}
