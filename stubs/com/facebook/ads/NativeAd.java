// Stand-in for Facebook Audience Network's NativeAd: a placeholder ad (see NativeAdBase); registering views does nothing.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }
}
