// Stand-in for Facebook Audience Network's AdOptionsView: a plain, empty LinearLayout (no ad choices without an ad
// network).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
