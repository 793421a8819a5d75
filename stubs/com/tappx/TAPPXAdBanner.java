// Stand-in for the Tappx SDK's banner helper: puts an (empty) banner view at the bottom of the activity.
package com.tappx;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public final class TAPPXAdBanner {
    private TAPPXAdBanner() {}

    public static PublisherAdView ConfigureAndShowAtBottom(Activity activity, PublisherAdView banner, String key) {
        if (banner == null) {
            banner = new PublisherAdView(activity);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return banner;
    }
}
