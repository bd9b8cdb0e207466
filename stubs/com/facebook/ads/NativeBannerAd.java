// Stand-in for Facebook Audience Network's NativeBannerAd: a placeholder ad (see NativeAdBase); registering views does
// nothing.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public void registerViewForInteraction(View view, ImageView iconView, List<View> clickableViews) {
    }
}
