// Stand-in for Facebook Audience Network's NativeBannerAd: a placeholder ad (see NativeAdBase). loadAd hands the ad
// to the config's listener on the main thread after the call, or reports an error when the placement id is empty;
// registering views does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    private final String placementId;

    public NativeBannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.listener == null) return;
                if (placementId == null || placementId.isEmpty()) {
                    config.listener.onError(NativeBannerAd.this, new AdError());
                } else {
                    // Any non-empty id succeeds with no request. Audience Network fetches the ad.
                    config.listener.onAdLoaded(NativeBannerAd.this);
                }
            }
        });
    }

    public void registerViewForInteraction(View view, ImageView iconView, List<View> clickableViews) {
    }
}
