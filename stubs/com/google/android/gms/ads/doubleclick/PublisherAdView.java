// Stand-in for Google Mobile Ads' publisher banner view (the view Tappx shows): an empty view.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {
    public PublisherAdView(Context context) { super(context); }
}
